/*
 * Carries the values a homework detail page is opened with: course kind, parent and element IDs,
 * session index and title, template mode and ID, and a ZenvoRioInfo. The full constructor fixes
 * all of them; only ZenvoRioInfo has a setter. The no-argument constructor leaves every field at
 * its Java default, so isEditPageState is false.
 */
package app.homework4;

import android.text.TextUtils;

import com.melsanor.zenvorio.bean.ZenvoRioInfo;

/**
 * <b>类描述：任务详情参数</b>
 */
public class HomeworkRouterParams {

    private boolean isOjtCourse;
    private String parentId;
    private String elementId;
    private int sessionIndex;
    private String sessionTitle;
    /**
     * Not passed in; the constructor derives it from elementId.
     */
    private boolean isEditPageState;
    private boolean isTemplateState;
    private String templateId;
    private ZenvoRioInfo zenvoRioInfo;

    public HomeworkRouterParams() {}

    public HomeworkRouterParams(boolean isOjtCourse, String parentId, String elementId, int sessionIndex, String courseTitle, boolean isTemplateState, String templateId, ZenvoRioInfo zenvoRioInfo) {
        this.isOjtCourse = isOjtCourse;
        this.parentId = parentId;
        this.elementId = elementId;
        this.sessionIndex = sessionIndex;
        // The courseTitle argument is stored as sessionTitle. That field has no getter and shows
        // up only in toString.
        this.sessionTitle = courseTitle;
        this.isTemplateState = isTemplateState;
        this.templateId = templateId;
        this.zenvoRioInfo = zenvoRioInfo;
        // TextUtils.isEmpty treats null and "" alike. For example, elementId "42" makes
        // isEditPageState true, while null or "" makes it false.
        this.isEditPageState = !TextUtils.isEmpty(elementId);
    }

    public boolean isEditPageState() {
        return isEditPageState;
    }

    public boolean isTemplateState() {
        return isTemplateState;
    }

    public String getTemplateId() {
        return templateId;
    }

    public boolean isOjtCourse() {
        return isOjtCourse;
    }

    public String getParentId() {
        return parentId;
    }


    public String getElementId() {
        return elementId;
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    public ZenvoRioInfo getZenvoRioInfo() {
        return zenvoRioInfo;
    }

    /**
     * The only setter, so zenvoRioInfo is the one value that can change after construction.
     */
    public void setZenvoRioInfo(ZenvoRioInfo zenvoRioInfo) {
        this.zenvoRioInfo = zenvoRioInfo;
    }

    @Override
    public String toString() {
        return "HomeworkRouterParams{" +
                "isOjtCourse=" + isOjtCourse +
                ", parentId='" + parentId + '\'' +
                ", elementId='" + elementId + '\'' +
                ", sessionIndex=" + sessionIndex +
                ", sessionTitle='" + sessionTitle + '\'' +
                ", isEditPageState=" + isEditPageState +
                ", isTemplateState=" + isTemplateState +
                ", templateId='" + templateId + '\'' +
                ", zenvoRioInfo=" + zenvoRioInfo +
                '}';
    }
}
