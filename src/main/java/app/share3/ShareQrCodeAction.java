package app.share3;

import android.app.Activity;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.util.CourseNavigator;

public class ShareQrCodeAction extends ShareAction {
    private String author;
    private String description;
    private String icon;
    private String title;
    private String url2;
    private String groupId;
    private String groupTitle;
    private String sessionTitle;

    /**
     * An empty url2 does nothing. An open web activity updates its own title with url2 instead of
     * starting a new page.
     */
    public static void openQrCode(Activity activity, String url2) {
        if (TextUtils.isEmpty(url2)) {
            return;
        }
        if (activity instanceof UmuWebActivity) {
            ((UmuWebActivity) activity).updateTitle(url2);
        } else {
            UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity, url2);
            builder.setTitle(LanguageResources.getString(R.string.qr_code)).setFixTitle(true);
            builder.start();
        }
    }

    public static void shareWeb(Activity activity, String title, String description, String icon, String author) {
        CourseNavigator.showQrCodePreview(activity, title, description, icon, author);
    }

    public ShareQrCodeAction setAuthor(String author) {
        this.author = author;
        return this;
    }

    public ShareQrCodeAction setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareQrCodeAction setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public ShareQrCodeAction setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareQrCodeAction setUrl2(String url2) {
        this.url2 = url2;
        return this;
    }

    /** The QR code's link, the description share() shows, as setDescription. */
    public ShareQrCodeAction setQrCode(String qrCode) {
        return setDescription(qrCode);
    }

    public ShareQrCodeAction setQrCodeUrl(String qrCode) {
        return setQrCode(qrCode);
    }

    /** Page of the share card, the url2 that share() opens, as setUrl2. */
    public ShareQrCodeAction setShareCardView(String shareCardView) {
        return setUrl2(shareCardView);
    }

    public ShareQrCodeAction setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public ShareQrCodeAction setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
        return this;
    }

    public ShareQrCodeAction setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
        return this;
    }

    @Override
    public void share() {
        // A non-empty url2 takes priority over the preview built from title, description, icon and
        // author.
        if (!TextUtils.isEmpty(url2)) {
            openQrCode(activity, url2);
        } else {
            shareWeb(activity, title, description, icon, author);
        }
    }
}
