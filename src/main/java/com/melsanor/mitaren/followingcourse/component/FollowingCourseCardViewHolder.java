/*
 * Binds one followed course card: cover image, title, session count, participant count and a pin
 * marker. Tapping the card opens the group report screen; the more button opens a popup whose
 * choices either navigate (report, preview, assign task) or go back through the follow listener
 * (pin, unpin, unfollow). The course view model is looked up from the activity only to read the
 * department id for the report route.
 */
package com.melsanor.mitaren.followingcourse.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.mitaren.followingcourse.FollowingCourseViewModel;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.widget.iconfont.UmuIconFont;
import com.melsanor.widget.recycle.BaseViewHolder;

import java.util.HashMap;

import app.mitaren.FollowListener;

import app.dispatch2.RouteNavigator;

import homepage.HomePageItemWrapper;

import app.image3.ImageRequestBuilder;

import app.resource.LanguageResources;

import app.source.auth.SourceServiceFactory;

public class FollowingCourseCardViewHolder extends BaseViewHolder<HomePageItemWrapper> {

    private ImageView coverImage;
    private TextView  titleView;
    private TextView  childCountView;
    private TextView  joinCountView;
    private View      pinView;

    private PopupItemMenu popupMenu;
    /**
     * Given by the adapter; receives the pin, unpin and unfollow choices from the popup.
     */
    private final FollowListener listener;

    public FollowingCourseCardViewHolder(@NonNull ViewGroup parent, @NonNull FollowListener listener) {
        super(parent, com.melsanor.component.mitaren.R.layout.adapter_following_course);
        this.listener = listener;
    }

    private void openGroupDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        FollowingCourseViewModel viewModel = new ViewModelProvider(activity)
                .get(FollowingCourseViewModel.class);
        // The department id comes from the activity-scoped course view model, while the group id
        // and title come from the bound item.
        hashMap.put("departmentID", viewModel.getDepartmentId());
        hashMap.put("groupID", item.getObjId());
        hashMap.put("groupTitle", item.getShareCardView());
        RouteNavigator.openWithMap(activity, "umu://platformManage/department/dashboard/group/detail", hashMap);
    }

    private void showMorePopup(View v) {
        // The menu is built once per holder and then reused, so which optional entries it holds
        // depends on the teacher permissions at the first open.
        if (popupMenu == null) {
            popupMenu = new PopupItemMenu(activity);
            popupMenu.addFontItem(UmuIconFont.Visible,
                    LanguageResources.getString(R.string.watch_report));
            popupMenu.addIconItem(R.drawable.ic_popup_course_preview,
                    LanguageResources.getString(R.string.course_preview));
            popupMenu.addFontItem(UmuIconFont.Pin,
                    LanguageResources.getString(R.string.top)).setId(R.id.pop_top);
            popupMenu.addFontItem(UmuIconFont.Unpin,
                    LanguageResources.getString(R.string.top_cancel)).setId(R.id.pop_top_cancel);
            if (Teacher.subscribeInMitaRen()) {
                popupMenu.addIconItem(R.drawable.ic_popup_unsubscribe,
                        LanguageResources.getString(R.string.unfollow));
            }
            if (Teacher.assignTasksInMitaRen()) {
                popupMenu.addFontItem(UmuIconFont.Assign,
                        LanguageResources.getString(R.string.assign_learning_task));
            }
        }
        // The listener is set on every open and reads this.item at click time, so a choice applies
        // to the item currently bound to the holder. Choices are matched by their localized label
        // text, so each label must differ from the others.
        popupMenu.setItemClickListener((item, type) -> {
            if (LanguageResources.getString(R.string.watch_report).equals(type)) {
                openGroupDetail();
            } else if (LanguageResources.getString(R.string.course_preview).equals(type)) {
                ActivityNavigator.startGroupPreview(activity, this.item.getObjId());
            } else if (LanguageResources.getString(R.string.top).equals(type)) {
                // Pin and unpin use the item id, whereas report, preview, unfollow and assign use
                // the object id.
                listener.onFollowChanged(true, this.item.getId());
            } else if (LanguageResources.getString(R.string.top_cancel).equals(type)) {
                listener.onFollowChanged(false, this.item.getId());
            } else if (LanguageResources.getString(R.string.unfollow).equals(type)) {
                listener.remove(this.item.getObjId());
            } else if (LanguageResources.getString(R.string.assign_learning_task).equals(type)) {
                ActivityNavigator.openOjtAssign(ThemeUtil.getContext(activity), this.item.getObjId(), "group");
            }
        });
        View topItem = popupMenu.findItem(R.id.pop_top);
        View topCancelItem = popupMenu.findItem(R.id.pop_top_cancel);
        // Only one of the two pin entries is visible: a locked item offers unpin, any other item
        // offers pin.
        if (item.isLocked()) {
            topItem.setVisibility(View.GONE);
            topCancelItem.setVisibility(View.VISIBLE);
        } else {
            topItem.setVisibility(View.VISIBLE);
            topCancelItem.setVisibility(View.GONE);
        }
        popupMenu.showAnchored(v);
    }

    @Override
    protected void initView(@NonNull View itemView) {
        coverImage     = (ImageView) itemView.findViewById(com.melsanor.component.mitaren.R.id.iv_photo);
        titleView      = (TextView) itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_title);
        childCountView = (TextView) itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_child_count);
        joinCountView  = (TextView) itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_join_count);
        pinView        = itemView.findViewById(com.melsanor.component.mitaren.R.id.iv_pin);

        View moreView = itemView.findViewById(com.melsanor.component.mitaren.R.id.iv_more);
        // The more button has its own listener, so tapping it opens the menu rather than the
        // card's report screen.
        moreView.setOnClickListener(this::showMorePopup);
        itemView.setOnClickListener(v -> openGroupDetail());
    }

    public void bind(int position, @NonNull HomePageItemWrapper item) {
        super.bind(position, item);
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .setContext(activity)
                .setUrl(item.getHeadImg(coverImage.getWidth()))
                .setCrop(true)
                .into(coverImage));

        titleView.setText(item.getShareCardView());
        int subCount = item.getCount();
        // The session count is passed as the plural selector and again as a string argument, while
        // the total below is passed as an int both times.
        childCountView.setText(LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count,
                subCount, String.valueOf(subCount)));
        int total = item.getTotal();
        joinCountView.setText(LanguageResources.getPluralFormatted(R.plurals.followed_group_participation_number,
                total, total));
        // The marker follows the same locked flag that picks which pin entry the popup shows.
        pinView.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
    }
}
