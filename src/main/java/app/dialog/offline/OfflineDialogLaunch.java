/*
 * Shows a blocking upgrade dialog when unread data reports an offline date. bindUnReadData decodes
 * the date from the unread JSON and builds a localized message with the date inserted. It adds
 * link spans, colors the first occurrence of the date, then opens a dialog whose buttons open the
 * pricing page or call the listener stored by setOnCancelListener. canShow and getId delegate to
 * the launcher-side DialogHelper, written fully qualified because app.dialog3.DialogHelper is also
 * imported.
 */
package app.dialog.offline;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.StringUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.dialog.launch.base.DialogUnRead;

import app.dialog3.DialogHelper;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;
import plan.links.PlanLinkSpans;

public class OfflineDialogLaunch implements DialogLaunchable {

    private DialogInterface.OnCancelListener cancelListener;
    private final Activity activity;

    public OfflineDialogLaunch(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow() {
        return com.melsanor.util.dialog.launch.base.DialogHelper.canShow(this);
    }

    @Override
    public void bindUnReadData(DialogUnRead unRead) {
        // Missing or empty data returns without showing anything.
        if (unRead == null || unRead.data == null || unRead.data.isEmpty()) {
            return;
        }

        OfflineDataBean model = JsonUtil.getGsonInstance().fromJson(unRead.data, OfflineDataBean.class);
        // The two builds pick different message resources; both receive the date as the first
        // three format arguments.
        String content = VersionTypeHelper.isCn() ?
                LanguageResources.getString(R.string.privilege_offline_content) :
                LanguageResources.getString(R.string.privilege_offline_content_no_bargin);
        String origin = PlaceholderUtil.replaceAppName(activity, String.format(content, model.offlineData, model.offlineData, model.offlineData));
        // The red range is found in origin, before replaceSpan runs, so it lines up with the date
        // only while replaceSpan leaves the text before that point at the same length; it marks
        // just the first of the repeated dates.
        final int startIndex = origin.indexOf(model.offlineData);
        CharSequence spannableString = StringUtil.replaceSpan(origin, Lists.newArrayList(new CharacterStyle[]{
                PlanLinkSpans.createPricingSpan(activity),
                PlanLinkSpans.createEduSpan(activity)}));
        SpannableStringBuilder styledResult = new SpannableStringBuilder(spannableString);
        // 需要标红
        styledResult.setSpan(new ForegroundColorSpan(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.Error)),
                startIndex, startIndex + model.offlineData.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With cancel and outside touch both disabled, only the two buttons close the dialog, so
        // the listener is called only from the negative button.
        new MaterialDialog.Builder(activity)
                .title(LanguageResources.getString(R.string.privilege_offline_title))
                .customView(DialogHelper.createContentView(activity, SpannableString.valueOf(styledResult)), false)
                .positiveText(LanguageResources.getString(R.string.quota_go_upgrade))
                .negativeText(LanguageResources.getString((com.library.base.R.string.Cancel)))
                .onPositive((d, w) -> PlanLinkSpans.openPricingPage(activity))
                .onNegative((d, w) -> {
                    // The lambda reads the field at click time, so a listener set after binding
                    // still receives the negative-button cancel.
                    if (cancelListener != null) {
                        cancelListener.onCancel(d);
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }


    @Override
    public String getId() {
        return com.melsanor.util.dialog.launch.base.DialogHelper.getId(this);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

}
