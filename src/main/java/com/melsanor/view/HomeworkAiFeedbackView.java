/*
 * A FrameLayout panel where the user picks a feedback template from a tag list and tunes six
 * dimension item views, whose scores getAiLabel reads back. setTemplates fills the adapter and
 * chooses the starting selection, and setTemplate pushes a template's weights into the items and
 * highlights its tag. Any edit inside an item switches the selection to the "-1" entry. Save and
 * delete go through ApiAgent and update both the adapter and the templates list on success.
 * setSpeakerMode and setVoiceCheckOpen hide or invalidate dimensions, and ensureDimensionChecked
 * re-checks a fallback item whenever no counted dimension has a positive weight.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItemContent;
import com.melsanor.http.api.body.ApiAiFeedbackTemplateDelete;
import com.melsanor.http.api.body.ApiAiFeedbackTemplateSave;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagFlowLayout;
import com.melsanor.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import style.StyleValues;
import theme.ThemeColors;

public class HomeworkAiFeedbackView extends FrameLayout implements View.OnClickListener,
        HomeworkAiFeedbackTemplateItemView.OnDimensionCheckedListener,
        HomeworkAiFeedbackTemplateItemView.OnInnerChangeListener {
    
    /**
     * Resolved from the context in init and used for navigation, dialogs and API callbacks; the
     * progress bar is shown only when it is a BaseActivity.
     */
    Activity activity;

    /**
     * 模版列表
     */
    TagAdapter<AiFeedbackTemplate> templateAdapter;
    private TextView templateTitle;
    private View templateLayout;
    /**
     * 设置参数的内容区域
     */
    private ITLinearLayout settingLayout;
    private TextView dimensionTitle;
    
    private HomeworkAiFeedbackTemplateItemView smileItem;
    private HomeworkAiFeedbackTemplateItemView sightItem;
    private HomeworkAiFeedbackTemplateItemView gestureItem;
    private HomeworkAiFeedbackTemplateItemView volumeItem;
    private HomeworkAiFeedbackTemplateItemView speedItem;
    private HomeworkAiFeedbackTemplateItemView smoothItem;
    /**
     * 删除按钮
     */
    private TextView deleteButton;
    /**
     * 添加自定义模版按钮
     */
    private TextView addButton;

    /**
     * Nothing in this class assigns it; when true, getAiLabel leaves out gesture, sight and smile,
     * and volume becomes the fallback dimension.
     */
    private boolean expressionDisabled;
    /**
     *  It is used to store the id of the selected template.
     */
    String selectedTemplateId;

    /**
     * The list last passed to setTemplates; save and delete callbacks keep it in step with the
     * adapter.
     */
    List<AiFeedbackTemplate> templates;

    /**
     * 0 shows the gesture, sight and smile dimensions and includes them in getAiLabel; any other
     * value hides them, and 1 also makes volume the fallback dimension.
     */
    private int speakerMode;
    private String fullMarkScore;
    private String lowestSubmitScore;
    /**
     * 是否开启朗读检测
     */
    private boolean voiceCheckOpen;
    /**
     * Last text typed in the save dialog, passed back as the initial text the next time the dialog
     * opens.
     */
    private String inputName;
    
    public HomeworkAiFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public HomeworkAiFeedbackView(Context context) {
        super(context);
        this.init(context);
    }

    public HomeworkAiFeedbackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * @return 自定义类型模版
     */
    private AiFeedbackTemplate getCustomTemplate() {
        // Builds a new instance on every call with the default weights; setTemplates appends one
        // after every rebuild.
        return new AiFeedbackTemplate(LanguageResources.getString(R.string.customize),
                AiFeedbackTemplateItem.getDefault());
    }

    private String getFullMarkScore() {
        // A null or empty value falls back to "100" for the preview screen.
        if(TextUtils.isEmpty(this.fullMarkScore)) {
            return "100";
        }

        return this.fullMarkScore;
    }

    /**
     * 找到id相等的template
     * @param id id
     */
    @Nullable
    final AiFeedbackTemplate findTemplate(String id) {
        // Searches the adapter data rather than the templates list, so the appended custom entry
        // can also be found; a null or empty id returns null.
        if(!TextUtils.isEmpty(id)) {
            List<AiFeedbackTemplate> list = this.templateAdapter.getData();

            for(AiFeedbackTemplate aiFeedbackTemplate : list) {
                if(id.equals(aiFeedbackTemplate.id)) {
                    if(aiFeedbackTemplate.isCustomTemplate()) {
                        // Overwrites the stored custom entry's weights with defaults each time it
                        // is looked up, so selecting it again starts from default values, not from
                        // earlier edits.
                        aiFeedbackTemplate.aiLabel = AiFeedbackTemplateItem.getDefault();
                    }

                    return aiFeedbackTemplate;
                }
            }
        }
        
        return null;
    }
    
    private void init(@NonNull Context context) {
        // Set before any template is shown, so the first setTemplate keeps speed and smooth valid.
        this.voiceCheckOpen = true;
        this.activity = ActivityUtil.getActivity(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_homework_ai_feedback_template,
                this, true);
        // 设置区域
        this.settingLayout = (ITLinearLayout) view.findViewById(R.id.ll_feedback_setting_part);
        // 标题
        this.templateTitle = (TextView) view.findViewById(R.id.ai_feedback_template_title);
        this.templateTitle.setText(LanguageResources.getString(R.string.ai_homework_expressive_template_title));
        this.templateLayout = view.findViewById(R.id.ll_template);

        // 模版
        TextView tvHint = (TextView) view.findViewById(R.id.hint_ai_feedback_template);
        tvHint.setText(LanguageResources.getString(R.string.hint_ai_feedback_template));
        
        TagFlowLayout tw = (TagFlowLayout) view.findViewById(R.id.tfl_tag);
    
        final LayoutInflater inflater = LayoutInflater.from(context);
        List<AiFeedbackTemplate> list = new ArrayList<>();

        // The adapter starts with only the custom entry, so findTemplate and the tag list work
        // before setTemplates is called.
        list.add(this.getCustomTemplate());

        this.templateAdapter = new TagAdapter<AiFeedbackTemplate>(list) {

            @Override
            public View getView(FlowLayout parent, int position, AiFeedbackTemplate t) {
                View vItem = inflater.inflate(R.layout.partial_tag_homework_ai_feedback_template,
                        parent, false);
                // Recomputed on each notifyDataChanged; a null selectedTemplateId gives false,
                // because t.id.equals(null) is false.
                boolean isSelect = t.id.equals(HomeworkAiFeedbackView.this.selectedTemplateId);
                TextView ti = (TextView) vItem.findViewById(R.id.tv_tag);
                ti.setText(t.name);
                ti.setTextColor(isSelect ?
                        ThemeColors.INSTANCE.getThemeColor(context)
                        : ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
                
                View vBg = vItem.findViewById(R.id.ll_tag);
                
                vBg.setBackground(SelectorDrawables.createRippleSelector(context,
                        ThemeColors.INSTANCE.getThemeColor(context),
                        ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey2),
                        StyleValues.getStrokeWidth(context), 100.0F, 1));

                // The tag carries the template id after a fixed prefix, and onClick strips that
                // same prefix to find the template, so the two strings must stay identical.
                vBg.setTag("ai_feedback_template_select_" + t.id);
                vBg.setSelected(isSelect);
                vBg.setOnClickListener(HomeworkAiFeedbackView.this);
                return vItem;
            }
        };
        
        tw.setAdapter(this.templateAdapter);
    
        this.dimensionTitle = (TextView) view.findViewById(R.id.tv_title_ai_feedback_template_dimension);
        this.dimensionTitle.setText(LanguageResources.getString(R.string.ai_feedback_template_dimension_title));

        LinearLayout vTemplateItem = (LinearLayout) view.findViewById(R.id.ll_ai_feedback_template_dimension);

        // Each item gets a dimension key that must match a case in onDimensionChecked, and the
        // index fixes its position in the container.
        this.smileItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("smile");
        vTemplateItem.addView(this.smileItem, 0);
        this.sightItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("sight");
        vTemplateItem.addView(this.sightItem, 1);
        this.gestureItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("gesture");
        vTemplateItem.addView(this.gestureItem, 2);
        this.volumeItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("volume");
        vTemplateItem.addView(this.volumeItem, 3);
        this.speedItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("speed");
        vTemplateItem.addView(this.speedItem, 4);
        this.smoothItem = new HomeworkAiFeedbackTemplateItemView(context).setDimension("smooth");
        vTemplateItem.addView(this.smoothItem, 5);

        // This view receives every item's check and inner-change events; see onDimensionChecked
        // and onInnerChanged.
        this.smileItem.setOnCheckedChangeListener(this);
        this.sightItem.setOnCheckedChangeListener(this);
        this.gestureItem.setOnCheckedChangeListener(this);
        this.volumeItem.setOnCheckedChangeListener(this);
        this.speedItem.setOnCheckedChangeListener(this);
        this.smoothItem.setOnCheckedChangeListener(this);
        
        this.smileItem.setOnInnerChangeListener(this);
        this.sightItem.setOnInnerChangeListener(this);
        this.gestureItem.setOnInnerChangeListener(this);
        this.volumeItem.setOnInnerChangeListener(this);
        this.speedItem.setOnInnerChangeListener(this);
        this.smoothItem.setOnInnerChangeListener(this);
        
        this.deleteButton = (TextView) view.findViewById(R.id.tv_ai_feedback_template_delete);
        this.deleteButton.setText(LanguageResources.getString(R.string.ai_feedback_template_del));
        this.deleteButton.setOnClickListener(this);
    
        TextView tp = (TextView) view.findViewById(R.id.tv_ai_feedback_template_preview);
        tp.setText(LanguageResources.getString(R.string.effect_preview));
        tp.setOnClickListener(this);
        
        this.addButton = (TextView) view.findViewById(R.id.tv_ai_feedback_template_add);
        this.addButton.setText(LanguageResources.getString(R.string.save_to_templates));
        this.addButton.setOnClickListener(this);
    }

    /**
     * @param t template详情
     */
    final void setTemplate(AiFeedbackTemplate t) {
        // A null template, or one without weights, leaves both the selection and the item scores
        // unchanged.
        if(t == null) {
            return ;
        }
    
        AiFeedbackTemplateItem item = t.aiLabel;

        if(item == null) {
            return ;
        }
    
        // The selection must be stored before the refresh, because getView compares each tag's id
        // against selectedTemplateId.
        this.selectTemplate(t.id);
        //更新模版选择状态
        this.templateAdapter.notifyDataChanged();
        
        this.gestureItem.setScore(item.getGestureWeight());
        this.sightItem.setScore(item.getSightWeight());
        this.smoothItem.setScore(item.getSmoothWeight());
        this.speedItem.setScore(item.getSpeedWeight());
        this.volumeItem.setScore(item.getVolumeWeight());
        this.smileItem.setScore(item.getSmileWeight());
        // Re-applies the current voice flag, so speed and smooth are zeroed again when reading
        // checks are closed and a fallback dimension is checked if needed.
        this.setVoiceCheckOpen(this.voiceCheckOpen);
    }

    /**
     * @return 所有科目是否都未选中
     */
    private boolean isNoDimensionChecked() {
        // Reads through getAiLabel, so dimensions it leaves null never count. Speed and smooth
        // count only while voiceCheckOpen is true; with reading closed and only speed at 30, this
        // returns true.
        AiFeedbackTemplateItem item = this.getAiLabel();

        if((item.gesture != null && item.gesture.weight > 0)
                || (item.smile != null && item.smile.weight > 0)
                || (item.sight != null && item.sight.weight > 0)
                || (item.volume != null && item.volume.weight > 0)
                || (this.voiceCheckOpen && item.speed != null && item.speed.weight > 0)
                || (this.voiceCheckOpen && item.smooth != null && item.smooth.weight > 0)) {
            return false;
        }

        return true;
    }

    /**
     * 记录用户选择的模版id
     */
    private void selectTemplate(String id) {
        // An empty id is ignored. Otherwise the id is stored even if no entry matches, and the
        // delete button is updated only when one is found, shown for type "2" entries.
        if(!TextUtils.isEmpty(id)) {
            this.selectedTemplateId = id;
            AiFeedbackTemplate at = this.findTemplate(id);

            if(at != null) {
                this.deleteButton.setVisibility("2".equals(at.type) ? VISIBLE : GONE);
            }
        }
    }

    private void ensureDimensionChecked() {
        if(!this.isNoDimensionChecked()) {
            return ;
        }
    
        // Gesture, sight and smile are left out of getAiLabel in these cases, so checking smile
        // would not count; volume always does.
        if(this.expressionDisabled || this.speakerMode == 1) {
            this.volumeItem.setChecked(true);
        } else {
            this.smileItem.setChecked(true);
        }
    }
    
    @Override
    public void onInnerChanged(@Res.AiFeedbackDimension String dimension, boolean isOpen, boolean isDiff, int score) {
        // Any edit inside a dimension moves the selection to "-1", so the highlighted tag no
        // longer claims to match the edited weights.
        this.selectTemplate("-1");
        this.templateAdapter.notifyDataChanged();
    }
    
    @Override
    public void onDimensionChecked(@Res.AiFeedbackDimension String dimension, boolean isOpen) {
        // Only an uncheck that leaves no counted dimension is reverted, by re-checking the same
        // item, so the user cannot clear the last one.
        if(isOpen || !this.isNoDimensionChecked()) {
            return ;
        }
        
        switch(dimension) {
            case "smile":
                this.smileItem.setChecked(true);
                break;
            case "sight":
                this.sightItem.setChecked(true);
                break;
            case "gesture":
                this.gestureItem.setChecked(true);
                break;
            case "volume":
                this.volumeItem.setChecked(true);
                break;
            case "speed":
                this.speedItem.setChecked(true);
                break;
            case "smooth":
                this.smoothItem.setChecked(true);
                break;
        }
    }
    
    @NonNull
    public AiFeedbackTemplateItem getAiLabel() {
        // Dimensions skipped below stay unset on the new item rather than receiving a zero score.
        AiFeedbackTemplateItem item = new AiFeedbackTemplateItem();
    
        if(!this.expressionDisabled && this.speakerMode == 0) {
            item.gesture = AiFeedbackTemplateItemContent.valueOf(this.gestureItem.getScore());
            item.sight = AiFeedbackTemplateItemContent.valueOf(this.sightItem.getScore());
            item.smile = AiFeedbackTemplateItemContent.valueOf(this.smileItem.getScore());
        }
    
        item.smooth = AiFeedbackTemplateItemContent.valueOf(this.smoothItem.getScore());
        item.speed = AiFeedbackTemplateItemContent.valueOf(this.speedItem.getScore());
        item.volume = AiFeedbackTemplateItemContent.valueOf(this.volumeItem.getScore());

        UMULog.e("HomeworkAiFeedbackView", "getAiLabel : " + item.toString());

        return item;
    }

    public String getSelectTemplateId() {
        return this.selectedTemplateId;
    }

    @Override
    public void onClick(View v) {
        // The preview, add and delete buttons are matched by view id; template tags fall through
        // to the tag check below.
        if(v.getId() == R.id.tv_ai_feedback_template_preview) {
            ActivityNavigator.openAiFeedbackPreview(activity, getAiLabel(), voiceCheckOpen, getFullMarkScore(),
                    lowestSubmitScore);
        } else if(v.getId() == R.id.tv_ai_feedback_template_add) {
            this.showSaveTemplateDialog();
        } else if(v.getId() == R.id.tv_ai_feedback_template_delete) {
            // Delete always acts on the current selection; if that id is not in the adapter,
            // nothing happens.
            AiFeedbackTemplate at = this.findTemplate(this.selectedTemplateId);

            if(at != null) {
                this.showDeleteTemplateDialog(at);
            }
        } else {
            Object tagValue = v.getTag();

            if(tagValue instanceof String) {
                String tag = (String) tagValue;

                if(tag.startsWith("ai_feedback_template_select_")) {
                    AiFeedbackTemplate t = this.findTemplate(tag.substring("ai_feedback_template_select_".length()));

                    if(t != null) {
                        this.setTemplate(t);
                    }
                }
            }
        }
    }

    @UiThread
    public void setEnable(boolean enable) {
        // When disabled, the settings area swallows touches and a click on it shows a toast
        // explaining that editing is forbidden.
        this.settingLayout.setInterceptTouchEvent(!enable);
        this.settingLayout.setOnClickListener(enable ? null : v -> {
            ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
        });
        
        if(this.smileItem != null) {
            this.smileItem.setItemEnabled(enable);
        }
    
        if(this.sightItem != null) {
            this.sightItem.setItemEnabled(enable);
        }
    
        if(this.gestureItem != null) {
            this.gestureItem.setItemEnabled(enable);
        }
    
        if(this.volumeItem != null) {
            this.volumeItem.setItemEnabled(enable);
        }
    
        if(this.speedItem != null) {
            this.speedItem.setItemEnabled(enable);
        }
    
        if(this.smoothItem != null) {
            this.smoothItem.setItemEnabled(enable);
        }
    }

    /**
     * @param score 满分分数
     */
    public void setFullMarkScore(String score) {
        this.fullMarkScore = score;
    }

    public void setLowestSubmitScore(String score) {
        this.lowestSubmitScore = score;
    }

    /**
     * @param type 为0时显示表达力相关维度
     */
    public void setSpeakerMode(int type) {
        // Only 0 shows the expression dimensions and the template picker; getAiLabel and
        // ensureDimensionChecked read the stored value.
        this.speakerMode = type;
    
        this.gestureItem.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        this.sightItem.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        this.smileItem.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        this.templateTitle.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        this.templateLayout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        this.addButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * @param open 是否开启朗读检测
     */
    public void setVoiceCheckOpen(boolean open) {
        this.voiceCheckOpen = open;
        // When closed, speed and smooth are marked invalid and zeroed, and then a fallback
        // dimension is checked if none remain.
        this.smoothItem.setInvalid(!open);
        this.speedItem.setInvalid(!open);
    
        if(!open) {
            this.smoothItem.setScore(0);
            this.speedItem.setScore(0);
        }

        this.ensureDimensionChecked();
    }

    private void showSaveTemplateDialog() {
        // Maximum name length is 40 for Thai and 20 for all other languages.
        int max = LanguageUtil.getLanguage() == LanguageUtil.Language.TH ? 40 : 20;

        ActivityNavigator.showInputDialog(this.activity, LanguageResources.getString(R.string.save_to_templates), null,
                LanguageResources.getString(com.melsanor.business.common.R.string.Save),
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(R.string.input_title_prompt_name), this.inputName, max, name -> {
            // A user-saved template gets type "2", which also makes the delete button visible, and
            // copies the current scores from getAiLabel.
            AiFeedbackTemplate t = new AiFeedbackTemplate();
            t.name = name;
            t.type = "2";
            t.aiLabel = this.getAiLabel();
            this.saveTemplate(t);
                    
            return true;
        }, text -> this.inputName = text);
    }
    
    private void saveTemplate(AiFeedbackTemplate at) {
        if(at == null) {
            return ;
        }

        ApiAiFeedbackTemplateSave api = new ApiAiFeedbackTemplateSave();
        
        api.template = at;

        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if(activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void end() {
                if(activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void failure(String errCode, String errMsg, String serverMsg) {

            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // Insert at the first entry whose type is not "1", so the new template goes ahead
                // of earlier saved ones. For example, in [A(1), B(1), C(2), custom] the index is
                // 2; if every entry has type "1", it stays 0.
                List<AiFeedbackTemplate> list = templateAdapter.getData();
                //寻找模版要添加的位置
                int index = 0;

                for(int i = 0; i < list.size(); i++) {
                    if(!"1".equals(list.get(i).type)) {
                        index = i;

                        break;
                    }
                }

                templateAdapter.insert(index, at);

                // Skip the list add if it is already present, so a repeated callback does not add
                // a duplicate entry.
                if(templates != null && !templates.contains(at)) {
                    templates.add(at);
                }

                selectTemplate(at.id);
                templateAdapter.notifyDataChanged();
            }
        });
    }

    private void showDeleteTemplateDialog(AiFeedbackTemplate at) {
        if(at == null) {
            return ;
        }

        // The delete request is sent only from the confirm button's handler, and
        // DeleteTemplateCallback updates the view when the request succeeds.
        DialogHelper.showConfirmDialog(activity, LanguageResources.getString(R.string.dialog_title_delete_template_2),
                LanguageResources.getString(R.string.dialog_content_delete_template),
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(R.string.del)
                , null, null, null, (dialog, which) -> {
            ApiAiFeedbackTemplateDelete api = new ApiAiFeedbackTemplateDelete();
            api.id = at.id;
            ApiAgent.request(api.buildApiObj(), new DeleteTemplateCallback(this, at));
        });
    }

    /**
     * @param list 模版列表
     * @param id id
     * @param item 要显示的模版参数
     * 往{@link #templateAdapter}中添加模版列表
     */
    public void setTemplates(List<AiFeedbackTemplate> list, String id, AiFeedbackTemplateItem item) {
        // A null list is ignored, and the previous templates stay in place.
        if(list == null) {
            return ;
        }

        this.templates = list;
        // Rebuilds the order: type "1" entries in list order, then the others reversed, then a
        // fresh custom entry. For example, [A(1), X(2), Y(2)] becomes A, Y, X, custom.
        this.templateAdapter.clear();

        List<AiFeedbackTemplate> others = new ArrayList<>();

        for(AiFeedbackTemplate template : list) {
            if("1".equals(template.type)) {
                this.templateAdapter.add(template);
            } else {
                others.add(template);
            }
        }
        Collections.reverse(others);
        this.templateAdapter.addAll(others);
        this.templateAdapter.add(this.getCustomTemplate());

        // An empty id is treated as "-1", so the custom entry is selected.
        if(TextUtils.isEmpty(id)) {
            id = "-1";
        }

        if(item == null) {
            item = AiFeedbackTemplateItem.getDefault();
        }

        // A throwaway template that holds the given weights, so the items show the passed values
        // rather than the stored template's weights.
        AiFeedbackTemplate selected = new AiFeedbackTemplate();
        selected.id = id;
        selected.aiLabel = item;

        if(!"-1".equals(id)) {
            boolean found = false;

            for(AiFeedbackTemplate template : list) {
                if(id.equals(template.id)) {
                    found = true;

                    // If the passed weights differ from the stored template's, the selection falls
                    // back to "-1" so the tag does not claim to match weights it no longer has.
                    if(!item.roughEquals(template.aiLabel)) {
                        selected.id = "-1";
                    }

                    break;
                }
            }

            // 未找到对应模版时选中自定义
            if(!found) {
                selected.id = "-1";
            }
        }
        // setTemplate stores the selection, refreshes the tags and pushes the weights into the six
        // items.
        this.setTemplate(selected);
    }
}
