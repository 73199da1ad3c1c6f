package report;

import android.app.Activity;

import com.melsanor.business.common.ugc.report.bean.ReportRequest;

/**
 * Starts a content report for the request (see ReportDialog).
 */
public class ReportSubmitter {

    public void submit(Activity activity, ReportRequest request) {
        new ReportDialog().show(activity, request);
    }
}
