/*
 * Lists an assignment's members, each with avatar, name, account or people count, and a delete
 * icon. getDataItemViewType returns 11 for every position, so each data row is created and bound
 * as a CooperateMemberViewHolder. Binding sets the member on the holder and then calls bind. A
 * delete tap only shows a confirmation and reports the member to OnMemberDeleteListener. The
 * adapter never removes the item itself, so the listener must update the data.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarDrawables;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.AssignMember;

public class AssignMemberAdapter extends BaseRecyclerViewAdapter<AssignMember> {

	/* 主创人*/
	private static final int ITEM_CREATOR = 10;
	
	/* 协作人 */
	private static final int ITEM_COOPERATE = 11;


	/**
	 * May be null; the dialog callback checks it before reporting a removal.
	 */
	private OnMemberDeleteListener listener;
	
	public AssignMemberAdapter(BaseActivity activity, RecyclerView recyclerView,
							   OnMemberDeleteListener listener) {
		super(activity, recyclerView);
		this.listener = listener;
	}

	@Override
	public int getDataCount() {
		return super.getDataCount();
	}
	
	@Override
	public int getDataItemViewType(int position) {
		// A fixed 11 (ITEM_COOPERATE) means bindItem always takes the cooperate branch.
		return 11;
	}
	
	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		final int itemType = getDataItemViewType(position);
		switch (itemType) {
		case ITEM_CREATOR:
			CreatorViewHolder viewHolder0 = (CreatorViewHolder)holder;
			// The creator holder is bound with null, and bind returns at once on a null member, so
			// this branch fills in nothing.
			viewHolder0.bindMember(null).bind();
			break;
		case ITEM_COOPERATE:
			CooperateMemberViewHolder holder1 = (CooperateMemberViewHolder)holder;
			holder1.bindMember(dataList.get(position)).bind();
			break;
		default:
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Codes 10 and 11 match ITEM_CREATOR and ITEM_COOPERATE; any other type gets null.
		switch (viewType) {
		case 10:
			View itemView0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cooperate_creator, parent, false);
			return new CreatorViewHolder(itemView0);
		case 11:
			View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cooperate_member, parent, false);
			return new CooperateMemberViewHolder(itemView1);
		default:
			break;
		}
		return null;
	}
	
	public class CreatorViewHolder extends RecyclerView.ViewHolder {

		public AvatarLayout avatarLayout;
		public NameLayout nameLayout;
		public TextView emailText;
		
		private AssignMember member;

		public CreatorViewHolder(View itemView) {
			super(itemView);
			TextView creatorText = itemView.findViewById(R.id.creator_tv);
			creatorText.setText(LanguageResources.getString(R.string.owner));
			avatarLayout = itemView.findViewById(R.id.avatar_layout);
			nameLayout = itemView.findViewById(R.id.avatar_bar_layout);
			emailText = itemView.findViewById(R.id.tv_email);
		}
		
		public CreatorViewHolder bindMember(AssignMember member) {
			this.member = member;
			return this;
		}
		
		public void bind() {
			
			if(member == null) {
				return;
			}
			
			// The member id, parsed as an int, is passed alongside the image URL, level and
			// achievement flag.
			avatarLayout.setAvatarWithLevel(member.getImageUrl(), NumberUtil.parseInt(member.getId()),
					member.getLevel(), member.isShowAchievement());
			if(TextUtils.isEmpty(member.getName())){
				nameLayout.setVisibility(View.GONE);
			}else {
				nameLayout.setVisibility(View.VISIBLE);
				nameLayout.setNameWithLevel(member.getName(),
						member.getMedalRId(),
						member.isShowAchievement());
			}

			if (TextUtils.isEmpty(member.getAccount())) {
				emailText.setVisibility(View.GONE);
			} else {
				emailText.setVisibility(View.VISIBLE);
				emailText.setText(member.getAccount());
			}
		}
	}
	
	public class CooperateMemberViewHolder extends RecyclerView.ViewHolder {
		
		public AvatarLayout avatarLayout;
		public NameLayout nameLayout;
		public TextView emailText;
		public ImageView deleteIcon;

		private AssignMember member;

		public CooperateMemberViewHolder(View itemView) {
			super(itemView);
			avatarLayout = itemView.findViewById(R.id.avatar_layout);
			nameLayout = itemView.findViewById(R.id.avatar_bar_layout);
			emailText = itemView.findViewById(R.id.tv_email);
			deleteIcon = itemView.findViewById(R.id.iv_delete);
 		}
		
		public CooperateMemberViewHolder bindMember(AssignMember member){
			this.member = member;
			return this;
		}
		
		/* 协作人 */
		public void bind() {

			if(member == null) {
				return;
			}

			// An empty name hides the name layout rather than showing a blank line.
			if(TextUtils.isEmpty(member.getName())){
				nameLayout.setVisibility(View.GONE);
			}else {
				nameLayout.setVisibility(View.VISIBLE);
				nameLayout.setNameWithLevel(member.getName(),
						member.getMedalRId(),
						member.isShowAchievement());
			}

			Drawable bgDrawable;
			// account_type must be non-null, since switching on a null String throws
			// NullPointerException. User rows use the default avatar, and class, group and
			// department use their own icons. Any other value uses the generic group icon.
			switch (member.account_type) {
				case "user": {
					bgDrawable = AvatarDrawables.getDefaultDrawable(itemView.getContext());
					break;
				}
				case "class": {
					bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_class);
					break;
				}
				case "group": {
					bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_group);
					break;
				}
				case "department": {
					bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_department);
					break;
				}
				default: {
					bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_account_group);
					break;
				}
			}
			// The type-based background is set before the avatar image is applied.
			avatarLayout.setAvatarBackgroundDrawable(bgDrawable);

			avatarLayout.setAvatarWithLevel(member.getImageUrl(), NumberUtil.parseInt(member.getId()),
					member.getLevel(), member.isShowAchievement());
			// User rows show the account text. Other types show a people count taken from
			// user_num. Both branches clear the text when the value is empty.
			if("user".equals(member.account_type)) {
				if (!TextUtils.isEmpty(member.getAccount())) {
					emailText.setText(member.getAccount());
				} else {
					emailText.setText("");
				}
			}else {
				// Example: user_num "12" parses to 12, which both picks the plural form and fills
				// its count.
				final String account = member.user_num;
				if(!TextUtils.isEmpty(account)) {
					final int value = NumberUtil.parseInt(account);
					emailText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, value, value));
				} else {
					emailText.setText("");
				}
			}
			
			// A new listener per bind captures this row's member, so a recycled row deletes the
			// member it now shows.
			deleteIcon.setOnClickListener(new DeleteMemberClickListener(member));
		}
	}
	
	private class DeleteMemberClickListener implements View.OnClickListener {
		
		private AssignMember member;
		
		public DeleteMemberClickListener(AssignMember member) {
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			// onMemberRemoved is called only from the dialog callback, after the user confirms.
			DialogHelper.showSimpleDialog(
					activity,
					LanguageResources.getString(com.library.base.R.string.note),
					LanguageResources.getString(R.string.Sure_you_want_to_delete),
					LanguageResources.getString(com.library.base.R.string.Cancel),
					LanguageResources.getString(com.library.base.R.string.OK),
					null,
					(dialog, which) -> {
						if(listener != null) {
							listener.onMemberRemoved(member);
						}
					}
			);
		}

	}
	
	public interface OnMemberDeleteListener {
		void onMemberRemoved(AssignMember member);
	}
}
