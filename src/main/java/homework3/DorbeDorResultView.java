/*
 * Declares the calls that DorbeDorPresenter, whose BasePresenter is typed with this view and
 * HomeworkContract, makes on the AI homework screen. They show element data, setup, cover, images,
 * keywords, templates and examples, toggle fee, free, spoken and total-score displays, drive the
 * progress bar and report publishing and alerts. It extends BaseView and holds no state. Every
 * method returns void, so data flows one way, from the presenter into the view.
 */
package homework3;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.expressive.bean.HomeworkExpressiveSetupBean;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.model.template.TemplateData;

import homework.keyword.HomeworkBlockWordSetup;

import java.util.List;

import mvp.BaseView;

import homework7.KeywordSettingData;

/**
 * View side of the AI homework screen, driven by DorbeDorPresenter.
 */
public interface DorbeDorResultView extends BaseView {
    void showDefault();

    void setAiFeedbackEnabled(boolean isChecked);

    void updateFeesView(boolean z10, boolean z11);

    void showElement(ElementDataBean elementDataBean);

    void updateElementData(ElementDataBean elementDataBean);

    void showSetup(HomeworkExpressiveSetupBean homeworkExpressiveSetupBean, boolean hadEvaluation);

    void showCover(String url);

    void showTypeUnavailable();

    void showFreeTag(boolean isChecked);

    void showAiFeedbackTemplate(@NonNull AiFeedbackTemplateItem aiFeedbackTemplateItem);

    void onTemplateApplied(TemplateData templateData);

    void showZenvoRio(ZenvoRioInfo zenvoRioInfo);

    void showGestureSetup(HomeworkGestureSetup homeworkGestureSetup);

    void onPublished(boolean z10, String str);

    void hideProgressBar();

    void showExample(AiDigitalHumanResource aiDigitalHumanResource);

    void showFromTemplate();

    void showSpoken(boolean isChecked);

    void showTotalScore(boolean isFromEval);

    /**
     * The keyword settings, the block-word setup and the homework type arrive together in one
     * call.
     */
    void showKeywords(KeywordSettingData keywordSettingData, HomeworkBlockWordSetup homeworkBlockWordSetup, int homeworkType);

    void showAlert(String title, String msg);

    void showImages(List<ResourceImageBean> list);

    void showProgressBar();

    void showTemplateData(TemplateData templateData, boolean isTemplate);
}
