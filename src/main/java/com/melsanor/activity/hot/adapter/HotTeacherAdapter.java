/*
 * Shows teachers in a recycler list and lets the user follow or unfollow each one. The adapter
 * inflates one row layout and hands each TeacherInfo to a TeacherHolder, which fills the avatar,
 * name and count texts and drives the follow button. A tap flips the model's followed flag and the
 * button at once, then sends an add or delete request through updateFollow; a failure flips the
 * flag back. The button's width is fixed once per holder so both labels fit without the row
 * changing size.
 */
package com.melsanor.activity.hot.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.library.base.BaseActivity;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.http.api.body.ApiTeacherFollowAdd;
import com.melsanor.http.api.body.ApiTeacherFollowDelete;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.media4.ImageLoader;
import app.resource.LanguageResources;
import callback.DataCallback;
import formatter.TeacherStatsFormatter;

/**
 * Description: 热拍课 - 名师进阶Adapter
 */
public class HotTeacherAdapter extends AloneRecycleViewAdapter<TeacherInfo> {

    public HotTeacherAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener listener) {
        super(activity, recyclerView, listener);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only TeacherHolder instances for item
        // rows.
        TeacherHolder teacherHolder = (TeacherHolder) holder;
        TeacherInfo teacher = getDataList().get(position);
        teacherHolder.bind(teacher);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.homepage_hot_teacher_list_item, parent, false);
        return new TeacherHolder(itemView);
    }

    public static class TeacherHolder extends RecyclerView.ViewHolder {

        private RoundedImageView avatarView;
        private TextView nameView;
        private TextView groupCircleCountView;
        private TextView studentCountView;
        private TextView followButton;
        /**
         * The item the holder currently shows. A request that finishes after the row was recycled
         * for another teacher compares against it before repainting.
         */
        private TeacherInfo boundInfo;

        public TeacherHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            avatarView = view.findViewById(R.id.iv_url);
            nameView = view.findViewById(R.id.tv_name);
            groupCircleCountView = view.findViewById(R.id.tv_group_circle_count);
            studentCountView = view.findViewById(R.id.tv_student_count);
            followButton = view.findViewById(R.id.tv_follow);

            final Context context = followButton.getContext();
            Paint paint = followButton.getPaint();
            // Measures both labels in upper case and keeps the wider one, so the button is wide
            // enough for either state.
            float maxCountWidth = Math.max(
                    paint.measureText(LanguageResources.getString(R.string.following).toUpperCase()),
                    paint.measureText(LanguageResources.getString(R.string.follow).toUpperCase())
            );
            // The cast truncates the float width, so one pixel is added back: 57.6 becomes 57 and
            // then 58.
            int minWidth = (int) maxCountWidth + 1;
            ViewGroup.LayoutParams params = followButton.getLayoutParams();
            // Without layout params the width stays as inflated. Otherwise the text width plus the
            // start and end padding becomes the fixed width.
            if (params != null) {
                params.width = minWidth + followButton.getPaddingStart() + followButton.getPaddingEnd();
                followButton.setLayoutParams(params);
            }
        }

        private void showFollowState(TeacherInfo info) {
            // Only followed == 1 counts as following, and any other value shows the follow label.
            // The selected state also holds the toggle's current value for the click handler.
            followButton.setSelected(info.followed == 1);
            followButton.setText(LanguageResources.getString(info.followed == 1 ? R.string.following : R.string.follow));
        }

        public void bind(TeacherInfo info) {
            // A null item leaves the row showing whatever it was last bound to.
            if (info == null) return;
            boundInfo = info;

            ImageLoader.loadWithPlaceholder(avatarView, info.avatar, R.drawable.image_teacher_placeholder);
            nameView.setText(info.userName);

            Context context = itemView.getContext();
            String groupText = TeacherStatsFormatter.formatGroupCount(context, info.groupNum);
            String circleText = TeacherStatsFormatter.formatCircleCount(context, info.circleNum);
            // The group and circle counts share one text view, joined by two spaces.
            groupCircleCountView.setText(groupText + "  " + circleText);
            studentCountView.setText(TeacherStatsFormatter.formatStudentCount(context, info.affectStudentNum));

            followButton.setVisibility(info.isShowFollowBtn == 1 ? View.VISIBLE : View.GONE);
            showFollowState(info);
            // The listener is replaced on every bind, so it acts on the item just bound rather
            // than on one from a recycled row.
            followButton.setOnClickListener(v -> {
                // The new state is the opposite of what the button shows. For example, a selected
                // (following) button leads to an unfollow request.
                boolean isFollow = !followButton.isSelected();
                // The model and button update before the request is sent, and they are rolled
                // back if it fails.
                info.followed = isFollow ? 1 : 0;
                showFollowState(info);
                updateFollow(info.teacher_id, isFollow, new DataCallback<String>() {
                    @Override
                    public void success(String result) {
                    }

                    @Override
                    public void failure(String code, String msg) {
                        // Undoes the optimistic change by setting the opposite of the requested
                        // state.
                        info.followed = isFollow ? 0 : 1;
                        // Repaints only if this holder still shows the same item. Otherwise only
                        // the model is corrected, and the other row's button is left alone.
                        if (boundInfo == info) {
                            showFollowState(info);
                        }
                    }

                    @Override
                    public void end() {
                    }
                });
            });
        }

        /**
         * description : 名师进阶 更新关注状态
         */
        public void updateFollow(String teacherId, boolean isFollow, DataCallback<String> callback) {
            UMULog.d("updateFollowAsync: " + teacherId + " " + isFollow);
            // Following and unfollowing use different request bodies: the teacher id is stored as
            // teacherId for add and as famousId for delete. Both paths forward success, failure
            // and end to the optional callback, and success carries null because the response data
            // is not used.
            if (isFollow) {
                ApiTeacherFollowAdd apiTeacherFollowAdd = new ApiTeacherFollowAdd();
                apiTeacherFollowAdd.teacherId = teacherId;
                ApiAgent.request(apiTeacherFollowAdd.buildApiObj(), new ApiCallback() {

                    @Override
                    public void start() {
                    }

                    @Override
                    public void success(String code, String msg, ApiObj data) {
                        if (callback != null) callback.success(null);
                    }

                    @Override
                    public void failure(String code, String msg, String body) {
                        if (callback != null) callback.failure(code, msg);
                    }

                    @Override
                    public void end() {
                        if (callback != null) callback.end();
                    }
                });
            } else {
                ApiTeacherFollowDelete apiTeacherFollowDelete = new ApiTeacherFollowDelete();
                apiTeacherFollowDelete.famousId = teacherId;
                ApiAgent.request(apiTeacherFollowDelete.buildApiObj(), new ApiCallback() {

                    @Override
                    public void start() {
                    }

                    @Override
                    public void success(String code, String msg, ApiObj data) {
                        if (callback != null) callback.success(null);
                    }

                    @Override
                    public void failure(String code, String msg, String body) {
                        if (callback != null) callback.failure(code, msg);
                    }

                    @Override
                    public void end() {
                        if (callback != null) callback.end();
                    }
                });
            }
        }
    }
}
