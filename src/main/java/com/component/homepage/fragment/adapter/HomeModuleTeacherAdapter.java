/*
 * Shows a list of teachers, one row per TeacherInfo, and each row's holder fills in an avatar
 * image and a name.
 */
package com.component.homepage.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.bean.module.TeacherInfo;
import app.media4.ImageLoader;
import com.library.base.BaseActivity;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;

public class HomeModuleTeacherAdapter extends BaseRecyclerViewAdapter<TeacherInfo> {

	public HomeModuleTeacherAdapter(BaseActivity activity, RecyclerView view) {
		super(activity, view);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		// The position is used unchanged as the list index, so every adapter position must map to
		// a teacher.
		final TeacherInfo teacherInfo = getDataList().get(position);
		((TeacherHolder) holder).bind(teacherInfo);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(R.layout.homepage_module_teacher_item, parent, false);
		return new TeacherHolder(view);
	}

	public static class TeacherHolder extends RecyclerView.ViewHolder {
		/**
		 * 头像
		 */
		private RoundedImageView avatarView;
		/**
		 * 老师名字
		 */
		private TextView nameView;

		/**
		 * Looks up the avatar and name views once per holder, so bind reuses them each time the
		 * row is recycled.
		 */
		public TeacherHolder(View itemView) {
			super(itemView);
			initViews(itemView);
		}

		private void initViews(View view) {
			avatarView = view.findViewById(R.id.iv_url);
			nameView = view.findViewById(R.id.tv_name);
		}

		/**
		 * A null teacher leaves the row's previous avatar and name in place. Otherwise the avatar
		 * loads from teacherInfo.avatar with image_teacher_placeholder as its placeholder.
		 */
		public void bind(TeacherInfo teacherInfo) {
			if (teacherInfo == null) {
				return;
			}
			ImageLoader.loadWithPlaceholder(avatarView, teacherInfo.avatar, R.drawable.image_teacher_placeholder);
			nameView.setText(teacherInfo.userName);
		}
	}
}
