/*
 * Shows questionnaire results and gives each question title row a popup menu. After the base
 * binding, onBindViewHolder attaches a SharePopupClickListener to each type 10 row. A click builds
 * the popup once, records currentQuestion, shows the two share items only when the question has
 * answers, and places the popup at the row's right edge. onItemClick matches its second argument
 * against label strings. Share-image opens a preview, share-link builds a ShareDialog, and the
 * detail label switches between the main and settings pages, filling the settings rows from
 * currentQuestion. refreshOtherAnswer redraws the list when a visible answer row matches an
 * incoming detail.
 */
package com.melsanor.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.SessionShowQuestionnaireActivity;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.constants.ShareHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.question.viewholders.TitleViewHolder;

import java.util.List;

import app.resource.LanguageResources;
import app.sharedialog.ShareDialog;

public class SessionShowQuestionnaireAdapter extends SessionShowQuestionnaireBaseAdapter implements PopupItemMenu.OnItemClickListener {

    /**
     * Created on the first click and reused afterwards. Its contents follow whichever question was
     * clicked last.
     */
    private PopupItemMenu popupMenu;

    private final class SharePopupClickListener implements View.OnClickListener {

        /**
         * Captured at bind time, so each title row opens the menu for its own question.
         */
        private final QuestionData question;

        public SharePopupClickListener(QuestionData question) {
            this.question = question;
        }

        @Override
        public void onClick(View view) {
            if (popupMenu == null) {
                createPopupMenu();
            }
            // Set before the menu opens, so onItemClick acts on the question whose row was tapped.
            currentQuestion = question;

            PopupItem itemShareUrl = popupMenu.findItem(com.melsanor.R.id.pop_share_result);
            PopupItem itemShareImg = popupMenu.findItem(com.melsanor.R.id.pop_share_result_img);
            if (itemShareUrl != null && itemShareImg != null) {
                List<AnswerInfo> answers = question.answerArr;
                // For textarea questions any answer with non-null text counts. For other types any
                // answer with count > 0 counts; for example, counts 0 and 3 give true.
                boolean hasData = false;
                if (answers != null && !answers.isEmpty()) {
                    String domType = question.questionInfo.domType;
                    if ("textarea".equals(domType)) {
                        for (AnswerInfo answerInfo : answers) {
                            if (answerInfo.text != null) {
                                hasData = true;
                                break;
                            }
                        }
                    } else {
                        for (AnswerInfo answerInfo : answers) {
                            if (answerInfo.count > 0) {
                                hasData = true;
                                break;
                            }
                        }
                    }
                }
                // The menu is only ever switched to the main or settings category, so items moved
                // to the hide category drop out of view.
                if (hasData) {
                    itemShareUrl.setCategory("popupCategoryMain");
                    itemShareImg.setCategory("popupCategoryMain");
                } else {
                    itemShareUrl.setCategory("popupCategoryHide");
                    itemShareImg.setCategory("popupCategoryHide");
                }
            }
            // The menu always opens on the main page, even if it was last left on the settings
            // page.
            popupMenu.setCategory("popupCategoryMain");

            int[] xy = new int[2];
            view.getLocationOnScreen(xy);

            View contentView = popupMenu.getContentView();
            // The content is measured with no limits, so its width is known before it has ever
            // been shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Lines up the popup's right edge with the anchor's right edge. For an anchor at x
            // 600, 48 wide, and a popup 300 wide, x is 348. y is raised by the public padding.
            int x = (view.getMeasuredWidth() + xy[0]) - contentView.getMeasuredWidth();
            int y = xy[1] - TeacherConfig.getPublicPadding(activity);
            popupMenu.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * 当前题目
     */
    private QuestionData currentQuestion;

    public SessionShowQuestionnaireAdapter(SessionShowSingleListActivity activity, RecyclerView recycle, String sessionId) {
        super(activity, recycle, sessionId);

        // Later passed to openQuestionPreview when sharing an image.
        displayMode = 1;
    }

    private void createPopupMenu() {
        // The menu stays open on tap, so the detail item can flip between pages. The share
        // branches call dismiss themselves.
        popupMenu = new PopupItemMenu(activity, true);
        popupMenu.setCheckable(true);
        popupMenu.setDismissOnClick(false);

        // 分享结果
        popupMenu.addIconItem(com.melsanor.R.drawable.icon_popup_share_result, LanguageResources.getString(com.melsanor.R.string.share_question_url))
                .setCategory("popupCategoryMain").setId(com.melsanor.R.id.pop_share_result);
        // 分享图片
        popupMenu.addIconItem(com.melsanor.R.drawable.icon_popup_share_result_img, LanguageResources.getString(com.melsanor.R.string.share_question_img))
                .setCategory("popupCategoryMain").setId(com.melsanor.R.id.pop_share_result_img);
        // 查看题目
        popupMenu.addIconItem(com.melsanor.R.drawable.icon_popup_more, LanguageResources.getString(com.melsanor.R.string.questionnaire_more_settings_detail))
                .setCategory("popupCategoryMain");

        // -------- 设置菜单 -----------

        // 返回
        popupMenu.addIconItem(com.melsanor.R.drawable.icon_popup_back, LanguageResources.getString(com.melsanor.R.string.questionnaire_more_settings_detail))
                .setCategory("popupCategorySettings");

        // 题型
        int disableColor;
        int size;
        disableColor = activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2);
        size = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_14);
        // The settings rows start blank and disabled and are found by id. onItemClick fills in
        // their text each time the settings page opens.
        PopupItem item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
        item.setId(com.melsanor.R.id.more_options);
        item.setEnabled(false);
        item.setTextColor(disableColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // 必答
        item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
        item.setId(com.melsanor.R.id.more_required);
        item.setEnabled(false);
        item.setTextColor(disableColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // 选项排序方式
        item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
        item.setId(com.melsanor.R.id.more_order);
        item.setEnabled(false);
        item.setTextColor(disableColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // 默认值
        item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
        item.setId(com.melsanor.R.id.more_default_value);
        item.setEnabled(false);
        item.setTextColor(disableColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // Registered once here, because this method runs only when popupMenu is null.
        popupMenu.setItemClickListener(this);
    }

    @Override
    protected int getHeaderLayoutId() {
        return com.melsanor.R.layout.adapter_session_show_head_questionnaire;
    }

    public void refreshOtherAnswer(QuestionOtherDetail detail) {
        if (detail == null) {
            return;
        }

        // 在数据项集合 items 中找到对应的下标
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: with visible positions 0–8 and 5 items, the loop checks i from 1 to 5, skipping
        // the header.
        int firstCompletelyVisiblePos = lm.findFirstVisibleItemPosition();
        int lastCompletelyVisiblePos = lm.findLastVisibleItemPosition();
        // items is shifted by one against adapter positions because of the header at position 0
        // and the footer at the last position.
        for(int i = Math.max(firstCompletelyVisiblePos, 1); i <= Math.min(lastCompletelyVisiblePos, items.size()); i++) {
            ViewItem item = items.get(i - 1);
            // Type 18 items carry an answerIndex, which is used below to reach the answer.
            if (item.type == 18) {
                QuestionData questionData = dataList.get(item.questionIndex);
                if (questionData == null || questionData.questionInfo == null) {
                    continue;
                }
                // 先找到 question
                String questionId = questionData.questionInfo.questionId;
                if (questionId == null || !questionId.equals(detail.questionId)) {
                    continue;
                }
                // 再找到 answer
                AnswerInfo answerInfo = questionData.answerArr.get(item.answerIndex);
                // For an ordinary answer a matching question is enough to refresh. An "other"
                // answer must also match the answerId.
                if (answerInfo.isAnswerOther()) {
                    String answerId = answerInfo.answerId;
                    if (answerId == null || !answerId.equals(detail.answerId)) {
                        continue;
                    }
                }
                // One full refresh covers the match, so the loop stops.
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onItemClick(PopupItem item, String category) {
        if (LanguageResources.getString(com.melsanor.R.string.share_question_img).equals(category)) {
            popupMenu.dismiss();
            // 分享图片
            ActivityNavigator.openQuestionPreview(activity, displayMode, sessionId, editable, currentQuestion);
            return;
        }

        if (LanguageResources.getString(com.melsanor.R.string.share_question_url).equals(category)) {
            popupMenu.dismiss();
            // 分享结果链接
            GroupData groupData = new GroupData();
            groupData.groupInfo = new GroupInfo();
            groupData.groupInfo.groupTitle = ((SessionShowQuestionnaireActivity) activity).getGroupTitle();
            SessionData sessionData = activity.getSession();
            SessionInfo sessionInfo = sessionData != null ? sessionData.sessionInfo : null;
            String shareTitle = ShareHelper.getResultShareTitle(activity, groupData, sessionInfo);
            String shareContent = ShareHelper.getResultShareDesc(activity, groupData, sessionInfo);
            QuestionInfo questionInfo = currentQuestion.questionInfo;
            ShareDialog.Builder builder = new ShareDialog.Builder(activity)
                    .setSessionId(sessionId).setTitle(shareTitle).setDescription(shareContent)
                    .setUrl(ShareHelper.getResultShareUrl(questionInfo.sessionId, questionInfo.questionId))
                    .setShareType(1)
                    .setSessionType(sessionData != null ? sessionData.getTypeName() : null)
                    .setShowImageShare(false);
            builder.show();
            return;
        }

        if (LanguageResources.getString(com.melsanor.R.string.questionnaire_more_settings_detail).equals(category)) {
            // The tapped item's category picks the action. From the main page, the detail item
            // fills the settings rows and switches to settings; from the settings page, the back
            // item switches back.
            String itemCategory = (String) item.getCategory();
            switch (itemCategory) {
                case "popupCategoryMain":
                    QuestionInfo questionInfo = currentQuestion.questionInfo;
                    String domType = questionInfo.domType;
                    QuestionSetupBean setupBean = questionInfo.setup;

                    PopupItem popupItem = popupMenu.findItem(com.melsanor.R.id.more_required);
                    if (popupItem != null) {
                        String required = setupBean.required;
                        if (required != null && "1".equals(required)) {
                            required = LanguageResources.getString(com.melsanor.R.string.questionnaire_required_no);
                        } else {
                            required = LanguageResources.getString(com.melsanor.R.string.required);
                        }
                        popupItem.setText(required);
                    }

                    popupItem = popupMenu.findItem(com.melsanor.R.id.more_options);
                    if (popupItem != null) {
                        String typeText = currentQuestion.getTypeString(activity);
                        // Strings longer than 4 chars lose their first three chars and their last
                        // one. The result is only the middle part.
                        if (typeText.length() > 4) {
                            typeText = typeText.substring(3, typeText.length() - 1);
                        }
                        popupItem.setText(typeText);
                    }

                    popupItem = popupMenu.findItem(com.melsanor.R.id.more_order);
                    if (popupItem != null) {
                        if ("textarea".equals(domType)) {
                            popupItem.setCategory("popupCategoryHide");
                        } else {
                            popupItem.setCategory("popupCategorySettings");

                            // A missing order type is written back as "0" and picks the first
                            // array entry. "2" would pick the third.
                            if (setupBean.screenOrderType == null) {
                                setupBean.screenOrderType = "0";
                            }
                            String[] orderResult = LanguageResources.getStringArray(com.melsanor.R.array.questionnaire_order);
                            popupItem.setText(orderResult[Integer.parseInt(setupBean.screenOrderType)]);
                        }
                    }

                    popupItem = popupMenu.findItem(com.melsanor.R.id.more_default_value);
                    if (popupItem != null) {
                        if (!"number".equals(domType)) {
                            popupItem.setCategory("popupCategoryHide");
                        } else {
                            popupItem.setCategory("popupCategorySettings");

                            int intValue = NumberUtil.parseInt(Integer.valueOf(setupBean.defaultValue));
                            // A parsed default of -1 shows the option maximum instead.
                            if (intValue == -1) {
                                intValue = NumberUtil.parseInt(setupBean.limitOptionsMax);
                            }
                            String value = LanguageResources.getString(com.melsanor.R.string.session_question_data_default) + " " + intValue;
                            popupItem.setText(value);
                        }
                    }

                    // The page switch comes after all the texts are set, so the settings page
                    // opens with current values.
                    popupMenu.setCategory("popupCategorySettings");
                    break;

                case "popupCategorySettings":
                    popupMenu.setCategory("popupCategoryMain");
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds the row content first; this only adds the menu listener to title
        // rows.
        super.onBindViewHolder(holder, position);

        int type = getItemViewType(position);
        switch(type) {
            case 10:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // items is offset by the header, so position 1 reads items[0].
                ViewItem viewItem = items.get(position - 1);
                if (viewItem == null) {
                    break;
                }
                QuestionData question = dataList.get(viewItem.questionIndex);
                if (question == null) {
                    break;
                }
                // A new listener is set on every bind, so a recycled holder opens the menu for its
                // current question.
                titleViewHolder.setMoreClickListener(new SharePopupClickListener(question));
                break;

            default:
                break;
        }
    }

}
