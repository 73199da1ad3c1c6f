/*
 * Loads the user's point data and then opens either the live-creation screen (type 0) or the
 * homework screen (type 1), sometimes showing a points hint dialog first. requestPointInfo starts
 * a PointsLoader whose start and end callbacks show and hide the progress bar. onLoaded chooses
 * between navigating directly and calling showBuyoutDialog, whose confirm button then navigates
 * too. A failed or empty load still navigates, but with null point info.
 */
package app.point;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.UmuPointsBean;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.model.GroupData;
import com.melsanor.util.ActivityNavigator;

import app.points.PointsLoader;

import app.dialog3.DialogHelper;

import app.resource.LanguageResources;

import app.zenvorio.PointTextHelper;

/**
 * 点数弹窗展示
 */
public class PointDialogHelper {

    /**
     * Maps type to a destination: 0 opens live creation, 1 opens homework with the fixed 1000
     * argument, and any other type does nothing. pointInfo is null when loading failed or returned
     * nothing.
     */
    private static void navigateAfterPoints(BaseActivity activity, ZenvoRioInfo pointInfo, GroupData group, int type, String from) {
        switch (type) {
            case 0:
                ActivityNavigator.startLiveCreateFromGroup(activity, group, pointInfo);
                break;
            case 1:
                ActivityNavigator.openHomework(activity, group, null, from, 1000, pointInfo);
                break;
            default:
                break;
        }
    }


    public static void requestPointInfo(BaseActivity activity, GroupData group, int type, String from) {
        new PointsLoader().setTag("PointRequestHelper").load(null, new PointsLoader.PointsCallback() {
            @Override
            public void start() {
                activity.showProgressBar();
            }

            @Override
            public void onLoaded(UmuPointsBean pointsBean) {
                // Loader callbacks arrive asynchronously, so each one checks that the activity is
                // still alive before touching UI or starting screens.
                if (!activity.isFinishing()) {
                    ZenvoRioInfo pointInfo = pointsBean.toFessPointInfo(type);
                    boolean isCreatorByBuyout = pointInfo.isCreator && pointInfo.notBuyout;//是否创建者弹窗蒙层
                    boolean isPointEmpty = pointInfo.isFree || (type == 0 && pointInfo.balance < 1);//是否点数不足弹窗
                    // The dialog appears only when both flags are true. For example, type 0 with
                    // isCreator and notBuyout set and balance 0 shows the dialog, while the same
                    // creator with balance 5 and isFree false navigates directly.
                    if (!isCreatorByBuyout || !isPointEmpty) {
                        navigateAfterPoints(activity, pointInfo, group, type, from);
                    } else {
                        showBuyoutDialog(activity, pointInfo, group, type, from);
                    }
                }
            }

            @Override
            public void failure() {
                if (!activity.isFinishing()) {
                    // A failed load does not block the user; navigation goes ahead without point
                    // info.
                    navigateAfterPoints(activity, null, group, type, from);
                }
            }

            @Override
            public void empty() {
                if (!activity.isFinishing()) {
                    navigateAfterPoints(activity, null, group, type, from);
                }
            }

            @Override
            public void end() {
                if (!activity.isFinishing()) {
                    activity.hideProgressBar();
                }
            }
        });
    }


    /**
     * 点数不足蒙层
     */
    private static void showBuyoutDialog(BaseActivity activity, ZenvoRioInfo pointInfo, GroupData group, int type, String from) {
        // Inflated without a parent because the view is handed to the dialog as its custom
        // content.
        View content = LayoutInflater.from(activity).inflate(com.melsanor.support.ui.R.layout.dialog_content_text, null);
        TextView tvContent = (TextView) content.findViewById(R.id.tv_content);
        // LinkMovementMethod lets clickable spans in the hint text respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(PointTextHelper.buildHintText(activity, pointInfo, type));
        // The confirm button goes on to the same destination as the direct path, so the dialog
        // informs rather than stops the flow.
        MaterialDialog dialog = (MaterialDialog) DialogHelper.createDialog(activity, LanguageResources.getString(R.string.pleasant_hint), "", "", LanguageResources.getString(R.string.iknow), null, null, null, (dialog1, which) -> {
            navigateAfterPoints(activity, pointInfo, group, type, from);
        }, content);
        // The title size is applied in pixels, because getDimension already returns a pixel value.
        if (dialog.getTitleView() != null) {
            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_20));
        }
        dialog.show();
    }

}
