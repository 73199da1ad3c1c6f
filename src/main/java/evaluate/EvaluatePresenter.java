package evaluate;

import android.content.Intent;
import android.text.TextUtils;

import com.library.util.ToastUtil;

import app.largedata.LargeDataStorage;
import app.net.NetworkRxHelper;
import app.template.PollRepository;
import app.template.TemplateEntity;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Loads the evaluation template a screen was opened with: handed over in LargeDataStorage, or
 * fetched by its criteria id.
 */
public class EvaluatePresenter {
    private static final String EXTRA_DATA = "intent_evaluate_data";
    private static final String EXTRA_ID = "intent_evaluate_id";
    private static final String EXTRA_TITLE = "intent_evaluate_title";

    private EvaluateView view;
    private TemplateEntity data;
    private String id;
    private String title;
    private Disposable request;

    public void attachView(EvaluateView view) {
        this.view = view;
    }

    public void detachView() {
        if (request != null) {
            request.dispose();
        }
        view = null;
    }

    public void parseIntent(Intent intent) {
        int key = intent.getIntExtra(EXTRA_DATA, 0);
        data = key == 0 ? null : LargeDataStorage.INSTANCE.get(key);
        id = intent.getStringExtra(EXTRA_ID);
        title = intent.getStringExtra(EXTRA_TITLE);
    }

    public void loadData() {
        if (view == null) {
            return;
        }
        view.setEvaluateTitle(title);
        if (data != null || TextUtils.isEmpty(id)) {
            view.showEvaluateData(data);
            return;
        }
        view.showLoading();
        request = NetworkRxHelper.applyDefaultSchedulers(PollRepository.fetchPollByCriteria(id))
                .subscribe(template -> {
                    data = template;
                    if (view != null) {
                        view.hideLoading();
                        view.showEvaluateData(template);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                        ToastUtil.showText(error.getMessage());
                    }
                });
    }
}
