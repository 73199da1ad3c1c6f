/*
 * A horizontal RecyclerView that lists PptTemplate thumbnails, each with a selected or normal
 * marker. The inner adapter holds the template list and the selected template. setTemplates,
 * setPptTemplate and item clicks all go through selectTemplate, which refreshes every row, scrolls
 * to the chosen item if it is in the list and reports its position to the listener. Both the
 * marker and the position lookup match templates with equals.
 */
package com.melsanor.view.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.model.PptTemplate;

import java.util.ArrayList;

public class TinyDiyMouldSelectLayout extends RecyclerView {

    /**
     * Created in initView from each constructor; the getters still check it for null.
     */
    private MouldSelectAdapter adapter;
    private OnSelectItemChangeListener selectItemChangeListener;

    public TinyDiyMouldSelectLayout(Context context) {
        super(context);
        initView(context);
    }

    public TinyDiyMouldSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TinyDiyMouldSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MouldSelectAdapter(context);
        setAdapter(adapter);
    }

    /**
     * The list is replaced before the default selection is applied, so the scroll position is
     * looked up in the new list.
     */
    public void setTemplates(PptTemplate defaultSelectTemplate, ArrayList<PptTemplate> templates) {
        adapter.setTemplates(defaultSelectTemplate, templates);
    }

    public ArrayList<PptTemplate> getPptTemplates() {
        if (adapter != null) {
            return adapter.getTemplates();
        }
        return null;
    }

    public PptTemplate getSelectPptTemplate() {
        if (adapter != null) {
            return adapter.getSelectedTemplate();
        }
        return null;
    }

    /**
     * Only selections made after this call are reported, including the one triggered by
     * setTemplates.
     */
    public void setOnSelectItemChangeListener(OnSelectItemChangeListener listener) {
        this.selectItemChangeListener = listener;
    }

    public void setPptTemplate(PptTemplate template) {
        adapter.setSelectedTemplate(template);
    }

    private class MouldSelectAdapter extends RecyclerView.Adapter<MouldSelectAdapter.MouldSelectViewHolder> {

        private final Context context;

        private ArrayList<PptTemplate> templates;

        private PptTemplate selectedTemplate;

        public MouldSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * notifyDataSetChanged runs for the new list, then again inside selectTemplate for the
         * marker change.
         */
        public void setTemplates(PptTemplate selectItem, ArrayList<PptTemplate> templates) {
            this.templates = templates;
            notifyDataSetChanged();
            selectTemplate(selectItem);
        }

        public ArrayList<PptTemplate> getTemplates() {
            return templates;
        }

        public PptTemplate getSelectedTemplate() {
            return selectedTemplate;
        }

        public void selectTemplate(PptTemplate template) {
            // A null template is ignored: the previous selection stays and no callback fires.
            if (template != null) {
                this.selectedTemplate = template;
                notifyDataSetChanged();
                // Stays -1 when there is no list or the template is not in it; the listener is
                // still called with -1.
                int pos = -1;
                if (templates != null) {
                    pos = templates.indexOf(template);
                    if (pos != -1) {
                        // Scrolls the enclosing RecyclerView, which the inner adapter can reach
                        // directly.
                        smoothScrollToPosition(pos);
                    }
                }
                if (selectItemChangeListener != null) {
                    selectItemChangeListener.onSelectItemChanged(pos, template);
                }
            }
        }

        public void setSelectedTemplate(PptTemplate selectedTemplate) {
            selectTemplate(selectedTemplate);
        }

        @Override
        public MouldSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ppt_template_select, parent, false);
            return new MouldSelectViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MouldSelectViewHolder holder, int position) {
            PptTemplate template = templates.get(position);
            // Null entries are not bound.
            if (template == null) {
                return;
            }
            SourceServiceFactory.create().loadImage(context, template.icon, holder.thumbnailView);
            // A row shows the selected icon when its template equals the stored selection.
            holder.selectIconView.setImageResource(template.equals(selectedTemplate) ? R.drawable.ic_ppt_mould_select : R.drawable.ic_ppt_mould_normal);
            // Each bind attaches a listener that captures the row's template rather than its
            // position.
            holder.itemView.setOnClickListener(new TemplateClickListener(template));
        }

        @Override
        public int getItemCount() {
            // With no list yet, the view shows no items.
            if (templates == null) {
                return 0;
            }
            return templates.size();
        }

        public class MouldSelectViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnailView;
            private ImageView selectIconView;

            public MouldSelectViewHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.iv_ppt_template);
                selectIconView = itemView.findViewById(R.id.iv_select);
            }
        }

        private class TemplateClickListener implements OnClickListener {

            private final PptTemplate template;

            public TemplateClickListener(PptTemplate template) {
                this.template = template;
            }

            @Override
            public void onClick(View v) {
                selectTemplate(template);
            }
        }
    }

    /**
     * position is the index of the template in the current list, or -1 when it is absent.
     */
    public interface OnSelectItemChangeListener {
        void onSelectItemChanged(int position, PptTemplate selectTemplate);
    }
}
