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
    void clearFeedback();

    void setFeedbackEnabled(boolean z10);

    /**
     * The two flags are positional; keep their order the same as every implementation reads them.
     */
    void setButtonsState(boolean z10, boolean z11);

    void showElementInfo(ElementDataBean elementDataBean);

    void updateElementData(ElementDataBean elementDataBean);

    void showExpressiveSetup(HomeworkExpressiveSetupBean homeworkExpressiveSetupBean, boolean z10);

    void showMessage(String str);

    void resetView();

    void setLoadingState(boolean z10);

    /**
     * The template item is annotated NonNull, so callers must check for null before calling.
     */
    void showFeedbackTemplate(@NonNull AiFeedbackTemplateItem aiFeedbackTemplateItem);

    void showTemplate(TemplateData templateData);

    void showZenvoRio(ZenvoRioInfo zenvoRioInfo);

    void showGestureSetup(HomeworkGestureSetup homeworkGestureSetup);

    void showRecordResult(boolean z10, String str);

    /**
     * Pair every hideProgressBar with an earlier showProgressBar so the indicator is not left
     * visible.
     */
    void hideProgressBar();

    void showDigitalHuman(AiDigitalHumanResource aiDigitalHumanResource);

    void clearAnswer();

    void setSubmitVisible(boolean z10);

    void setRecordEnabled(boolean z10);

    /**
     * The int is passed through to the dialog alongside the keyword data and block-word setup.
     */
    void showFeedbackDialog(KeywordSettingData keywordSettingData, HomeworkBlockWordSetup homeworkBlockWordSetup, int i10);

    void showAlert(String str, String str2);

    void showImages(List<ResourceImageBean> list);

    void showProgressBar();

    /**
     * Same as showTemplate, plus a flag the view uses to choose how the template is shown.
     */
    void showTemplateWithFlag(TemplateData templateData, boolean z10);
}
