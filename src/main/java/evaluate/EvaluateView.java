package evaluate;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.template.TemplateEntity;

/**
 * A screen showing one evaluation template.
 */
public interface EvaluateView extends mvp.BaseView {

    void showLoading();

    void hideLoading();

    void setEvaluateTitle(String title);

    void showEvaluateData(TemplateEntity data);

    @NonNull
    Activity getActivity();
}
