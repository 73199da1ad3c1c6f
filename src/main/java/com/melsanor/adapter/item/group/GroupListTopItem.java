/*
 * Header row above a group's session list that shows the session count, search and sort controls,
 * a change-order link and a dismissible mode tip. onBindData takes the sort flag from groupInfo,
 * then calls refreshView, which works out visibility from the bound data plus fields set by
 * callers: minCount through setCount, and isStudentRole and canOrder through setRoleMode. Each
 * setter reruns refreshView, so the order of calls does not change the result. updateStateViews
 * runs after refreshView, so its permission branches can hide the change-order link that
 * refreshView may have shown. Clicks post EventBus events to change order or flip sorting, open
 * search, or dismiss the tip.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.GroupCount;
import com.melsanor.model.GroupData;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.widget.iconfont.UmuIconFont;

import org.greenrobot.eventbus.EventBus;

import event.GroupChangeOrderEvent;
import event.GroupSessionSortEvent;

import app.cooperation.CooperationPermissions;

import app.density.DensityUtil;

import app.resource.LanguageResources;

public class GroupListTopItem extends Item<GroupData> implements View.OnClickListener {

    private TextView infoText;

    private View searchView;
    private View orderView;
    private ImageView orderIcon;

    private View dividerView;
    private TextView changeOrderText;

    private View modeTipsView;
    private TextView modeTipsText;
    private View modeTipsDeleteView;

    /**
     * Chooses the tip wording and whether tapping the tip opens the explanation dialog.
     */
    private boolean isStudentRole;
    /**
     * Once set by the delete button, it keeps the tip hidden on every later refresh of this item.
     */
    private boolean modeTipsDismissed;
    /**
     * When true, the change-order link and its divider stay hidden.
     */
    private boolean canOrder;

    /**
     * When null, the bound session count decides whether the controls show. Once set, only
     * minCount > 1 does, so minCount 1 hides search and sort even with 5 sessions.
     */
    private Integer minCount;
    /**
     * A value of 1 shows the down icon; any other value shows the up icon.
     */
    @Res.SessionSortType
    public int sortType = 1;

    public GroupListTopItem(ViewGroup parent) {
        super(R.layout.adapter_group_list_top, parent);
    }

    @Override
    protected void initViews() {
        TextView courseShowList = findViewById(R.id.course_show_list);
        courseShowList.setText(LanguageResources.getString(R.string.course_show_list_2));

        infoText = findViewById(R.id.tv_element_info);

        // 排序操作
        searchView = findViewById(R.id.l_search);
        orderView = findViewById(R.id.l_order);
        orderIcon = findViewById(R.id.iv_order);

        dividerView = findViewById(R.id.line_divider);
        changeOrderText = findViewById(R.id.tv_change_order);
        changeOrderText.setText(LanguageResources.getString(R.string.group_change_order));

        modeTipsView = findViewById(R.id.l_mode_tips);
        modeTipsText = findViewById(R.id.tv_mode_tips);
        modeTipsDeleteView = findViewById(R.id.l_mode_tips_delete);
        ImageView tipsDeleteIcon = findViewById(R.id.iv_mode_tips_delete);
        tipsDeleteIcon.setImageDrawable(UmuIconFont.NavClose.asDrawable(
                activity, DensityUtil.dpToPx(activity, 20.0F),
                ContextCompat.getColor(activity, R.color.course_fixed_order_mode_tips)));
    }

    @Override
    protected void onBindData(int position, GroupData data) {
        if (data == null || data.groupInfo == null) {
            return;
        }
        // The sort flag is applied before refreshView, so the icon matches the group as it is
        // bound.
        setSortType(data.groupInfo.getSessionSortFlag());
        refreshView();

        // Runs after refreshView so its hides are not undone by refreshView's own visibility
        // choices.
        updateStateViews(data);
    }

    /**
     * 更新不同状态下的视图展示
     */
    private void updateStateViews(GroupData group) {
        // Of the four callbacks, the first two do nothing. Each of the other two hides the
        // change-order link and its divider.
        CooperationPermissions.dispatchByGroupData(group, () -> { }, () -> { }, () -> {
            changeOrderText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }, () -> {
            changeOrderText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        });
    }

    /**
     * 刷新视图数据
     */
    private void refreshView() {
        // Setters may call this before any bind. It then returns, and the next bind applies the
        // stored fields.
        if (data == null || data.groupInfo == null) {
            return;
        }
        int count = 0;
        GroupCount groupCount = data.groupInfo.group_count;
        if (groupCount != null) {
            // The count falls back to 0 when group_count is absent. It is shown in parentheses,
            // for example "(5)".
            count = groupCount.sessionNum;
        }
        // (5)
        infoText.setText(LanguageResources.getFormattedString(R.string.parentheses, String.valueOf(count)));
        // Example: a count of 0 with minCount null hides search and sort, while minCount 2 shows
        // them whatever the count.
        boolean visible = minCount == null ? count > 0 : minCount > 1;
        // The change-order link appears only when the controls are visible and ordering is not
        // already supported.
        boolean showDrawer = !canOrder && visible;

        searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
        orderView.setVisibility(visible ? View.VISIBLE : View.GONE);

        dividerView.setVisibility(showDrawer ? View.VISIBLE : View.GONE);
        changeOrderText.setVisibility(showDrawer ? View.VISIBLE : View.GONE);
        // The tip shows while the group setup reports isEmigrated and the user has not dismissed
        // it.
        if (data.groupInfo.setup.isEmigrated() && !modeTipsDismissed) {
            modeTipsView.setVisibility(View.VISIBLE);
            CharSequence sequence = LanguageResources.getString(isStudentRole
                    ? R.string.session_fixed_order_mode_open_tips_for_student
                    : R.string.session_fixed_order_mode_open_tips_for_teacher_1);
            // Students get plain text. Teachers get a trailing 16 dp icon and a tap that opens the
            // explanation dialog.
            if (isStudentRole) {
                modeTipsText.setText(sequence);
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.session_fixed_order_mode_open_tips);
                final int size = DensityUtil.dpToPx(activity, 16.0F);
                drawable.setBounds(0, 0, size, size);
                modeTipsText.setText(StringUtil.getEndDrawableCharSequence(sequence, drawable, 1));
                modeTipsView.setOnClickListener(v -> {
                    new MaterialDialog.Builder(activity)
                            .title(LanguageResources.getString(R.string.session_fixed_order_mode_open_tips_dialog_title))
                            .customView(R.layout.dialog_session_fixed_order_mode_open_tips, false)
                            .positiveText(LanguageResources.getString(R.string.iknow))
                            .show();
                });
            }
        } else {
            modeTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInit(Context context) {
        // These fields are set in initViews, which must therefore have run first.
        changeOrderText.setOnClickListener(this);
        orderView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        modeTipsDeleteView.setOnClickListener(this);
    }

    /**
     * Stores the threshold and recomputes visibility immediately.
     */
    public void setCount(@Res.CountType int count) {
        minCount = count;
        refreshView();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        orderIcon.setImageResource(sortType == 1 ? R.drawable.icon_session_order_down : R.drawable.icon_session_order_up);
    }

    /**
     * Both flags feed refreshView, which runs at once.
     */
    public void setRoleMode(boolean student, boolean orderSupport) {
        isStudentRole = student;
        canOrder = orderSupport;
        refreshView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_order) {
            postChangeOrderEvent();
        } else if (v.getId() == R.id.l_order) {
            postOrderChangeEvent();
        } else if (v.getId() == R.id.l_search) {
            // Search receives the current ordering support and the whole bound GroupData.
            ActivityNavigator.startGroupElementSearch(activity, canOrder, data);
        } else if (v.getId() == R.id.l_mode_tips_delete) {
            // The flag outlives this refresh, so refreshView keeps the tip hidden from then on.
            modeTipsDismissed = true;
            modeTipsView.setVisibility(View.GONE);
        }
    }

    private void postChangeOrderEvent() {
        EventBus.getDefault().post(new GroupChangeOrderEvent(data.groupInfo.groupId));
    }

    private void postOrderChangeEvent() {
        // Flips the sort value: 1 becomes 2, and any other value becomes 1. Neither sortType nor
        // the icon changes here; they follow the flag read on the next bind.
        int newSort = -1;
        if (sortType == 1) {
            newSort = 2;
        } else {
            newSort = 1;
        }
        if (data == null || data.groupInfo == null) {
            return;
        }
        // The event carries the group id and the requested sort value.
        EventBus.getDefault().post(new GroupSessionSortEvent(data.groupInfo.groupId, newSort));
    }
}
