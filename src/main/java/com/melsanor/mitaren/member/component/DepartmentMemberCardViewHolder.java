/*
 * Binds a DepartmentMemberItem to a member card showing avatar, name with medal,
 * certified-instructor badge and contact text. Tapping the card opens the member's detail route.
 * initView caches the views and sets the click listener once per holder, while bindMember runs for
 * each row, starting with the base bind before filling the cached views.
 */
package com.melsanor.mitaren.member.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.component.mitaren.R;
import com.melsanor.component.mitaren.R;
import com.melsanor.widget.recycle.BaseViewHolder;

import java.util.HashMap;

import app.dispatch2.RouteNavigator;

import department.member.DepartmentMemberItem;

public class DepartmentMemberCardViewHolder extends BaseViewHolder<DepartmentMemberItem> {

    private AvatarLayout avatarLayout;
    private NameLayout nameLayout;
    private View certifiedView;
    private TextView infoText;


    public DepartmentMemberCardViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.adapter_department_member);
    }

    @Override
    protected void initView(@NonNull View itemView) {
        avatarLayout = itemView.findViewById(R.id.l_avatar);
        nameLayout = itemView.findViewById(R.id.l_name);
        certifiedView = itemView.findViewById(R.id.tv_certified_instructor);
        infoText = itemView.findViewById(R.id.tv_info);

        // The listener reads the item field when tapped, so it uses whatever item the holder holds
        // at that moment; departmentId comes from the item key.
        itemView.findViewById(R.id.ll_card).setOnClickListener(v -> {
            // 打开员工详情
            HashMap<String, Object> param = new HashMap<>();
            param.put("departmentId", item.getItemKey());
            param.put("umuId", item.getUserId());
            RouteNavigator.openWithMap(activity, "umu://platformManage/department/dashboard/user/main", param);
        });
    }

    public void bindMember(int position, @NonNull DepartmentMemberItem item) {
        super.bind(position, item);
        // Level and achievement flag drive the avatar's decoration alongside the image and user
        // id.
        avatarLayout.setAvatarWithLevel(item.getAvatar(), item.getUserIdValue(), item.getLevel(), item.hasAchievement());

        // Captures the shown name before it is replaced so the change check below can compare old
        // and new.
        String lastName = nameLayout.getName();
        String name = item.getDisplayName();
        nameLayout.setNameWithLevel(name, item.getMedalResId(), item.hasAchievement());
        // Relayout is requested only when the name text actually changes; name must be non-null
        // because equals is called on it.
        if (! name.equals(lastName)) nameLayout.requestLayout();

        // GONE rather than INVISIBLE, so non-certified rows take no space for the badge.
        certifiedView.setVisibility(item.isCertifiedTeacher() ? View.VISIBLE : View.GONE);
        infoText.setText(item.getContactDisplay());
    }
}
