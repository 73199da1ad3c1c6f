/*
 * Shows an editable enrollment form as one list: contact fields first, then a blank spacer row,
 * then questionnaire questions, so each position is mapped to a contact index or to a question
 * index. Contact rows toggle their isSelected flag in place, which getSelectedContacts later
 * collects. Question rows open the question editor, or a shared popup whose main page offers
 * details and removal. Tapping the more button stores the row's question in selectedQuestion, and
 * onItemClick later reads it. Deleting a question calls the server when the question has an id,
 * then removes it from the list and renumbers the rest.
 */
package app.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.EnrollContactInfoActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.constants.Views;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ContactInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.LinearLayoutArray;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

import app.base.ListBaseAdapter2;

public class EnrollEditAdapter extends ListBaseAdapter2<ContactInfo> implements PopupItemMenu.OnItemClickListener {

    /**
     * Host screen, used for inflating, resources, navigation, the group id and the progress bar
     * around delete requests.
     */
    private EnrollContactInfoActivity activity;
    /**
     * The caller's list itself, not a copy, so removeQuestion shortens it in place and the
     * question editor receives the same list.
     */
    private List<QuestionData> questions;
    /**
     * Set each time a row's more button is tapped; onItemClick and the delete confirmation act on
     * whichever question was tapped last.
     */
    private QuestionData selectedQuestion;
    /**
     * Built on the first more tap and reused for every later row; only the visibility of the
     * details item and the current page change per tap.
     */
    private PopupItemMenu popupMenu;
    /**
     * Positions of contacts whose canMove is "0", computed once in the constructor; later changes
     * to dataList do not update it.
     */
    private List<Integer> unmovableIndices;
    private boolean dragEnabled;
    private String questionnaireId;

    /**
     * These three values match the count returned by getViewTypeCount, so the list recycles
     * convert views only between rows of the same kind.
     */
    private final int TYPE_CONTACT = 0;
    private final int TYPE_QUESTION = 1;
    private final int TYPE_FOOTER = 2;

    public EnrollEditAdapter(EnrollContactInfoActivity activity, List data, List<QuestionData> questions, String questionnaireId) {
        super(activity, data);
        this.activity = activity;
        // Runs before questions is set, but it only reads dataList, which super has already
        // stored; every contact must have a non-null canMove.
        this.unmovableIndices = findUnmovableIndices();
        this.questions = questions;
        this.questionnaireId = questionnaireId;
    }

    private List<Integer> findUnmovableIndices() {
        List<Integer> list = new ArrayList<>();
        int i = 0;
        if (dataList != null) {
            for (ContactInfo contactInfo : dataList) {
                if (contactInfo.canMove.equals("0")) {
                    list.add(i);
                }
                i++;
            }
        }
        return list;
    }

    // 联系人条目数加上一个间隔条目
    private int getContactSlots() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size() + 1;
    }

    /**
     * Converts a list position to a question index by subtracting the contact rows and the spacer,
     * for example position 4 with three contacts gives question 0.
     */
    private int toQuestionIndex(int i) {
        return i - getContactSlots();
    }

    @Override
    public int getCount() {
        return getContactSlots() + getQuestionCount();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With three contacts, getContactSlots is 4, so positions 0 to 2 are contacts, 3 is the
        // spacer and 4 onward are questions. With a null dataList there are no slots, so every
        // position is a question.
        if (position < getContactSlots() - 1) {
            return TYPE_CONTACT;
        } else if (position == getContactSlots() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_QUESTION;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == TYPE_FOOTER) {
            // The spacer is a fresh empty view of fixed padding height, built each time because it
            // holds no data.
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.list_pading_height)));
            return view;

        } else if (type == TYPE_QUESTION) {
            return getQuestionView(convertView, toQuestionIndex(position));
        }

        return getContactView(position, convertView, parent);
    }

    private View getContactView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = inflater.inflate(R.layout.adapter_enroll_edit_info, parent, false);
            holder.checkView = convertView.findViewById(R.id.iv_check);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.requiredView = convertView.findViewById(R.id.tv_required);
            holder.dragHandle = convertView.findViewById(R.id.drag_handle);
            holder.itemLayout = convertView.findViewById(R.id.ll_item);

            convertView.setTag(holder);

        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        ContactInfo contactInfo = dataList.get(position);
        if (contactInfo == null) {
            return convertView;
        }

        if (contactInfo.isSelected.equals("1")) {
            holder.checkView.setImageResource(R.drawable.icon_session_check_down);
        } else {
            holder.checkView.setImageResource(R.drawable.icon_session_check_up);
        }

        if (dragEnabled && contactInfo.canMove.equals("1")) {
            holder.dragHandle.setVisibility(View.VISIBLE);
        } else {
            holder.dragHandle.setVisibility(View.GONE);
        }

        holder.nameView.setText(contactInfo.questionTitle);

        // Chooses the required or not-required label by whether isRequired parses to 1.
        String required = LanguageResources.getString(NumberUtil.parseInt(Integer.valueOf(NumberUtil.parseInt(contactInfo.isRequired) == 1 ? R.string.required : R.string.questionnaire_required_no)));
        holder.requiredView.setText(required);

        // Key fields that are mandatory get no check listener, so their selection cannot be
        // toggled from this row.
        if (NumberUtil.parseInt(contactInfo.isMustKey) == 1) {
            holder.checkView.setOnClickListener(null);
        } else {
            // The listener holds this row's contact, so a recycled view rebinds it on every
            // getView call.
            holder.checkView.setOnClickListener(new CheckClickListener(contactInfo, holder.checkView));
        }

        holder.itemLayout.setOnClickListener(new ContactClickListener(contactInfo));

        return convertView;
    }

    private int getQuestionCount() {
        if (questions == null) {
            return 0;
        }
        return questions.size();
    }

    private class CheckClickListener implements View.OnClickListener {
        private ContactInfo contact;
        private ImageView checkView;

        public CheckClickListener(ContactInfo contactInfo, ImageView checkView) {
            this.contact = contactInfo;
            this.checkView = checkView;
        }

        @Override
        public void onClick(View v) {
            // Flips the flag on the shared contact object and redraws only this icon, without a
            // list refresh; getSelectedContacts reads the flag later.
            if (contact.isSelected.equals("1")) {
                contact.isSelected = "0";
                checkView.setImageResource(R.drawable.icon_session_check_up);
            } else {
                contact.isSelected = "1";
                checkView.setImageResource(R.drawable.icon_session_check_down);
            }
        }
    }

    private class ContactClickListener implements View.OnClickListener {
        private final ContactInfo contact;

        public ContactClickListener(ContactInfo contactInfo) {
            this.contact = contactInfo;
        }

        @Override
        public void onClick(View v) {
            ActivityNavigator.startContactInfoEnroll(activity, activity.getGroupId(), contact, 100);
        }
    }

    private View getQuestionView(View convertView, int index) {
        QuestionHolder holder;
        if (convertView == null) {
            holder = new QuestionHolder();

            // Inflated without a parent, so the layout's root parameters are dropped; explicit
            // list parameters are set just below.
            convertView = inflater.inflate(R.layout.adapter_session_questionnaire_item, null);

            holder.numberView = convertView.findViewById(R.id.tv_number);
            holder.nameView = convertView.findViewById(R.id.tv_name);

            holder.moreView = convertView.findViewById(R.id.iv_more);
            holder.arrayView = convertView.findViewById(R.id.ll_array);
            holder.numberLayout = convertView.findViewById(R.id.ll_num);
            holder.minView = convertView.findViewById(R.id.tv_min);
            holder.minLabelView = convertView.findViewById(R.id.tv_min_label);
            holder.maxView = convertView.findViewById(R.id.tv_max);
            holder.maxLabelView = convertView.findViewById(R.id.tv_max_label);

            // The from and to labels are static, so they are filled and width-matched once, when
            // the view is created rather than on each rebind.
            TextView fromView = convertView.findViewById(R.id.tv_from);
            fromView.setText(LanguageResources.getString(R.string.num_from));
            TextView toView = convertView.findViewById(R.id.tv_to);
            toView.setText(LanguageResources.getString(R.string.num_to));
            Views.equalizeWidth(fromView, toView);

            convertView.setTag(holder);

            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {
            holder = (QuestionHolder) convertView.getTag();
        }

        if (questions == null) {
            return convertView;
        }

        QuestionData questionData = questions.get(index);
        if (questionData == null || questionData.questionInfo == null || questionData.questionInfo.domType == null) {
            return convertView;
        }

        QuestionInfo questionInfo = questionData.questionInfo;
        String domType = questionInfo.domType;

        // Paragraph blocks get no number and a fixed introductory title; all other types show
        // their questionIndex and the title followed by the type text.
        if (domType.equals("paragraph")) {
            holder.numberView.setVisibility(View.GONE);
        } else {
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText(LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
        }

        String name;
        if (domType.equals("paragraph")) {
            name = LanguageResources.getString(R.string.paragraph_introduce);
        } else {
            // A null title becomes empty so concat still works and only the type text shows.
            String title = questionInfo.questionTitle == null ? "" : questionInfo.questionTitle;
            name = title.concat(questionData.getTypeString(activity));
        }
        holder.nameView.setText(name);

        // Number questions show a min/max range from extend instead of the answer list; other
        // types pass their answers and the question index to the array view.
        if (!domType.equals("number")) {
            holder.arrayView.setVisibility(View.VISIBLE);
            holder.numberLayout.setVisibility(View.GONE);

            holder.arrayView.showAnswers(domType, questionInfo.desc, questionData.answerArr, index);

        } else {
            holder.arrayView.setVisibility(View.GONE);
            holder.numberLayout.setVisibility(View.VISIBLE);
            ExtendBean extendBean = questionInfo.extend;
            if (extendBean != null) {
                holder.minView.setText(String.valueOf(extendBean.min));
                holder.minLabelView.setText(extendBean.minDesc);

                holder.maxView.setText(String.valueOf(extendBean.max));
                holder.maxLabelView.setText(extendBean.maxDesc);
            }
        }

        convertView.setOnClickListener(new EditQuestionClickListener(questionData));

        holder.moreView.setOnClickListener(new MoreClickListener(questionData));

        return convertView;
    }

    private static final class ContactHolder {
        public ImageView checkView;
        public TextView nameView;
        public TextView requiredView;
        public View dragHandle;
        public View itemLayout;
    }

    private static final class QuestionHolder {
        public TextView numberView;
        public TextView nameView;

        public ImageView moreView;

        public LinearLayoutArray arrayView;

        public LinearLayout numberLayout;
        public TextView minView;
        public TextView minLabelView;
        public TextView maxView;
        public TextView maxLabelView;
    }

    private class EditQuestionClickListener implements View.OnClickListener {

        private QuestionData question;

        public EditQuestionClickListener(QuestionData question) {
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            QuestionnaireCreateActivity.launch(activity, questions, question, 9, 1, true, 200);
        }
    }

    private class MoreClickListener implements View.OnClickListener {

        private QuestionData question;

        public MoreClickListener(QuestionData question) {
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            // First tap builds both popup pages. The main page holds the details item (id more)
            // and Remove. The settings page holds a back item with the same details title,
            // followed by three disabled info rows whose text onItemClick fills in.
            if (popupMenu == null) {
                popupMenu = new PopupItemMenu(activity);
                popupMenu.setCheckable(true);

                popupMenu.addIconItem(R.drawable.icon_popup_more, LanguageResources.getString(R.string.questionnaire_more_settings_detail)).setCategory("popupCategoryMain").setId(R.id.more);
                popupMenu.addIconItem(R.drawable.icon_remove, LanguageResources.getString(R.string.Remove)).setCategory("popupCategoryMain");

                popupMenu.addIconItem(R.drawable.icon_popup_back, LanguageResources.getString(R.string.questionnaire_more_settings_detail)).setCategory("popupCategorySettings");
                int color = activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2);
                int fontSize = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_14);
                PopupItem item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                item.setId(R.id.more_options);
                item.setEnabled(false);
                item.setTextColor(color);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                item.setId(R.id.more_required);
                item.setEnabled(false);
                item.setTextColor(color);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                item = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                item.setId(R.id.more_default_value);
                item.setEnabled(false);
                item.setTextColor(color);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                // Keeps the popup open on a tap, so the details and back items can switch pages
                // without closing it.
                popupMenu.setDismissOnClick(false);

                popupMenu.setItemClickListener(EnrollEditAdapter.this);
            }

            PopupItem item = popupMenu.findItem(R.id.more);
            // Paragraphs have no details page, so their details item is moved to the hidden
            // category and only Remove remains.
            String catg = "paragraph".equals(question.questionInfo.domType) ? "popupCategoryHide" : "popupCategoryMain";
            item.setCategory(catg);

            // Each opening starts on the main page, even if the previous use ended on the settings
            // page.
            popupMenu.setCategory("popupCategoryMain");

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            View contentView = popupMenu.getContentView();
            // Measuring with unspecified sizes gives the popup's width before it is shown, which
            // the offset below needs.
            contentView.measure(0, 0);

            // Aligns the popup's right edge with the button's right edge: a button at x 900 with
            // width 48 and a popup 400 wide gives x 548, which puts the right edge at 948, as for
            // the button.
            popupMenu.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - contentView.getMeasuredWidth() + v.getMeasuredWidth(), location[1] - TeacherConfig.getPublicPadding(activity));

            selectedQuestion = question;
        }
    }

    @Override
    public void onItemClick(PopupItem item, String title) {
        // Items are told apart by their title text. Remove first closes the popup, then asks for
        // confirmation. The delete uses selectedQuestion as it is when the positive button is
        // pressed.
        if (LanguageResources.getString(R.string.Remove).equals(title)) {
            popupMenu.dismiss();
            ActivityNavigator.showDeleteConfirmDialog(activity, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    deleteQuestion(selectedQuestion);
                }
            });

            return;
        }

        if (LanguageResources.getString(R.string.questionnaire_more_settings_detail).equals(title)) {
            // The details title is shared by the main details item and the settings back item, so
            // the item's category decides whether to open or to leave the settings page.
            String category = (String) item.getCategory();

            switch (category) {
                case "popupCategoryMain":
                    QuestionInfo questionInfo = selectedQuestion.questionInfo;
                    String domType = questionInfo.domType;
                    // Assumes the selected question has a setup, since its required, defaultValue
                    // and limitOptionsMax are read without a null check.
                    QuestionSetupBean setup = questionInfo.setup;

                    PopupItem requiredItem = popupMenu.findItem(R.id.more_required);
                    if (requiredItem != null) {
                        String required = setup.required;
                        String label;
                        // When required is "1" the row shows the not-required label; any other
                        // value, null included, shows the required label.
                        if (required != null && "1".equals(required)) {
                            label = LanguageResources.getString(R.string.questionnaire_required_no);
                        } else {
                            label = LanguageResources.getString(R.string.required);
                        }
                        requiredItem.setText(label);
                    }

                    PopupItem optionsItem = popupMenu.findItem(R.id.more_options);
                    if (optionsItem != null) {
                        String options = selectedQuestion.getTypeString(activity);
                        // Strips the first three characters and the last one from the type string
                        // when it is longer than four characters, so something is always left.
                        if (options.length() > 4) {
                            options = options.substring(3, options.length() - 1);
                        }
                        optionsItem.setText(options);
                    }

                    PopupItem defaultItem = popupMenu.findItem(R.id.more_default_value);

                    if (defaultItem != null) {
                        // The default value row appears only for number questions; for other types
                        // it moves to the hidden category.
                        if (!"number".equals(domType)) {
                            defaultItem.setCategory("popupCategoryHide");

                        } else {
                            defaultItem.setCategory("popupCategorySettings");
                            int defVal = NumberUtil.parseInt(setup.defaultValue);

                            // A default of -1 falls back to limitOptionsMax, so defaultValue "-1"
                            // with limitOptionsMax "10" shows the default label followed by " 10".
                            if (defVal == -1) {
                                defVal = NumberUtil.parseInt(setup.limitOptionsMax);
                            }

                            String defVals = LanguageResources.getString(R.string.session_question_data_default) + " " + defVal;
                            defaultItem.setText(defVals);
                        }
                    }

                    popupMenu.setCategory("popupCategorySettings");

                    break;

                case "popupCategorySettings":
                    popupMenu.setCategory("popupCategoryMain");

                    break;
            }
        }
    }

    /**
     * Returns a new list of contacts whose isSelected is "1", in display order; dataList must not
     * be null here.
     */
    public ArrayList<ContactInfo> getSelectedContacts() {
        ArrayList<ContactInfo> list = new ArrayList<>();
        for (ContactInfo contact : dataList) {
            if (contact.isSelected.equals("1")) {
                list.add(contact);
            }
        }

        return list;
    }

    private void deleteQuestion(final QuestionData question) {
        if (question == null) {
            return;
        }

        QuestionInfo questionInfo = question.questionInfo;
        if (questionInfo == null) {
            return;
        }

        String questionId = questionInfo.questionId;
        // Questions with an id are deleted on the server first and removed locally only on
        // success; on failure the list stays unchanged. Questions without an id are removed only
        // from the local list.
        if (!TextUtils.isEmpty(questionId)) {
            HttpRequestData.deleteQuestion(activity, questionnaireId, questionId, new NetworkCallback<String>() {
                @Override
                public void onStart() {
                    activity.showProgressBar();
                }

                @Override
                public void onFinish() {
                    activity.hideProgressBar();
                }

                @Override
                public void onSuccess(boolean isFromCache, String data) {
                    // The indexOf check avoids removing or renumbering when the question has
                    // already left the list by the time the response arrives.
                    if (questions.indexOf(question) != -1) {
                        removeQuestion(question);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });

        } else {
            if (questions.indexOf(question) != -1) {
                removeQuestion(question);
                notifyDataSetChanged();
            }
        }
    }

    private void removeQuestion(QuestionData question) {
        questions.remove(question);
        /*
            题目减少了，重新设置问题序号
         */
        int index = 1;
        // Only non-null, non-paragraph questions are counted. For example, Q1, paragraph, Q2, Q3
        // with Q2 removed becomes Q1, paragraph, Q2.
        for (QuestionData remaining : questions) {
            if (remaining == null) {
                continue;
            }

            QuestionInfo questionInfo = remaining.questionInfo;

            if (questionInfo != null
                    && !"paragraph".equals(questionInfo.domType)) {
                questionInfo.questionIndex = index;
                index++;
            }
        }
    }

    /**
     * Checks against the positions recorded at construction, so it matches the contacts' order as
     * it was then.
     */
    public boolean isUnmovable(int position) {
        if (unmovableIndices == null || unmovableIndices.size() == 0) {
            return false;
        }

        for (Integer index : unmovableIndices) {
            if (index == position) {
                return true;
            }
        }

        return false;
    }

    /**
     * getContactView reads this flag when binding, so drag handles appear only on contacts with
     * canMove "1" while it is true.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        refresh();
    }

    public void updateContact(ContactInfo contact) {
        // Locates the contact with indexOf, which uses ContactInfo's equals, then stores the given
        // object at that index; an unknown contact is ignored.
        int index = dataList.indexOf(contact);
        if (index == -1) {
            return;
        }

        dataList.set(index, contact);
        refresh();
    }

    /**
     * Replaces the question list reference; later removals then edit this new list in place.
     */
    public void setQuestions(List<QuestionData> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }
}
