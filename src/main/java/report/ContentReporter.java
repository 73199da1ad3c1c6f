package report;

import android.app.Activity;

import com.melsanor.business.common.ugc.report.bean.ReportRequest;

/**
 * Starts a content report for the request (see ReportDialog).
 */
public class ContentReporter {

    public void report(Activity activity, ReportRequest request) {
        new ReportDialog().show(activity, request);
    }
}
