/*
 * Wraps a department member as a pageable list entry (pageNo 102) and derives display values from
 * it, falling back to empty strings, zero or false when the member's userInfo is null.
 */
package department.member;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.mitaren.member.model.DepartmentMember;
import com.melsanor.model.UserAchievement;

import app.paging.PageCursor;
import app.resource.LanguageResources;

public class DepartmentMemberItem extends PageCursor {

    private final String itemKey;
    /**
     * Must be non-null: every getter dereferences it without a check.
     */
    private final DepartmentMember member;

    public DepartmentMemberItem(String itemKey, DepartmentMember member) {
        super();
        this.pageNo = 102;
        this.itemKey = itemKey;
        this.member = member;
    }

    public String getAvatar() {
        DepartmentMember.DepartmentMemberInfo info = member.userInfo;
        if (info == null) return null;
        return info.avatar;
    }

    public int getUserIdValue() {
        DepartmentMember.DepartmentMemberInfo info = member.userInfo;
        if (info == null) return 0;
        // Same id as getUserId but as an int; a missing userInfo gives 0 rather than an empty
        // string.
        return NumberUtil.parseInt(info.umuId);
    }

    public String getItemKey() {
        return itemKey;
    }

    /**
     * Picks the first non-empty of phone, email and login name, so a member with only an email
     * shows the email; nothing set yields an empty string.
     */
    public String getContactDisplay() {
        DepartmentMember.DepartmentMemberInfo info = member.userInfo;
        if (info == null) {
            return "";
        }
        final String phone = info.phone;
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }

        final String mail = info.email;
        if (!TextUtils.isEmpty(mail)) {
            return mail;
        }

        final String loginName = info.loginName;
        if (!TextUtils.isEmpty(loginName)) {
            return loginName;
        }
        return "";
    }

    public int getLevel() {
        // userInfo also serves as a UserAchievement, so level and medal come from the same object
        // as contact data.
        UserAchievement achievement = member.userInfo;
        if (achievement == null) return 0;
        return achievement.getLevel();
    }

    public int getMedalResId() {
        UserAchievement achievement = member.userInfo;
        if (achievement == null) return 0;
        return achievement.getMedalRId();
    }

    public boolean hasAchievement() {
        UserAchievement achievement = member.userInfo;
        // Achievements show only when userInfo exists and itself allows showing them.
        return achievement != null && achievement.isShowAchievement();
    }

    public boolean isCertifiedTeacher() {
        // The flag is a string and only exactly "1" counts as certified.
        return "1".equals(member.isCertifiedTeacher);
    }

    @NonNull
    public String getDisplayName() {
        String name = null;
        // Uses the member's name, falling back to the localized anonymous-user string when it is
        // null or empty.
        final String remark = member.name;
        if (!TextUtils.isEmpty(remark)) {
            name = remark;
        }

        if (TextUtils.isEmpty(name)) {
            name = LanguageResources.getString(R.string.anonymous_user);
        }
        return name;
    }

    public String getUserId() {
        DepartmentMember.DepartmentMemberInfo info = member.userInfo;
        if (info == null) return "";
        return info.umuId;
    }
}
