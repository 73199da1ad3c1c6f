/*
 * Renders a group's points-leaderboard card: the viewer's own rank and points, the class size, and
 * avatars for the first three students. onBindData reads a GroupStudentRank and fills views that
 * initViews looked up once. The two flags from setRankFlags and the GroupData from setGroupData
 * are stored in fields, so they must be set before binding or clicking to take effect. onInit
 * routes taps on the whole card and on the own-points row to onClick, which opens either the
 * leaderboard or the viewer's points web page.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.StableUrl;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.GroupStudentRank;
import com.melsanor.model.GroupData;
import com.melsanor.model.MyIntegral;
import com.melsanor.model.StudentIntegral;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.AvatarOrderLayout;

import java.util.List;

import spans.NullSafeSpannableString;
import spans.VerticallyCenteredSpan;

public class GroupRankItem extends Item<GroupStudentRank> implements View.OnClickListener {

    private TextView peopleCountText;
    private TextView mineRankText;
    private TextView mineIntegralText;
    private AvatarOrderLayout firstAvatarLayout;
    private AvatarOrderLayout secondAvatarLayout;
    private AvatarOrderLayout thirdAvatarLayout;
    /**
     * Used only by onClick; while it is null, the own-points tap does nothing, but the card tap
     * still passes it on unchanged.
     */
    private GroupData groupData;
    private boolean isTeacher;
    /**
     * Read on every bind together with isTeacher; changing either one only shows after the next
     * bind.
     */
    private boolean isHideMineRank;
    public GroupRankItem(ViewGroup parent) {
        super(R.layout.adapter_group_rank, parent);
    }

    @Override
    protected void initViews() {
        TextView mineRankHintText = findViewById(R.id.tv_mine_rank_hint);
        // The label is the localized text and a localized colon joined together, so languages with
        // a full-width colon keep their own form.
        mineRankHintText.setText(LanguageResources.getString(R.string.mine_rank) + LanguageResources.getString(R.string.CommonColon));
        peopleCountText = findViewById(R.id.tv_people_count);
        mineRankText = findViewById(R.id.tv_mine_rank);
        mineIntegralText = findViewById(R.id.tv_mine_integral);
        // One drawable is loaded once and given to all three avatar layouts as their empty-slot
        // placeholder.
        Drawable defDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_group_student_rank_empty);
        firstAvatarLayout = findViewById(R.id.iv_avatar_1);
        // Orders 1 to 3 match list indexes 0 to 2 in onBindData, so the first student in the list
        // gets the first-place layout.
        firstAvatarLayout.setOrder(1);
        firstAvatarLayout.setEmptyDrawable(defDrawable);
        secondAvatarLayout = findViewById(R.id.iv_avatar_2);
        secondAvatarLayout.setOrder(2);
        secondAvatarLayout.setEmptyDrawable(defDrawable);
        thirdAvatarLayout = findViewById(R.id.iv_avatar_3);
        thirdAvatarLayout.setOrder(3);
        thirdAvatarLayout.setEmptyDrawable(defDrawable);
        TextView titleText = findViewById(R.id.tv_integral);
        titleText.setText(LanguageResources.getString(R.string.integral_board));
    }

    @Override
    protected void onBindData(int position, GroupStudentRank bean) {
        if (bean == null) {
            return;
        }

        // The own-rank block is hidden only when both flags are true; a teacher without the hide
        // flag, or a student with it, still sees it.
        if (isHideMineRank && isTeacher) {
            findViewById(R.id.group_rank_mine_rank_root).setVisibility(View.GONE);
            findViewById(R.id.ll_mine_integral).setVisibility(View.GONE);
        } else {
            findViewById(R.id.group_rank_mine_rank_root).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_mine_integral).setVisibility(View.VISIBLE);
            MyIntegral integral = bean.integral;
            // The rank text is shown as given unless it parses to 0: "12" shows 12, while "0"
            // shows the not-yet-on-the-list text.
            mineRankText.setText(NumberUtil.parseInt(integral.rank) == 0 ? LanguageResources.getString(R.string.not_yet_on_the_list) : integral.rank);
            String score = NumberUtil.formatNumber(NumberUtil.getExamScore(integral.total_points), LanguageUtil.isLanguageChina());
            Spannable spannable = new NullSafeSpannableString(score);
            // The span covers the whole score string, from 0 to its length, and uses the view's
            // own text size so the number sits vertically centered.
            spannable.setSpan(new VerticallyCenteredSpan(mineIntegralText.getTextSize()), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mineIntegralText.setText(spannable);
        }

        LanguageUtil.Language language = LanguageUtil.getLanguage();
        // English, Thai and Japanese show the bare count; every other language uses the plural
        // resource, so a count of 5 picks that language's plural form. Both results are then
        // wrapped by the parentheses format.
        String totalNumStr = language == LanguageUtil.Language.English || language == LanguageUtil.Language.TH || language == LanguageUtil.Language.JP ?
                String.valueOf(bean.totalNum) :
                LanguageResources.getPluralFormatted(R.plurals.people_count_string_2, bean.totalNum, String.valueOf(bean.totalNum));

        peopleCountText.setText(LanguageResources.getFormattedString(R.string.parentheses, totalNumStr));
        List<StudentIntegral> rankDataList = bean.students;
        // Each podium slot is decided on its own: a list of two students fills the first and
        // second slots, and the third shows the placeholder. An empty or null list shows
        // placeholders in all three.
        if (rankDataList != null) {
            int size = rankDataList.size();
            if (0 < size) {
                String avatar = rankDataList.get(0).getAvatar(activity);
                // A null avatar becomes an empty string, so setAvatar never receives null.
                if (avatar == null) {
                    avatar = "";
                }
                firstAvatarLayout.setAvatar(avatar);
            } else {
                firstAvatarLayout.showEmptyAvatar();
            }

            if (1 < size) {
                String avatar = rankDataList.get(1).getAvatar(activity);
                if (avatar == null) {
                    avatar = "";
                }
                secondAvatarLayout.setAvatar(avatar);
            } else {
                secondAvatarLayout.showEmptyAvatar();
            }

            if (2 < size) {
                String avatar = rankDataList.get(2).getAvatar(activity);
                if (avatar == null) {
                    avatar = "";
                }
                thirdAvatarLayout.setAvatar(avatar);
            } else {
                thirdAvatarLayout.showEmptyAvatar();
            }
        } else {
            firstAvatarLayout.showEmptyAvatar();
            secondAvatarLayout.showEmptyAvatar();
            thirdAvatarLayout.showEmptyAvatar();
        }
    }

    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
    }

    public void setRankFlags(boolean isTeacher, boolean isHideMineRank) {
        this.isTeacher = isTeacher;
        this.isHideMineRank = isHideMineRank;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The leaderboard opens even when groupData is null; the value is passed through as it is.
        if (id == R.id.cardView) {
            CourseNavigator.openCourseLeaderboard(activity, groupData, 1, isTeacher);
        } else if (id == R.id.ll_mine_integral) {
            // Building the points URL needs the group id, so without group info the tap is
            // ignored.
            if (groupData == null || groupData.groupInfo == null) {
                return;
            }
            String url = StableUrl.getGroupMyPointUrl(groupData.groupInfo.groupId);
            new UmuWebActivity.Builder(activity, url).start();
        }
    }

    @Override
    protected void onInit(Context context) {
        // Both targets are found again by id here, so their listeners work whether or not
        // initViews keeps a reference to them.
        findViewById(R.id.cardView).setOnClickListener(this);
        findViewById(R.id.ll_mine_integral).setOnClickListener(this);
    }
}
