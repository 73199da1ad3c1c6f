/*
 * Renders the top header of a group page: a cover image with the title, the access code with a
 * copy button, a detail link and a role tag. The title, access-code, copy and detail views each
 * exist twice, once over the cover and once in a bottom strip. updateBottomVisibility picks which
 * set shows from the cover position, and both sets are filled and wired to the same handlers. On
 * each bind an expired-course banner is added once at the top of the item and toggled after that.
 * The cover height is computed once from the configured cover ratio and the screen width, and the
 * image loads at that size. getScrollOffset gives the host a scroll distance derived from the same
 * height.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import app.cooperation.CooperationPermissions;

import com.google.common.collect.ImmutableList;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.course.ImageCoverParam;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.cover.CourseCoverUtil;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.atomic.tag.SolidTagStyle;
import com.melsanor.widget.composite.tags.AttributeTagFlowLayout;

import role.RoleUtil;

public class GroupTopItem extends Item<GroupData> implements View.OnClickListener {

    private TextView titleView;
    private TextView bottomTitleView;

    private View bottomLayout;
    private View accessCodeDetailBottom;
    /**
     * Created lazily on the first bind that needs it, then reused and only toggled.
     */
    private TextView outerExpireHint;

    private TextView accessCodeView;
    private TextView bottomAccessCodeView;

    private TextView copyButton;
    private TextView bottomCopyButton;

    private TextView detailView;
    private TextView bottomDetailView;

    private AttributeTagFlowLayout tagLayout;

    /**
     * Affects tag handling, the banner, the detail link text and the detail screen mode; set it
     * before binding.
     */
    private boolean isWatchMode;
    private ViewGroup imageContainer;
    private ImageView backdropView;

    private int screenWidth;
    /**
     * Stays 0 until the first bind with group info; getScrollOffset returns 0 in that state, and
     * the size is computed only once.
     */
    private int coverHeight;

    public GroupTopItem(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.adapter_group_top, parent);
        // The listener is attached only if backdropView was already found by the time the super
        // constructor returned; otherwise taps on the cover get no listener.
        if (null != backdropView) {
            backdropView.setOnClickListener(listener);
        }
    }

    /**
     * Both detail links are made visible first, so a hide from an earlier binding with a different
     * role is undone before the role handlers run.
     */
    private void bindTags(GroupData groupData) {
        detailView.setVisibility(View.VISIBLE);
        bottomDetailView.setVisibility(View.VISIBLE);
        // Exactly one of the four callbacks runs for the group's role: owner, cooperator, operator
        // or viewer. The owner branch changes nothing.
        CooperationPermissions.dispatchByGroupData(groupData,
                () -> {
                    //owner
                },
                () -> {
                    //cooperator
                    tagLayout.setData(ImmutableList.of(
                            new AttributeTagFlowLayout.TagItem(
                                    RoleUtil.getRoleName("cooperator"),
                                    SolidTagStyle.BLUE
                            )
                    ));
                },
                () -> {
                    //operator
                    tagLayout.setData(ImmutableList.of(
                            new AttributeTagFlowLayout.TagItem(
                                    RoleUtil.getRoleName("operator"),
                                    SolidTagStyle.BLUE
                            )
                    ));
                    // Operators and viewers lose the detail link only outside watch mode; in watch
                    // mode it stays visible.
                    if (!isWatchMode) {
                        detailView.setVisibility(View.GONE);
                        bottomDetailView.setVisibility(View.GONE);
                    }
                },
                () -> {
                    //viewer
                    tagLayout.setData(ImmutableList.of(
                            new AttributeTagFlowLayout.TagItem(
                                    RoleUtil.getRoleName("viewer"),
                                    SolidTagStyle.BLUE
                            )
                    ));
                    if (!isWatchMode) {
                        detailView.setVisibility(View.GONE);
                        bottomDetailView.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void updateBottomVisibility(GroupData groupData) {
        // Positions 2 and 3 use the bottom strip; any other value keeps the title and access-code
        // row over the cover and hides the strip.
        switch (CourseCoverUtil.getCoverPosition(groupData)) {
            default:
                bottomLayout.setVisibility(View.GONE);
                accessCodeDetailBottom.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                break;

            case 2:
                // INVISIBLE rather than GONE keeps the space of the overlay views, so the cover
                // area keeps its size.
                accessCodeDetailBottom.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomTitleView.setVisibility(View.VISIBLE);
                break;

            case 3:
                accessCodeDetailBottom.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // Case 3 differs from case 2 only in hiding the bottom title.
                bottomTitleView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initViews() {
        accessCodeDetailBottom = findViewById(R.id.fbl_access_code_detail_bottom);
        bottomLayout = findViewById(R.id.ll_group_top_bottom);
        imageContainer = findViewById(R.id.rl_image);
        backdropView = findViewById(R.id.iv_backdrop);
        titleView = findViewById(R.id.tv_title);
        accessCodeView = findViewById(R.id.tv_access_code);
        copyButton = findViewById(R.id.tv_access_code_copy);
        copyButton.setText(LanguageResources.getString(R.string.Copy));
        detailView = findViewById(R.id.tv_detail);
        tagLayout = findViewById(R.id.top_fl_tag);
        bottomTitleView = findViewById(R.id.tv_title_in_bottom);
        bottomAccessCodeView = findViewById(R.id.tv_access_code_in_bottom);
        bottomCopyButton = findViewById(R.id.tv_access_code_copy_in_bottom);
        bottomCopyButton.setText(LanguageResources.getString(R.string.Copy));
        bottomDetailView = findViewById(R.id.tv_detail_in_bottom);
    }

    /**
     * With the bottom strip visible, the offset is the cover height plus the strip's measured
     * height divided by 2.5: a 600px cover and a 250px strip give 600 + 100 = 700. Otherwise it is
     * the cover height minus 40dp.
     */
    public int getScrollOffset() {
        int bottomHeight = 0;
        if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
            // Uses the measured height, so the result is 0 until the strip has been measured, and
            // the method then falls back to the no-strip formula.
            bottomHeight = (int) (bottomLayout.getMeasuredHeight() / 2.5);
        }
        if (coverHeight == 0) {
            return 0;
        }
        return bottomHeight == 0 ? coverHeight - DensityUtil.dpToPx(activity, 40f) : coverHeight + bottomHeight;
    }

    @Override
    protected void onBindData(int position, GroupData groupData) {
        if (groupData == null || groupData.groupInfo == null) {
            return;
        }

        // Visibility is set before bindTags, and bindTags only touches the detail links, not the
        // layouts chosen here.
        updateBottomVisibility(groupData);
        bindTags(groupData);

        GroupInfo info = groupData.groupInfo;

        // The banner shows only for an expired course outside watch mode; in every other case an
        // existing banner is hidden.
        if (!isWatchMode && info.isOuterExpire()) {
            if (outerExpireHint == null) {
                // The banner is built in code and inserted at index 0 of the item view, which must
                // be a LinearLayout, so it sits above everything else.
                outerExpireHint = new TextView(activity);
                outerExpireHint.setTextColor(Color.WHITE);
                outerExpireHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                outerExpireHint.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.normal_yellow));
                int v = DensityUtil.dpToPx(activity, 6f);
                int h = DensityUtil.dpToPx(activity, 10f);
                outerExpireHint.setPaddingRelative(h, v, h, v);
                outerExpireHint.setText(LanguageResources.getString(R.string.hint_outer_course_expired_on_course_detail));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                outerExpireHint.setLayoutParams(lp);
                ((LinearLayout) itemView).addView(outerExpireHint, 0);
            } else {
                outerExpireHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (outerExpireHint != null) {
                outerExpireHint.setVisibility(View.GONE);
            }
        }

        titleView.setText(info.groupTitle);
        bottomTitleView.setText(info.groupTitle);
        accessCodeView.setText(LanguageResources.getString(R.string.access_code) + LanguageResources.getString(R.string.CommonColon) + info.accessCode);
        bottomAccessCodeView.setText(LanguageResources.getString(R.string.access_code) + LanguageResources.getString(R.string.CommonColon) + info.accessCode);
        // The top detail link gets an arrow suffix and the bottom one does not; both change with
        // watch mode.
        detailView.setText(LanguageResources.getString(isWatchMode ? R.string.group_detail_watch : R.string.group_detail_edit) + LanguageResources.getString(R.string.single_arrow));
        bottomDetailView.setText(LanguageResources.getString(isWatchMode ? R.string.group_detail_watch : R.string.group_detail_edit));

        // The cover size is computed only on the first bind, so later screen or configuration
        // changes do not resize it.
        if (coverHeight == 0) {
            ImageCoverParam param = TeacherConfig.getImageCoverParam(activity);
            int coverWidth = param.getW();
            // This local shadows the field, so the result is written back through
            // this.coverHeight.
            int coverHeight = param.getH();
            screenWidth = ScreenUtil.getScreenWidth();
            // The height keeps the configured ratio at full screen width: a 750 by 420 param on a
            // 1080px screen gives 1080 * 420 / 750 = 604.8, truncated to 604. The image load below
            // uses these same fields.
            this.coverHeight = (int) (screenWidth * (float) coverHeight / coverWidth);
            ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
            lp.height = this.coverHeight;
            imageContainer.setLayoutParams(lp);
        }

        // backdropView
        SourceServiceFactory.create().load(
                new ImageRequestBuilder()
                        .context(activity)
                        .url(info.headImg)
                        .width(screenWidth)
                        .height(coverHeight)
                        .into(backdropView)
        );
    }

    public void setWatchMode(boolean isWatchMode) {
        this.isWatchMode = isWatchMode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Top and bottom variants share one handler, so both behave the same.
        if (id == R.id.tv_detail || id == R.id.tv_detail_in_bottom) {
            // data is passed on as it is, even when it is null.
            CourseNavigator.startGroupInfo(activity, isWatchMode, data);
        } else if (id == R.id.tv_access_code_copy || id == R.id.tv_access_code_copy_in_bottom) {
            // Copying needs the access code, so a tap without group info does nothing.
            if (data != null && data.groupInfo != null) {
                ActivityUtil.copyToClipboard(activity, data.groupInfo.accessCode);
                ToastUtil.showText(LanguageResources.getString(R.string.access_code_copy_success));
            }
        }
    }

    @Override
    protected void onInit(Context context) {
        // These are fields set in initViews, so onInit must run after it.
        detailView.setOnClickListener(this);
        bottomDetailView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        bottomCopyButton.setOnClickListener(this);
    }
}
