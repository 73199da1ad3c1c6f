/*
 * Two network calls are chained through the UI. fetchPolicy runs on the io scheduler, and its
 * result is handled on the main thread, where the options matching the kind become a list of
 * items. Tapping an item calls submit, which builds and sends the submission in the same way.
 * Either network failure shows a connection error toast, and a successful submit shows a
 * confirmation toast.
 */
package report;

import android.app.Activity;
import android.app.AlertDialog;

import com.library.util.ToastUtil;
import com.melsanor.business.common.ugc.report.bean.ReportPolicy;
import com.melsanor.business.common.ugc.report.bean.ReportRequest;
import com.melsanor.business.common.ugc.report.bean.ReportSubmission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resource.LanguageResources;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lets the user report content: loads the report reasons for the request's kind, shows them in a
 * list and submits the chosen one for the request's target.
 */
public class ReportDialog {

    public void show(final Activity activity, final ReportRequest request) {
        // A null kind becomes an empty name, which still fetches a policy but matches only groups
        // whose kind is an empty string.
        final String kind = request.kind == null ? "" : request.kind.getName();
        ReportPolicy.fetchPolicy(kind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(policy -> showReasons(activity, request, optionsOf(policy, kind)),
                        error -> ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.Connection_Error)));
    }

    private static List<ReportPolicy.ReportKindGroup.ReportOption> optionsOf(ReportPolicy policy, String kind) {
        List<ReportPolicy.ReportKindGroup.ReportOption> options = new ArrayList<>();
        if (policy != null && policy.kinds != null) {
            for (ReportPolicy.ReportKindGroup group : policy.kinds) {
                // Options of every group with this kind are merged in policy order; null groups
                // and null option lists are skipped.
                if (group != null && kind.equals(group.kind) && group.options != null) {
                    options.addAll(group.options);
                }
            }
        }
        return options;
    }

    private void showReasons(final Activity activity, final ReportRequest request,
                             final List<ReportPolicy.ReportKindGroup.ReportOption> options) {
        // Nothing is shown, and no message is given, if the activity is closing or the kind has no
        // options.
        if (activity.isFinishing() || options.isEmpty()) {
            return;
        }
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options.get(i).txt;
        }
        // The tapped row index selects the option at the same position, because the texts were
        // built in list order; Cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(LanguageResources.getString(com.melsanor.R.string.report))
                .setItems(texts, (dialog, which) -> submit(request, options.get(which).id))
                .setNegativeButton(LanguageResources.getString(com.melsanor.R.string.Cancel), null)
                .show();
    }

    private void submit(ReportRequest request, int reasonId) {
        // The chosen reason is also written back into the caller's request object.
        request.reasonId = reasonId;
        ReportSubmission submission = new ReportSubmission();
        submission.category = request.category == null ? null : request.category.getName();
        submission.problem = reasonId;
        submission.targetId = request.targetId;
        HashMap<String, String> details = new HashMap<>();
        if (request.targetTitle != null) {
            details.put("target_title", request.targetTitle);
        }
        if (request.remark != null) {
            details.put("remark", request.remark);
        }
        // The details entry is added only when a title or remark exists, so otherwise args is left
        // as it was.
        if (!details.isEmpty()) {
            submission.args.add(details);
        }
        submission.submit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.group_submit_already)),
                        error -> ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.Connection_Error)));
    }
}
