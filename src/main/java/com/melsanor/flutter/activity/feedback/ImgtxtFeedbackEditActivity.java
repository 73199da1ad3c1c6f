/*
 * Hosts the Flutter page that records a homework's image-text feedback and answers its save
 * request. start opens the page with the element, homework and image-text ids as URL parameters,
 * and onCreate reads the element and homework ids back to build the saver. A "saveImgtxtFeedback"
 * request shows the progress dialog and hands the parsed arguments to the saver. onDestroy
 * dismisses the dialog and destroys the saver. The saver is created in onCreate and used until
 * onDestroy.
 */
package com.melsanor.flutter.activity.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditBean;
import com.melsanor.flutter.channel.model.RequestData;

import java.util.HashMap;
import java.util.Map;

import app.upload.feedback.ImgtxtFeedbackSaver;
import channel.FlutterResponse;
import mapping.MapValues;
import route.ActivityRouter;

/**
 * 图文回复 of a homework: the Flutter page records the photos, audio and text; its save request
 * ("saveImgtxtFeedback", the map ImgtxtFeedbackEditBean reads) is uploaded and saved by
 * ImgtxtFeedbackSaver for the page's "elementId" / "homeworkId".
 */
public class ImgtxtFeedbackEditActivity extends FlutterDefaultLifeRecycleProxyActivity {
    /**
     * Route that ActivityRouter.open uses in start to reach this activity.
     */
    public static final String URL = "umu://homework/imgtxt/feedback";

    /**
     * Created in onCreate and used by handleRequest and onDestroy, so both rely on onCreate having
     * run first.
     */
    private ImgtxtFeedbackSaver saver;
    /**
     * Stays null until getProgressDialog first builds it, which is why hideProgressDialog checks
     * for null.
     */
    private ProgressDialog progressDialog;

    /** The Flutter page for one learner's homework; imgTextId = the image-text the learner handed in. */
    public static void start(Activity activity, String elementId, String homeworkId, String imgTextId) {
        // imgTextId is passed along with the other ids, but onCreate reads back only elementId and
        // homeworkId.
        Map<String, Object> params = new HashMap<>();
        params.put("elementId", elementId);
        params.put("homeworkId", homeworkId);
        params.put("imgTextId", imgTextId);
        ActivityRouter.open(activity, ImgtxtFeedbackEditActivity.class, URL, params, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the URL carries no parameters, both ids become null and the saver is still built
        // with them.
        Map<String, Object> params = getUrlParams();
        String elementId = params == null ? null : (String) MapValues.getOrDefault(params, "elementId", null);
        String homeworkId = params == null ? null : (String) MapValues.getOrDefault(params, "homeworkId", null);
        saver = new ImgtxtFeedbackSaver(this, elementId, homeworkId);
    }

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse flutterResponse) {
        // Requests the base activity handles take priority, and only unclaimed ones reach the save
        // branch.
        if (super.handleRequest(requestData, flutterResponse)) {
            return true;
        }
        if ("saveImgtxtFeedback".equals(requestData.method)) {
            // The dialog opens before save is called, and true is returned at once without waiting
            // for the save to finish.
            showProgressDialog();
            saver.save(new ImgtxtFeedbackEditBean().parsingMap(requestData.args));
            return true;
        }
        return false;
    }

    /** The upload dialog; the saver writes its progress into the message. */
    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Cancelable, so the user can dismiss the dialog while the upload goes on.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    public void showProgressDialog() {
        // Does not show the dialog on a finishing activity, and does not show it twice.
        if (!isFinishing() && !getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the saver destroyed before the base class tears down the
        // activity.
        hideProgressDialog();
        saver.destroy();
        super.onDestroy();
    }
}
