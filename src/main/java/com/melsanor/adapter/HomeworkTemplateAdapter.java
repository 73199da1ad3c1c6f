/*
 * Lists homework templates in up to three sections (enterprise, the user's own and system), each
 * led by a header row. setData sorts the templates into three lists, and rebuildItems flattens
 * them into items, where type "0" is a header and "1" is a template; getItemViewType maps these to
 * view types 1 and 0. Every change, whether from setData, addTemplate or a successful delete, goes
 * through rebuildItems, which ends with a full refresh. Tapping a template opens an editor. A
 * non-enterprise row can be swiped to reveal delete, which asks for confirmation, calls the delete
 * API and on success removes the template from userTemplates.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media4.DateTimeUtil;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.evaluate.enterprise.edit.EvaluateEntEditActivity;
import com.melsanor.activity.session.normal.edit.homework.HomeworkTemplateListActivity;
import com.melsanor.http.api.body.template.ApiTemplateDelete;
import com.melsanor.model.AdapterItem;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.SwipeMenuLayout;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 从模板新建 - Adapter
 */
public class HomeworkTemplateAdapter extends RecyclerView.Adapter {

    /**
     * Used as context for dialogs and navigation, and for its progress bar and finishing check
     * during deletion.
     */
    private final HomeworkTemplateListActivity activity;
    private final LayoutInflater inflater;
    /**
     * The flattened rows; the RecyclerView callbacks read only this list, never the three source
     * lists.
     */
    private List<AdapterItem> items;
    /**
     * Also the list that addTemplate prepends to and that a successful delete removes from.
     */
    private List<TemplateData> userTemplates;
    private List<TemplateData> systemTemplates;

    /**
     * Rendered first by rebuildItems, ahead of the user and system sections.
     */
    private List<TemplateData> enterpriseTemplates;

    public HomeworkTemplateAdapter(HomeworkTemplateListActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.userTemplates = new ArrayList<>();
        this.systemTemplates = new ArrayList<>();
        this.enterpriseTemplates = new ArrayList<>();
    }

    /**
     * Rebuilds every row from the three lists. A section whose list is empty gets no header.
     * Example: 2 enterprise, 0 user and 3 system templates give header, 2 templates, header, 3
     * templates, which is 7 rows.
     */
    private void rebuildItems() {
        items.clear();
        if (!enterpriseTemplates.isEmpty()) {
            AdapterItem header = new AdapterItem();
            // "0" marks a header row; getItemViewType turns it into view type 1.
            header.type = "0";
            header.object = new HeaderItem(
                    LanguageResources.getString(R.string.enterprise_Templates),
                    LanguageResources.getString(R.string.homework_evaluation_using_enterprise_templates)
            );
            items.add(header);

            for (TemplateData template : enterpriseTemplates) {
                AdapterItem item = new AdapterItem();
                item.type = "1";
                item.object = template;
                items.add(item);
            }
        }
        if (!userTemplates.isEmpty()) {
            AdapterItem my = new AdapterItem();
            my.type = "0";
            // The empty subtitle makes onBindViewHolder hide the subtitle view for this header.
            my.object = new HeaderItem(LanguageResources.getString(R.string.My_Templates), "");
            items.add(my);

            for (TemplateData template : userTemplates) {
                AdapterItem item = new AdapterItem();
                item.type = "1";
                item.object = template;
                items.add(item);
            }
        }

        if (!systemTemplates.isEmpty()) {
            AdapterItem official = new AdapterItem();
            official.type = "0";
            // The app-name placeholder in the section title is filled in before display.
            official.object = new HeaderItem(PlaceholderUtil.replaceAppName(activity, LanguageResources.getString(R.string.homework_eva_umu_templates)), "");
            items.add(official);

            for (TemplateData template : systemTemplates) {
                AdapterItem item = new AdapterItem();
                item.type = "1";
                item.object = template;
                items.add(item);
            }
        }
        // A full refresh with no per-item animation, since positions can shift across every
        // section.
        notifyDataSetChanged();
    }

    public void addTemplate(TemplateData data) {
        if (data == null) {
            return;
        }
        // Inserted at index 0 so the new template is first in the My section. A null argument
        // changes nothing.
        userTemplates.add(0, data);
        rebuildItems();
    }

    @Override
    public int getItemCount() {
        // items is set in the constructor, so this guard only matters if it were nulled later.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only "0" counts as a header; any other type string is drawn as a template card.
        final AdapterItem item = items.get(position);
        if ("0".equals(item.type)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                final TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
                final AdapterItem item = items.get(position);
                // The instanceof checks keep a mismatched type string and object from throwing a
                // ClassCastException; such a row is simply left unfilled.
                if (item.object instanceof TemplateData) {
                    TemplateData data = (TemplateData) item.object;

                    viewHolder.titleView.setText(data.title);
                    // For display, "enterprise" means type "3". Grouping and the tap action use
                    // isEnterpriseMould() instead.
                    final boolean isEnterprise = "3".equals(data.type);
                    // create_ts is taken as seconds and scaled to milliseconds, so "120" becomes
                    // 120000 ms before formatting; enterprise rows show their description instead.
                    String desc = isEnterprise
                            ? data.desc
                            : DateTimeUtil.formatIsoDateMillis(NumberUtil.parseLong(data.create_ts) * 1000L) + " " + LanguageResources.getString(R.string.add);
                    viewHolder.contentView.setText(desc);

                    String detail = TemplateData.getStatisticsString(activity, data.paragraph_num, data.question_num);
                    viewHolder.detailView.setText(detail);

                    // Tags the row view with its TemplateData.
                    viewHolder.itemView.setTag(item.object);
                    // New listeners are made on each bind so a recycled row always acts on the
                    // template it currently shows.
                    viewHolder.deleteView.setOnClickListener(new DeleteClickListener(data));
                    viewHolder.cardView.setOnClickListener(new TemplateClickListener(data));
                    // Enterprise rows cannot be swiped, so their delete button stays out of reach.
                    // This matches the delete path, which removes only from userTemplates.
                    viewHolder.swipeLayout.setSwipeEnable(!isEnterprise);
                }
                break;
            }
            case 1: {
                final TitleViewHolder viewHolder = (TitleViewHolder) holder;
                final AdapterItem item = items.get(position);
                if (item.object instanceof HeaderItem) {
                    HeaderItem headerItem = (HeaderItem) item.object;
                    viewHolder.titleView.setText(headerItem.title);
                    // Both branches are needed because a recycled header may have had its subtitle
                    // hidden or shown before.
                    if (TextUtils.isEmpty(headerItem.subtitle)) {
                        viewHolder.contentView.setVisibility(View.GONE);
                    } else {
                        viewHolder.contentView.setVisibility(View.VISIBLE);
                        viewHolder.contentView.setText(headerItem.subtitle);
                    }
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a template card and 1 is a section title. getItemViewType returns only
        // these two values.
        switch (viewType) {
            case 0:
                View templateView = inflater.inflate(R.layout.adapter_homework_template_card, parent, false);
                return new TemplateViewHolder(templateView);
            case 1:
                View titleView = inflater.inflate(R.layout.adapter_homework_template_title, parent, false);
                return new TitleViewHolder(titleView);
            default:
                return null;
        }
    }

    public void setData(List<TemplateData> templates) {
        // A null or empty input is ignored, leaving the previous rows on screen; any other input
        // replaces all three lists.
        if (templates == null || templates.isEmpty()) {
            return;
        }
        systemTemplates.clear();
        enterpriseTemplates.clear();
        userTemplates.clear();

        for (TemplateData item : templates) {
            // The system check comes first, so a template that also passes isEnterpriseMould()
            // lands in the system section.
            if (item.isSystemMould()) {
                systemTemplates.add(item);
            } else if (item.isEnterpriseMould()) {
                enterpriseTemplates.add(item);
            } else {
                userTemplates.add(item);
            }
        }
        rebuildItems();
    }

    /**
     * Row data for a section title. An empty subtitle means no subtitle line.
     */
    private static final class HeaderItem {
        public final String title;
        public final String subtitle;

        public HeaderItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private final class DeleteClickListener implements View.OnClickListener {
        private final TemplateData data;

        public DeleteClickListener(TemplateData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Deletion runs only from the dialog's positive button; cancelling leaves everything
            // as it was.
            new MaterialDialog.Builder(activity)
                    .content(LanguageResources.getString(R.string.dialog_title_delete_template))
                    .positiveText(LanguageResources.getString(com.library.base.R.string.OK))
                    .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                    .onPositive((dialog, which) -> deleteTemplate())
                    .show();
        }

        void deleteTemplate() {
            if (data == null) return;
            ApiTemplateDelete apiTemplateDelete = new ApiTemplateDelete();
            // Sent with the template's id, flagged as a template delete.
            apiTemplateDelete.isTemplate = true;
            apiTemplateDelete.id = data.id;

            ApiAgent.request(apiTemplateDelete.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    activity.showProgressBar();
                }

                @Override
                public void success(String command, String txt, ApiObj apiObj) {
                    // Skips touching the adapter once the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Removes the object from the user list with List.remove, which matches by
                    // equals, then rebuilds so the My header disappears if the list is now empty.
                    userTemplates.remove(data);
                    rebuildItems();
                }

                // On failure the list is left as it was.
                @Override
                public void failure(String command, String errorCode, String msg) {

                }

                @Override
                public void end() {
                    activity.hideProgressBar();
                }
            });
        }
    }

    private final class TemplateClickListener implements View.OnClickListener {
        private final TemplateData data;
        TemplateClickListener(TemplateData data) {
            this.data = data;
        }
        @Override
        public void onClick(View v) {
            // Enterprise templates open the enterprise evaluation editor by id and title. All
            // others start the question flow from the template data.
            if (data.isEnterpriseMould()) {
                EvaluateEntEditActivity.launchWithId(activity, data.id, data.title);
            } else {
                ActivityNavigator.goEvaluateQuestionFromTemplate(activity, data);
            }
        }
    }

    private static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public final View cardView;
        public final TextView deleteView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView detailView;
        public final SwipeMenuLayout swipeLayout;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.tv_delete);
            // The delete label is fixed, so it is set once per holder.
            deleteView.setText(LanguageResources.getString(R.string.del));
            titleView = itemView.findViewById(R.id.tv_mould_title);
            contentView = itemView.findViewById(R.id.tv_mould_content);
            detailView = itemView.findViewById(R.id.tv_mould_detail);
            cardView = itemView.findViewById(R.id.rl_card);
            swipeLayout = itemView.findViewById(R.id.swipeMenuLayout);
        }
    }

    private static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final TextView contentView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

}
