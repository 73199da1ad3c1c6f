/*
 * Drives a RecyclerView that edits an enroll form: a header row, one row per contact field, a
 * "more info" row and a bottom spacer. EnrollCreateActivity supplies the header and more-info
 * wiring, whether enroll is open, and the group id. The adapter keeps the caller's contact list
 * and changes it in place when rows are removed or refreshed. Row positions come from contact
 * indexes shifted by one for the header. When extras are hidden or enroll is closed, only two rows
 * are shown.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.EnrollCreateActivity;
import com.melsanor.model.ContactInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;

import java.util.List;

public class EnrollCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_MORE_INFO = 2;
    private static final int TYPE_BOTTOM_BLANK = 4;

    private final EnrollCreateActivity activity;
    private final LayoutInflater      inflater;

    /**
     * Shared with whoever passed it in, and changed in place by removal and refresh;
     * getContactCount treats null as empty.
     */
    private List<ContactInfo> contacts;
    private final boolean hideExtras;
    private final boolean readOnly;
    private final boolean showTips;

    public EnrollCreateAdapter(EnrollCreateActivity activity, List<ContactInfo> contacts, boolean hideExtras, boolean readOnly,boolean showTips) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.contacts = contacts;
        this.hideExtras = hideExtras;
        this.readOnly = readOnly;
        this.showTips = showTips;
    }

    /**
     * Position 0 is the header, so contact index 0 maps to row 1.
     */
    private int toItemPosition(int contactIndex) {
        return 1 + contactIndex;
    }

    /**
     * Inverse of toItemPosition; returns null for the header row, for rows past the list, or when
     * the list is null.
     */
    private ContactInfo getContact(int position) {
        int contactIndex = position - 1;
        if (contacts != null && contactIndex >= 0 && contacts.size() > contactIndex) {
            return contacts.get(contactIndex);
        }
        return null;
    }

    public int getContactCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * indexOf matches by equals, so removing and re-adding at the same index swaps in the passed
     * instance; only that row is rebound. An unknown contact is ignored.
     */
    public void refreshContact(ContactInfo contact) {
        int i = contacts.indexOf(contact);
        if (i != -1) {
            contacts.remove(i);
            contacts.add(i, contact);
            notifyItemChanged(toItemPosition(i));
        }
    }

    /**
     * The list changes wholesale, so every row is rebound.
     */
    public void setContacts(List<ContactInfo> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Collapsed mode: position 0 is the header and position 1 is the last row, which makes it
        // the bottom spacer, so no contact rows appear.
        if (hideExtras || !activity.isEnrollOpen()) {
            return 2;
        }
        // Example: 3 contacts, editable gives 6 rows (0 head, 1-3 info, 4 more info, 5 spacer);
        // read-only gives 5 rows, with row 4 becoming the spacer.
        return 1 +                               // head
                getContactCount() +              // contacts
                1 +                              // more info
                1 +                              // bottom space
                (readOnly ? -1 : 0 /* no more info row when read-only */);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_BOTTOM_BLANK;
        } else if (position < toItemPosition(getContactCount())) {
            return TYPE_INFO;
        } else {
            return TYPE_MORE_INFO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only contact rows depend on position; the header, more-info and spacer rows are fully
        // set up when they are created.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_INFO) {
            InfoViewHolder ivh = (InfoViewHolder) holder;
            ContactInfo contact = getContact(position);
            if (contact != null) {
                ivh.nameView.setText(contact.questionTitle);
                // isRequired is parsed as a number, and 1 selects the "required" label.
                ivh.requiredView.setText(NumberUtil.parseInt(contact.isRequired) == 1 ?
                        LanguageResources.getString(R.string.required) :
                        LanguageResources.getString(R.string.questionnaire_required_no));
                ImageView checkView = ivh.checkView;
                // Listeners are replaced on each bind, so a recycled holder acts on the contact it
                // currently shows.
                checkView.setOnClickListener(new RemoveContactClickListener(contact));
                ivh.itemView.setOnClickListener(new EditContactClickListener(contact));

                // Must-key fields lose the clickable background, and their remove listener does
                // nothing. Padding is reapplied in both cases because setting a background can
                // reset it.
                if (NumberUtil.parseInt(contact.isMustKey) == 1) {
                    checkView.setBackgroundDrawable(null);
                } else {
                    checkView.setBackgroundResource(ThemeUtil.getBackgroundRes(activity));
                }
                int padding = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
                checkView.setPaddingRelative(padding, 0, padding, 0);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
        case TYPE_HEAD:
            // The activity initializes header views and listeners on the inflated view. Tip
            // visibility is fixed from showTips at creation time.
            v = inflater.inflate(R.layout.adapter_enroll_edit_head, parent, false);
            activity.initHeadView(v);
            activity.initHeadListener(v);
            final HeadViewHolder headViewHolder = new HeadViewHolder(v);
            headViewHolder.setTipsVisible(showTips);
            viewHolder = headViewHolder;
            break;

        case TYPE_INFO:
            v = inflater.inflate(R.layout.adapter_enroll_edit_info, parent, false);
            // InfoViewHolder's constructor does not look up views, so its fields are filled here.
            InfoViewHolder ivh = new InfoViewHolder(v);
            ivh.checkView = (ImageView) v.findViewById(R.id.iv_check);
            ivh.nameView = (TextView) v.findViewById(R.id.tv_name);
            ivh.requiredView = (TextView) v.findViewById(R.id.tv_required);
            viewHolder = ivh;
            break;

        case TYPE_MORE_INFO:
            v = inflater.inflate(R.layout.adapter_enroll_edit_more_info, parent, false);
            ((TextView) v.findViewById(R.id.tv_title)).setText(LanguageResources.getString(R.string.enroll_edit_more_info));
            activity.initMoreInfoListener(v);
            viewHolder = new MoreInfoViewHolder(v);
            break;

        case TYPE_BOTTOM_BLANK:
            // The spacer is built in code: full width, spacing_large high, with a spacing_normal
            // top margin. The cast works because RecyclerView.LayoutParams extends
            // MarginLayoutParams.
            v = new View(activity);
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_large));
            ((ViewGroup.MarginLayoutParams) params).topMargin = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
            v.setLayoutParams(params);
            viewHolder = new BottomSpaceViewHolder(v);
            break;

        default:
            break;
        }
        return viewHolder;
    }


    /**
     * Finds the tips view once, at construction; setTipsVisible hides it with GONE so it takes no
     * space.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsView;

        public HeadViewHolder(View itemView) {
            super(itemView);

            tipsView = itemView.findViewById(R.id.tv_try_learning_new_function_tips);
        }

        @UiThread
        public void setTipsVisible(boolean visible) {
            tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Plain holder whose view fields are assigned by onCreateViewHolder, not by the constructor.
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView  nameView;
        public TextView  requiredView;

        public InfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Removes one contact field when its check view is tapped.
     */
    private class RemoveContactClickListener implements View.OnClickListener {

        private final ContactInfo contact;

        public RemoveContactClickListener(ContactInfo contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            // Read-only forms show the locked tip instead of changing anything.
            if (readOnly) {
                activity.showLockedTip();
                return;
            }
            if (NumberUtil.parseInt(contact.isMustKey) == 1) {
                return;
            }
            // The index is captured before removal so that the notified row matches the list
            // position the contact occupied.
            int i = contacts.indexOf(contact);
            if (i != -1) {
                contacts.remove(contact);
                notifyItemRemoved(toItemPosition(i));
            }
        }
    }

    /**
     * Opens the contact-info editor for the tapped row unless the form is read-only.
     */
    private class EditContactClickListener implements View.OnClickListener {

        private final ContactInfo contact;

        public EditContactClickListener(ContactInfo contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            if (readOnly) {
                activity.showLockedTip();
                return;
            }
            // Passes the activity's group id and the bound contact to the editor.
            ActivityNavigator.startContactInfoEnroll(activity, activity.getGroupId(), contact, 100);
        }
    }


    /**
     * Holder with no fields; the more-info row's title and listener are set when it is created.
     */
    public static class MoreInfoViewHolder extends RecyclerView.ViewHolder {
        public MoreInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the code-built spacer view that sits at the last position.
     */
    public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {
        public BottomSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
