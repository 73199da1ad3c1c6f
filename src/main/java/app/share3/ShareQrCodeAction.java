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
    private String cardUrl;
    private String groupId;
    private String groupTitle;
    private String sessionTitle;

    /**
     * An empty cardUrl does nothing. An open web activity updates its own title with cardUrl
     * instead of starting a new page.
     */
    public static void openQrCode(Activity activity, String cardUrl) {
        if (TextUtils.isEmpty(cardUrl)) {
            return;
        }
        if (activity instanceof UmuWebActivity) {
            ((UmuWebActivity) activity).updateTitle(cardUrl);
        } else {
            UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity, cardUrl);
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

    public ShareQrCodeAction setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
        return this;
    }

    /** The QR code's link, the description share() shows, as setDescription. */
    public ShareQrCodeAction setQrCode(String qrCode) {
        return setDescription(qrCode);
    }

    public ShareQrCodeAction setQrCodeUrl(String qrCode) {
        return setQrCode(qrCode);
    }

    /** Page of the share card, the cardUrl that share() opens, as setCardUrl. */
    public ShareQrCodeAction setShareCardView(String shareCardView) {
        return setCardUrl(shareCardView);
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
        // A non-empty cardUrl takes priority over the preview built from title, description, icon
        // and author.
        if (!TextUtils.isEmpty(cardUrl)) {
            openQrCode(activity, cardUrl);
        } else {
            shareWeb(activity, title, description, icon, author);
        }
    }
}
