/*
 * Shows a course template's structure in a RecyclerView. The list has an optional header row for
 * tags and info at position 0, then the chapters and sessions from elements, then one footer row.
 * setData keeps only chapters and sessions of valid types. If none remain, it appends cached
 * elements found by cacheId and hides the footer. Positions map to element indexes by subtracting
 * the header count. View types separate chapters, sessions whose chapterId parses to 0, and
 * sessions inside a chapter. The footer is created in onCreateViewHolder, and footerState keeps
 * any state set before that, so it is applied once the footer exists.
 */
package com.melsanor.template.course.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.library.util.NumberUtil;
import com.melsanor.adapter.item.SpaceItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.componentservice.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.support.media.UMULog;
import com.melsanor.template.course.bean.TemplateTagsHolder;
import com.melsanor.template.course.item.SimpleChapterItem;
import com.melsanor.template.course.item.SimpleSessionBaseItem;
import com.melsanor.template.course.item.SimpleSessionInnerItem;
import com.melsanor.template.course.item.SimpleSessionOuterItem;
import com.melsanor.template.course.item.SimpleTextAndTagItem;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

public class CourseTemplateSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int typeSpace = -2; // 底部Footer
    private final int typeTag = -11; // 课程信息
    private final int typeOuter = 1; // 单个课件
    private final int typeInner = 2; // 章节内课件
    private final int typeChapter = 3; // 章节

    private final Activity activity;
    private final String cacheId;
    /**
     * setData replaces this list with the caller's own list object.
     */
    public List<GroupElement> elements = Lists.newArrayList();
    /**
     * A new holder has no tags, no info and enabled false, so no header is shown until setData
     * supplies one.
     */
    private TemplateTagsHolder templateInfo = new TemplateTagsHolder();

    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    // 0 正常, 1 加载中, 2 无数据, 其他 隐藏
    private int footerState;

    public CourseTemplateSessionAdapter(Activity activity, String cacheId) {
        super();
        this.activity = activity;
        this.cacheId = cacheId;
        // Paired with getItemId, which returns the position as the id.
        setHasStableIds(true);
    }

    private int getFixedItemCount() {
        // The footer row is always counted, even when there are no elements.
        return 1;//footer
    }

    private int getHeaderCount() {
        if (templateInfo == null) {
            return 0;
        }
        // One header row if any of tags, info or enabled is set. With only enabled true, the count
        // is 1 and every element moves down one position.
        return templateInfo.hasTags() || templateInfo.hasInfo() || templateInfo.isEnabled() ? 1 : 0;
    }

    /**
     * Appends cached elements without running filterElements on them. It then sets state 3, which
     * collapses the footer.
     */
    private void loadCachedElements() {
        if (elements == null) {
            elements = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(cacheId)) {
            List<ElementDataBean> beans = ElementCacheHelper.getCacheElements(cacheId);
            if (beans != null) {
                elements.addAll(GroupElement.valuesOf(beans));
            }
        }
        setFooterState(3);
    }

    /**
     * Only the idle state 0 moves to loading (1); clicks in any other state are ignored.
     */
    public synchronized void retryLoad() {
        if (!isFooterIdle()) {
            return;
        }
        setFooterState(1);
    }


    /**
     * With a header, position 3 maps to element index 2; without one, it maps to 3.
     */
    public int toDataPosition(int position) {
        return position - getHeaderCount();
    }

    public void setData(List<GroupElement> data, @NonNull TemplateTagsHolder info) {
        templateInfo = info;
        if (data == null) {
            data = new ArrayList<>();
        }
        // Filters the caller's list in place, and that same list then becomes elements.
        filterElements(data);
        elements = data;
        if (data.size() == 0) {
            loadCachedElements();
        } else {
            setFooterState(0);
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        UMULog.e("CTSAdapter", "setFooterState : " + state);
        if (footerView == null) {
            UMULog.e("CTSAdapter", "setFooterState footerView == null");
            return;
        }
        // The height is reset to wrap content on each call, so a footer collapsed by an earlier
        // state shows again for states 0, 1 and 2.
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        params.height = RecyclerView.LayoutParams.WRAP_CONTENT;

        switch (state) {
            case 1:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(LanguageResources.getString(R.string.footer_loading_public));
                break;
            case 2:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(LanguageResources.getString(R.string.footer_empty_public));
                break;
            case 0:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                break;
            // Any other state, such as 3 from loadCachedElements, collapses the footer to zero
            // height.
            default:
                params.height = 0;
                break;
        }
        footerView.setLayoutParams(params);
    }

    public void filterElements(List<GroupElement> data) {
        if (data == null) {
            return;
        }
        List<GroupElement> tempList = new ArrayList<>();
        // Keeps chapters and sessions whose type passes isValidSessionType. Non-chapter elements
        // with no session are dropped.
        for (GroupElement element : data) {
            if (element.isChapter
                    || (element.session != null && SessionDisplayHelper.isValidSessionType(element.session.type))) {
                tempList.add(element);
            }
        }
        // Refills the same list instead of returning a new one, so the caller's reference sees the
        // result.
        data.clear();
        data.addAll(tempList);
    }

    public boolean isFooterIdle() {
        return footerState == 0;
    }

    @Override
    public int getItemCount() {
        // With a header and 4 elements, the count is 4 + 1 + 1 = 6.
        int count = (elements == null ? 0 : elements.size()) + getHeaderCount() + getFixedItemCount();
        UMULog.e("CTSAdapter", "getItemCount : " + count);
        return count;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the position rather than the element, so moved elements keep the id of
        // their slot.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        UMULog.e("CTSAdapter", "getItemViewType : " + position);
        if (position == 0 && getHeaderCount() != 0) {
            return typeTag;
        } else {
            int realPos = toDataPosition(position);
            // Any position past the last element is the footer. Without a header and with 4
            // elements, position 4 is typeSpace.
            if (realPos >= elements.size()) {
                return typeSpace;
            }
            GroupElement data = elements.get(realPos);
            UMULog.e("CTSAdapter", "getItemViewType : " + data.toString());
            // A session whose chapterId parses to 0 sits outside any chapter (typeOuter); any
            // other value means it is inside one (typeInner).
            return data.isChapter ? typeChapter : NumberUtil.parseInt(data.session.chapterId) == 0 ? typeOuter : typeInner;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer and unknown types have nothing to bind; setFooterState draws the footer.
        switch (getItemViewType(position)) {
            case typeTag:
                ((SimpleTextAndTagItem) holder).bind(0, templateInfo);
                break;
            case typeOuter:
            case typeInner:
                Item sessionItem = (SimpleSessionBaseItem) holder;
                int orginPosition = toDataPosition(position);
                // Bound only when the mapped index is inside elements.
                if (elements != null && elements.size() > orginPosition) {
                    sessionItem.bind(orginPosition, this.elements.get(orginPosition).session);
                }
                break;
            case typeChapter:
                Item chapterItem = (SimpleChapterItem) holder;
                int originPosition = toDataPosition(position);
                if (elements != null && elements.size() > originPosition) {
                    chapterItem.bind(originPosition, this.elements.get(originPosition).chapter);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case typeTag:
                return new SimpleTextAndTagItem(parent);
            case typeOuter:
                return new SimpleSessionOuterItem(parent);
            case typeInner:
                return new SimpleSessionInnerItem(parent);
            case typeChapter:
                return new SimpleChapterItem(parent);
            case typeSpace:
                return getFooterHolder(parent);
            // Unknown types get an empty row of zero height.
            default:
                SpaceItem spaceItem = new SpaceItem(parent);
                spaceItem.setHeight(0);
                return spaceItem;
        }
    }

    private RecyclerView.ViewHolder getFooterHolder(ViewGroup parent) {
        // Every footer creation replaces the stored footer fields, so setFooterState acts on the
        // footer created last.
        footerView = LayoutInflater.from(activity).inflate(com.melsanor.support.ui.R.layout.widget_footer, parent, false);
        footerView.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.White));
        footerProgress = footerView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
        footerText = footerView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
        footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
        footerView.setOnClickListener(new FooterClickListener());
        // Applies the state that was set before this footer existed.
        setFooterState(footerState);
        return new RecyclerView.ViewHolder(footerView) {
        };
    }

    private final class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            retryLoad();
        }
    }
}
