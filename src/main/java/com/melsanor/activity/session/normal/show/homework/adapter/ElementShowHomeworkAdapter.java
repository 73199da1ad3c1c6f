/*
 * Builds the list of homework cards for an element page and keeps it in sync with outside changes.
 * The constructor stores the element and parent ids, registers the adapter on the event bus and
 * turns on the header flag. createItemViewHolder then returns one of three things: an empty-list
 * placeholder, a homework card set up from the adapter's mode fields, or the parent's holder. Two
 * main-thread event handlers find a homework in dataList by id, set its excellent or shield flag
 * to "1" or "0", and redraw the list. The shield handler may first drop the entry.
 */
package com.melsanor.activity.session.normal.show.homework.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.show.ElementShowBaseActivity;
import com.melsanor.activity.session.normal.show.ElementShowBaseAdapter;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.adapter.item.HomeworkShowItem;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;

import app.density.DensityUtil;
import org.greenrobot.eventbus.Subscribe;
import app.holder.BoolStringHolder;
import app.holder.BoolStringPairHolder;
import holder.ExcellentHolder;
import app.resource.LanguageResources;

import org.greenrobot.eventbus.ThreadMode;

public class ElementShowHomeworkAdapter extends HomeworkAdapter {

    private String elementId;
    private String parentId;
    protected boolean showHeader;

    public ElementShowHomeworkAdapter(ElementShowBaseActivity activity, RecyclerView recyclerView, String elementId, String parentId, ElementShowBaseAdapter.HeadLayoutListener listener, AloneRecycleViewAdapter.LoadMoreListener loadMoreListener) {
        super(activity, recyclerView, listener, loadMoreListener);
        this.elementId = elementId;
        this.parentId = parentId;
        // Registration happens in the constructor, so the @Subscribe handlers below start
        // receiving events as soon as the adapter exists.
        registerEventBus();

        showHeader = true;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.adapter_element_show_head_homework;
    }

    /**
     * Returns false here. In this class the value is only read to choose which empty-list message
     * is shown, so a subclass that returns true gets the teacher wording.
     */
    protected boolean isTeacher() {
        return false;
    }

    public void refreshData() {
        unregisterEventBus();
    }

    /**
     * 作业是否可编辑
     */
    protected boolean isEditable() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent's holder is built for every view type, but it is only returned for types
        // other than -13 and -12, which this class builds itself.
        RecyclerView.ViewHolder viewHolder = super.createItemViewHolder(parent, viewType);
        // empty-list placeholder
        if (viewType == -13) {
            // 40dp is converted to pixels for the current device before it is passed to the
            // placeholder.
            EmptyItem emptyItem = new EmptyItem(parent, DensityUtil.dp2px(activity2, 40.0F));
            emptyItem.setImageVisible(true);
            emptyItem.setImageRes(R.drawable.icon_homework_list_empty);
            emptyItem.setTitleText(LanguageResources.getString(isTeacher() ? R.string.homework_list_empty : R.string.homework_list_empty_for_student));
            return emptyItem;
        }
        if (viewType != -12) {
            return viewHolder;
        }

        // The card receives the adapter's current field values when it is created. Later calls to
        // setShowMode, setGraded or setLastItemShown are not pushed to cards that already exist.
        HomeworkShowItem item = new HomeworkShowItem(parent);
        item.setShowActionMenu(isEditable());
        item.setVideoRetryShown(isEditable());
        item.setPosition(showMode);
        item.setGroupId(elementId);
        item.setShareLink(parentId);
        item.setImgtxtCommentShown(showHeader);
        item.setAiReportEnabled(lastItemShown);
        item.setExportSessionEnabled(graded);
        item.setAccountProvider(listener);
        return item;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExcellent(ExcellentHolder holder) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExcellent(BoolStringHolder holder) {
        // The event carries the homework id in text and the new state in flag. An empty or null id
        // is ignored.
        String homeworkId = holder.text;
        if (!TextUtils.isEmpty(homeworkId)) {
            // A probe bean holding only the id is passed to indexOf, so finding the entry depends
            // on how HomeworkItemBean defines equals. An id that is not in the list changes
            // nothing.
            HomeworkItemBean body = new HomeworkItemBean();
            body.homework_id = homeworkId;
            int index = dataList.indexOf(body);
            if (index != -1) {
                HomeworkItemBean bean = dataList.get(index);
                // Example: flag true stores "1" and flag false stores "0". The whole list is then
                // redrawn rather than a single row.
                bean.is_excellent = holder.flag ? "1" : "0";
                notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShield(BoolStringPairHolder holder) {
        // Uses the same id lookup as the excellent handler, but updates the shield flag.
        String homeworkId = holder.text;
        if (!TextUtils.isEmpty(homeworkId)) {
            HomeworkItemBean body = new HomeworkItemBean();
            body.homework_id = homeworkId;
            int index = dataList.indexOf(body);
            if (index != -1) {
                HomeworkItemBean bean = dataList.get(index);
                bean.is_shield = holder.flag ? "1" : "0";
                // Depending on showMode, the new shield state may take the entry out of dataList.
                // The removal comes before notifyDataSetChanged, so the redraw already shows the
                // shorter list.
                if (shouldHideItem(bean)) {
                    dataList.remove(bean);
                }
                notifyDataSetChanged();
            }
        }
    }

    private boolean shouldHideItem(HomeworkItemBean bean) {
        // 隐藏被屏蔽的作业
        return (showMode == 2 || showMode == 1) && bean.is_shield == "1"
                // 隐藏未屏蔽的作业
                || showMode == 4 && bean.is_shield == "0";
    }
}
