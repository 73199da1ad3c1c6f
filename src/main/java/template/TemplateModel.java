/*
 * Loading goes straight to TemplateRequester. Saving builds a TemplateData from the questions,
 * wraps it in an ApiTemplateSave and sends it through ApiAgent, reporting to an optional
 * DataCallback while a BaseActivity shows a progress bar.
 */
package template;

import android.app.Activity;

import com.library.base.BaseActivity;
import com.library.util.Res;
import com.melsanor.http.api.body.template.ApiTemplateSave;
import com.melsanor.model.QuestionData;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.List;

import callback.DataCallback;
import request.TemplateRequester;

/**
 * Loads and saves the evaluation template set inside an element (v1/poll/get, v1/poll/save).
 */
public class TemplateModel {

    private final TemplateRequester requester = new TemplateRequester();

    public void loadTemplate(String id, boolean isTemplate, boolean isEnterprise, boolean getBase, DataCallback<TemplateData> callback) {
        requester.fetchTemplate(id, isTemplate, isEnterprise, getBase, callback);
    }

    /**
     * Saves the questions as the template of the element with this id; cover drops the question
     * ids so they are saved as new ones. Succeeds with the saved template id.
     */
    public void saveTemplate(Activity activity, String id, String title, List<QuestionData> questions, boolean cover, DataCallback<String> callback) {
        TemplateData data = new TemplateData();
        data.id = id;
        data.title = title;
        // The questions are copied into data only after id and title are set, and cover decides
        // whether their ids are kept.
        data.toTemplateData(cover, questions);
        final ApiTemplateSave api = new ApiTemplateSave();
        // Sets parent_type to the question evaluation type before the data is attached and the
        // request object is built.
        api.parent_type = Res.EvaluateIdType.QUESTION;
        api.templateData = data;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                // Only a BaseActivity gets a progress bar; any other activity or null gets no
                // indicator, and end hides it under the same check.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (callback != null) {
                    // Passes api.id, read after the request succeeds, rather than the id argument,
                    // so the caller receives whatever id the save request holds.
                    callback.success(api.id);
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                if (callback != null) {
                    callback.failure(code, message);
                }
            }

            @Override
            public void end() {
                // The progress bar is hidden before callback.end runs, so the callback sees it
                // gone; each handler skips a null callback.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }
}
