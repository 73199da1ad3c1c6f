/*
 * Shows a confirmation dialog for submitting a group course for publication, and on confirm sends
 * the submit request. showSubmitDialog picks enterprise or ordinary wording from GroupInfo, fills
 * a custom view with a title and three bulleted lines, and wires the confirm button to
 * submitGroupCourse. That method shows the activity's progress bar around the request and, on
 * success, posts a GroupPublishHolder with the new publish state on the default EventBus.
 */
package app.group2;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.BaseActivity;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupInfo;

import app.holder.GroupPublishHolder;
import app.dialog3.DialogHelper;
import app.density.DensityUtil;
import app.net.JsonResponseCallback;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPublishDialog {

    /**
     * Returns silently when info is null. A publishState of 4 selects the submit-again button
     * label, and any other value selects the first-submit label.
     */
    public static void showSubmitDialog(final BaseActivity activity, GroupInfo info, @GroupInfo.PublishState int publishState) {
        if (info == null) return;
        boolean isEnterpriseOwn = info.isEnterpriseOwn();
        final String groupId = info.groupId;
        String groupTitle = info.groupTitle;
        String btnLabel;
        if (publishState == 4) {
            btnLabel = LanguageResources.getString(isEnterpriseOwn ? R.string.submit_again_enterprise : R.string.submit_again);
        } else {
            btnLabel = LanguageResources.getString(isEnterpriseOwn ? R.string.submit_enterprise : R.string.shield_publish_submit);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_group_submit, null);

        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_group_publish);
        // Sizes are given in dp and converted to pixels for the current density: 14 dp for the
        // title icon and 5 dp for each bullet.
        int size = DensityUtil.dpToPx(activity, 14.0F);
        drawable.setBounds(0, 0, size, size);

        Drawable bulletDrawable = ContextCompat.getDrawable(activity, R.drawable.shape_circle_text_grey);
        size = DensityUtil.dpToPx(activity, 5.0F);
        bulletDrawable.setBounds(0, 0, size, size);

        ((TextView) view.findViewById(R.id.tv_type_title)).setText(StringUtil.getStartDrawableCharSequence(groupTitle, drawable, 2));
        ((TextView) view.findViewById(R.id.tv_content_1)).setText(StringUtil.getStartDrawableCharSequence(isEnterpriseOwn ?
                LanguageResources.getString(R.string.dialog_content_group_publish_e_1) : PlaceholderUtil.replaceAppName(
                activity, LanguageResources.getString(R.string.dialog_content_group_publish_c_1)), bulletDrawable, 2));
        ((TextView) view.findViewById(R.id.tv_content_2)).setText(StringUtil.getStartDrawableCharSequence(LanguageResources.getString(
                isEnterpriseOwn ? R.string.dialog_content_group_publish_e_2 : R.string.dialog_content_group_publish_c_2), bulletDrawable, 2));
        ((TextView) view.findViewById(R.id.tv_content_3)).setText(StringUtil.getStartDrawableCharSequence(PlaceholderUtil.replaceAppName(
                activity, LanguageResources.getString(isEnterpriseOwn ?
                        R.string.dialog_content_group_publish_e_3 : R.string.dialog_content_group_publish_c_3)), bulletDrawable, 2));

        // The message argument is empty because the body lives in the custom view. Only the
        // confirm button has a listener, and it submits the groupId captured above.
        DialogHelper.showButtonDialogWithView(activity,
                LanguageResources.getString(
                        isEnterpriseOwn ?
                                R.string.dialog_title_group_publish_e :
                                R.string.dialog_title_group_publish_c),
                "",
                LanguageResources.getString(com.library.base.R.string.Cancel),
                btnLabel,
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitGroupCourse(activity, groupId);
                    }
                }, view);
    }

    private static void submitGroupCourse(BaseActivity activity, String id) {
        // Only a successful response leads to an event; onStart and onEnd bracket the request with
        // the activity's progress bar.
        HttpRequestData.submitCourse(id, "", new JsonResponseCallback() {
            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {

            }

            @Override
            public void sendSuccess(boolean state, String code, String message) {
                int publishState;
                // Maps release_status and audit_status from the response through
                // GroupInfo.getPublishState; if the message is not valid JSON, publishState falls
                // back to 2.
                try {
                    JSONObject object = new JSONObject(message);
                    String releaseStatus = object.optString("release_status");
                    String auditStatus = object.optString("audit_status");
                    publishState = GroupInfo.getPublishState(releaseStatus, auditStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    publishState = 2;
                }
                // Subscribers for GroupPublishHolder on the default EventBus receive the group id
                // together with its new state.
                EventBus.getDefault().post(new GroupPublishHolder(id, publishState));
            }

            @Override
            public void onEnd() {
                activity.hideProgressBar();
            }

            @Override
            public void onStart() {
                activity.showProgressBar();
            }
        });
    }
}
