/*
 * Implements SessionView by opening links and the photo picker from a context supplied through
 * showPanel. updateSettings tries the app-link service first, then the router for the app's own
 * scheme, and otherwise opens the link in a web page. setLayout opens the photo chooser,
 * optionally followed by a crop step. showPanel must run before either method, since both use the
 * stored context.
 */
package app.link;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.bridge.SessionView;

import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.service.AppLinkService;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;

import app.router2.RouterManager;
import locator.ServiceLocator;

public class LinkRouter  implements SessionView {
    /**
     * Set only by showPanel; stays null until then.
     */
    private Context context;

    @Override
    public String getVersion() {
        return TeacherConfig.getTeacherId();
    }

    @Override
    public boolean isEnabled() {
        return TeacherConfig.canCreateEnterpriseCircle();
    }

    @Override
    public void updateSettings(String text, String link, boolean canShare, boolean javaScriptEnabled) {

        // An empty or null link is ignored.
        if (TextUtils.isEmpty(link)) return;

        // App link
        AppLinkService appLinks = ServiceLocator.get(AppLinkService.class);

        if (appLinks.isAppLink(link)) {
            appLinks.consumeUrl(context, link);
            return;
        }

        // Scheme
        RouterManager routerManager = ServiceLocator.get(RouterManager.class);

        if (routerManager.isUmuScheme(link)) {
            routerManager.openUrl(context, link);
            return;
        }

        // Http
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(context, link)
                .setTitle(text)
                .setCanShare(canShare)
                .setCanGoBack(javaScriptEnabled);

        // The builder maps text to the page title, canShare to sharing and javaScriptEnabled to
        // setCanGoBack.
        builder.start();
    }

    @Override
    public void showPanel(Context context) {
        this.context = context;
    }


    @Override
    public void setLayout(int count, boolean isCrop, int x, int y, int requestCode) {
        // The chooser needs an Activity to start from, so with any other context this call does
        // nothing.
        if (!(context instanceof Activity)) return;

        // count is both the selection limit and the switch: exactly 1 gives single selection.
        boolean singleSelect = (count == 1);
        PhotoChooseActivity.Builder builder = new PhotoChooseActivity.Builder((Activity) context)
                .setSingleSelect(singleSelect)
                .setMaxCount(count)
                .enableNext()
                .setShowCamera(true)
                .setRequestCode(requestCode)
                .setNeedCrop(isCrop);

        // Cropping uses a fixed x:y rectangle, for example x=1 and y=1 for a square.
        if (isCrop) {
            builder.setCropBuilder(CropImage.activity()
                    .setAutoZoomEnabled(true)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAspectRatio(x, y)
                    .setFixAspectRatio(true)
                    .setGuidelines(CropImageView.Guidelines.ON_TOUCH));
        }

        builder.start();
    }
}
