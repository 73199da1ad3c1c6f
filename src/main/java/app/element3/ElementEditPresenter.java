/*
 * Drives the element editor screen: it picks one of four modes from the launching Intent, then
 * loads an existing element, loads a template, or starts empty, and later saves the edited element
 * through ElementRepository. Loading fills elementData and the baseline image list resourceImages.
 * buildElementData then prepares elementBean and newElementData, which saveSection fills from the
 * form and sends along with the image additions and deletions. The presenter registers itself on
 * EventBus when constructed and must be unregistered through onDestroy. A successful save posts an
 * AiAudioRetryEvent that this same presenter receives and uses to close the page.
 */
package app.element3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.dialog3.DialogHelper;
import app.holder.AiAudioRetryEvent;
import app.holder.ElementImageListHolder;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.TemplateExtendBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionMouldData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Enhanced editor page Presenter
 */
public class ElementEditPresenter extends BasePresenter<ElementEditView, ElementRepository> {
    private final String parentId;
    private final String elementId;
    /**
     * Element as loaded from the server or converted from a template; it stays null for a new
     * element or when the load returned nothing.
     */
    private ElementDataBean elementData;
    /**
     * Baseline image list from the last load; saveSection diffs the edited images against it,
     * replacing null with an empty list first.
     */
    private List<ResourceImageBean> resourceImages;
    private ElementBean elementBean;
    /**
     * Payload that saveSection fills and sends; it is null until buildElementData runs, and it
     * stays null in mode 3, which makes saveSection return without saving.
     */
    private ElementDataBean newElementData;
    /**
     * When data was loaded, this is the same object as elementData.setup, because buildElementData
     * assigns that reference rather than a copy.
     */
    private ElementSetupBean elementSetup;
    private final int mode; //0-new, 1-edit, 2-unreleased template, 3-released template (read only)
    private final String templateId;

    public ElementEditPresenter(Intent intent) {
        parentId = intent.getStringExtra("parent_id");
        elementId = intent.getStringExtra("element_id");
        templateId = intent.getStringExtra("element_template_id");
        boolean isReleaseTemplate = intent.getBooleanExtra("element_template_state", false);

        // The template id decides first. No template id and no element id gives 0, and an element
        // id alone gives 1. A template id gives 3 when the released flag is true and 2 otherwise,
        // e.g. template "t1" with flag false becomes mode 2.
        if (TextUtils.isEmpty(templateId)) {
            mode = TextUtils.isEmpty(elementId) ? 0 : 1;
        } else {
            mode = isReleaseTemplate ? 3 : 2;
        }

        // Registers on EventBus right away, so AiAudioRetryEvent reaches this presenter from
        // construction until onDestroy unregisters it.
        onStart();
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any AiAudioRetryEvent finishes the page, including the one onSaveSuccess posts after a save;
     * it is delivered on the main thread whichever thread posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiAudioRetryEvent event) {
        ApiCallbackHelper.finishPage(view);
    }

    @Override
    protected ElementRepository createDataSource() {
        return new ElementServiceImpl();
    }

    /**
     * Modes 2 and 3 load a template, mode 0 shows an empty form, and any other value (in practice
     * 1) loads the existing element.
     */
    public void loadData() {
        if (mode == 2 || mode == 3) {
            loadTemplate();
        } else if (mode == 0) {
            showEmptyPhase();
        } else {
            loadElement();
        }
    }

    // loads the element first, then its resources
    private void loadElement() {
        // The loading indicator stays up across both the element request and the resource request
        // chained after it; each failure callback hides it.
        ApiCallbackHelper.showLoading(this.view);
        model.loadElementData(elementId, new DataCallback<>() {
            @Override
            public void failure(String code, String msg) {
                ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
            }

            @Override
            public void success(ElementDataBean data) {
                if (ElementEditPresenter.this.view == null) return;
                // An empty server result still builds default element data, so a later save has
                // something to send.
                if (data == null) {
                    buildElementData();
                    ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
                    return;
                }
                ElementEditPresenter.this.elementData = data;
                ElementEditPresenter.this.view.setElementData(elementData, true);
                // Runs after elementData is set, so buildElementData copies type, access and index
                // from the loaded element instead of using defaults.
                buildElementData();

                ElementEditPresenter.this.model.loadResourceList(elementId, new DataCallback<>() {
                    @Override
                    public void failure(String code, String msg) {
                        ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
                    }

                    @Override
                    public void success(List<ResourceDataListV2> resources) {
                        if (ElementEditPresenter.this.view == null) return;
                        ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
                        // Also sets the image baseline that saveSection later diffs against.
                        bindResources(resources);
                    }

                    @Override
                    public void end() {}
                });
            }

            @Override
            public void end() {}
        });
    }

    private void loadTemplate() {
        ApiCallbackHelper.showLoading(this.view);
        model.loadSessionMould(templateId, new DataCallback<>() {
            @Override
            public void failure(String code, String msg) {
                ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
            }

            @Override
            public void success(SessionMouldData data) {
                if (ElementEditPresenter.this.view == null) return;
                ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);

                // A missing template, or one that does not convert to a session, falls back to
                // default element data.
                if (data == null) {
                    buildElementData();
                    return;
                }
                SessionData sessionData = data.toSession();
                if (sessionData == null) {
                    buildElementData();
                    return;
                }
                ElementDataBean dataBean = sessionData.sessionInfo.toElementDataBean();
                // The index is forced to -1, the same value buildElementData gives a brand-new
                // element, so the template's own index is not carried over.
                dataBean.index = -1;
                // Only mode 3, a released template, shows the data read-only.
                boolean editable = mode != 3;
                ElementEditPresenter.this.elementData = dataBean;
                ElementEditPresenter.this.view.setElementData(elementData, editable);
                // In mode 3 this returns at once, so no save payload exists.
                buildElementData();

                TemplateExtendBean extendData = data.extendData;
                if (extendData != null) {
                    // Template images become the baseline, but in mode 2 saveSection ignores that
                    // baseline for deletions.
                    bindResources(extendData.resource_arr);
                }
                if (mode == 3) {
                    ElementEditPresenter.this.view.showTemplateView();
                }
            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
            }
        });
    }

    /**
     * Keeps only items with resource_type 8 and copies their id, thumbnail URL and size into image
     * beans; e.g. items of types 8, 3 and 8 yield two images. A null list leaves both the view and
     * the baseline untouched.
     */
    private void bindResources(List<ResourceDataListV2> resources) {
        if (resources == null) return;

        List<ResourceImageBean> newResources = new ArrayList<>();

        for (ResourceDataListV2 item : resources) {
            if (item.resource_type == 8) {
                ResourceImageBean bean = new ResourceImageBean();
                bean.resource_id = item.resource_id;
                bean.thumb_url = item.thumb_url;
                bean.file_size = item.file_size;
                newResources.add(bean);
            }
        }
        this.view.setResources(newResources);
        resourceImages = newResources;
    }

    /**
     * used when creating a new element, which has nothing to load
     */
    private void showEmptyPhase() {
        if (this.view == null) return;

        buildElementData();
        // Passes null data with isOverride false, then shows the session_phase_evaluation message
        // with cancelling allowed.
        this.view.setElementData(null, false);
        this.view.showMessage(LanguageResources.getString(R.string.session_phase_evaluation), true);
    }

    private void buildElementData() {
        // Released templates are read-only, so elementBean and newElementData keep their previous
        // values, which are null on the first call.
        if (mode == 3) return;

        elementBean = new ElementBean();
        elementBean.parentId = parentId;
        elementBean.parentType = "1";
        elementBean.elementId = elementId;

        // A fresh newElementData is made on each call; title and description are left for
        // saveSection to fill.
        newElementData = new ElementDataBean();
        if (elementData == null) {
            // New-element defaults: scoring and students viewing comments are on, every other flag
            // is 0, and there is no minimum comment length.
            elementSetup = new ElementSetupBean();
            elementSetup.enable_score = 1;
            elementSetup.minimum_comment_words = 0;
            elementSetup.block_student_learning = 0;
            elementSetup.allow_next_phase_evaluation = 0;
            elementSetup.allow_student_view_comments = 1;
            elementSetup.allowMentorUpdateComments = 0;

            newElementData.type = 20;
            newElementData.accessPermission = 1;
            newElementData.index = -1;
            newElementData.setup = elementSetup;

        } else {
            // Because the loaded setup object is reused, saveSection's type_name change also lands
            // in elementData.setup.
            elementSetup = elementData.setup;
            newElementData.type = elementData.type;
            newElementData.accessPermission = elementData.accessPermission;
            newElementData.index = elementData.index;
            newElementData.setup = elementSetup;
        }

        elementBean.elementData = newElementData;
    }

    /**
     * save section
     */
    public void saveSection(String title, String typeName, String description, List<ResourceImageBean> newResources) {
        if (this.view == null) return;

        Activity activity = this.view.getActivity();
        // Returns silently when the activity is not a BaseActivity or when newElementData is null,
        // which is always the case in mode 3.
        if (!(activity instanceof BaseActivity) || newElementData == null) return;

        ApiCallbackHelper.showLoading(this.view);

        newElementData.title = title;
        newElementData.desc = description;
        ElementSetupBean setupBean = newElementData.setup;
        if (setupBean != null) {
            setupBean.type_name = typeName;
        }

        // Null lists become empty so the removeAll calls below work; resourceImages keeps the
        // empty list afterward.
        if (resourceImages == null) {
            resourceImages = new ArrayList<>();
        }
        if (newResources == null) {
            newResources = new ArrayList<>();
        }

        List<ResourceBaseBean> addResources = new ArrayList<>(newResources);
        List<ResourceBaseBean> delResources = new ArrayList<>(resourceImages);
        // Outside mode 2, only the difference is sent, by equality of the resource beans: baseline
        // [A, B] and edited [B, C] send added [C] and deleted [A]. Mode 0 has an empty baseline,
        // so every edited image is added. In mode 2, every edited image counts as added and
        // nothing is deleted.
        if (mode != 2) {
            addResources.removeAll(this.resourceImages);
            delResources.removeAll(newResources); //Comparison of resources before modification
        } else {
            delResources.clear();
        }

        // newResources was reassigned above, so the callback cannot capture it; this effectively
        // final copy is what onSaveSuccess receives.
        List<ResourceImageBean> savedResources = newResources;
        model.saveElement((BaseActivity) activity, elementBean, elementSetup, addResources, delResources,
                new DataCallback<>() {
                    @Override
                    public void failure(String code, String msg) {
                        if (ElementEditPresenter.this.view != null) {
                            ApiCallbackHelper.hideLoading(ElementEditPresenter.this.view);
                            Activity activity = ElementEditPresenter.this.view.getActivity();
                            // Only code 40003 shows a dialog, with a single acknowledge button;
                            // other failures just hide the loading indicator.
                            int errNo = NumberUtil.parseInt(code);
                            if (errNo == 40003) {
                                DialogHelper.showTwoButtonDialog(activity,
                                        LanguageResources.getString(R.string.session_phaseEvaluation_section_save_failed_title),
                                        LanguageResources.getString(R.string.session_phaseEvaluation_section_save_failed_desc),
                                        null,
                                        LanguageResources.getString(R.string.iknow));
                            }
                        }
                    }

                    @Override
                    public void success(String elementId) {
                        if (ElementEditPresenter.this.view == null) return;
                        // The returned id replaces the stored element id, which is null when a new
                        // element is being created.
                        ElementEditPresenter.this.elementBean.elementId = elementId;
                        onSaveSuccess(elementId, elementSetup, elementBean, savedResources);
                    }

                    @Override
                    public void end() {}
                });
    }

    void onSaveSuccess(String elementId, ElementSetupBean setup,
                       ElementBean elementBean, List<ResourceImageBean> newResources) {
        // Runs before the view check, so the element is requested even when the page is already
        // gone.
        TeacherConfig.requestElement(elementId);

        if (ElementEditPresenter.this.view == null) return;

        // This presenter subscribes to AiAudioRetryEvent itself, so posting it finishes the editor
        // page.
        EventBus.getDefault().post(new AiAudioRetryEvent());

        // Only an edit of a loaded element (mode 1) patches the cached element data and announces
        // it; new elements and templates stop here.
        if (setup == null || elementBean == null ||
                elementBean.elementData == null || mode != 1 ||
                ElementEditPresenter.this.elementData == null) {
            return;
        }

        ElementEditPresenter.this.elementData.title = elementBean.elementData.title;
        ElementEditPresenter.this.elementData.desc = elementBean.elementData.desc;
        ElementEditPresenter.this.elementData.isRequire = elementBean.elementData.isRequire;
        ElementEditPresenter.this.elementData.setup = setup;

        // Other EventBus subscribers receive the updated element together with the image list that
        // was saved.
        ElementImageListHolder holder = new ElementImageListHolder(ElementEditPresenter.this.elementData, newResources);
        EventBus.getDefault().post(holder);
    }

    public void onBackPressed() {
        if (ElementEditPresenter.this.view == null) return;

        // Without unsaved changes the page closes at once. Otherwise a dialog asks: Discard closes
        // the page, while Continue Editing has no listener and only dismisses the dialog.
        if (!view.hasUnsavedChanges()) {
            ApiCallbackHelper.finishPage(view);
            return;
        }

        DialogHelper.showSimpleDialog(view.getActivity(),
                LanguageResources.getString(R.string.Confirm_discard_changes),
                LanguageResources.getString(R.string.dialog_content_phase_evaluation_edit_back_change),
                LanguageResources.getString(R.string.Discard), LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> ApiCallbackHelper.finishPage(view),
                null);
    }

    // ---- getter ----

    public List<ResourceImageBean> getResourceImages() {
        return resourceImages;
    }

    public ElementSetupBean getElementSetup() {
        return elementSetup;
    }

    public int getMode() {
        return mode;
    }

    /**
     * True only when loaded element data carries an extend block whose session_in_use equals the
     * string "1"; mode 0 never loads data, so it gets false.
     */
    public boolean isSessionInUse() {
        return elementData != null && elementData.extend != null &&
                "1".equals(elementData.extend.session_in_use);
    }
}
