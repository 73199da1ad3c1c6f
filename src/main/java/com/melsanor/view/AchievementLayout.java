/*
 * Shows a user's achievement strip, either a level badge or a row of medal icons with a medal
 * count, all read from TeacherConfig. findViews binds the inflated layout's views, and
 * updateMedals switches between the two displays. updateMedals therefore needs those views to have
 * been found first.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.UserMedal;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.support.ui.LevelTextView;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class AchievementLayout extends IFrameLayout {

    /**
     * Container for the medal icons and count, hidden when the user has no medals.
     */
    private View medalLayout;

    private ImageContinuityLayout continuityImage;

    private TextView medalCountText;

    private LevelTextView levelText;

    public AchievementLayout(Context context) {
        super(context);
    }

    public AchievementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        medalLayout = findViewById(R.id.ll_medal);
        continuityImage = (ImageContinuityLayout) findViewById(R.id.iv_continuity);
        medalCountText = (TextView) findViewById(R.id.tv_medal);
        levelText = (LevelTextView) findViewById(R.id.tv_level);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.include_user_achievement_layout;
    }

    @Override
    protected void setListeners() {

    }

    public void updateMedals() {
        // With no medals only the level text is shown, with the localized max-level string as
        // setLevel's second argument, and the medal row and count are not touched.
        if (TeacherConfig.isMedalListEmpty()) {
            levelText.setVisibility(View.VISIBLE);
            medalLayout.setVisibility(View.GONE);
            levelText.setLevel(TeacherConfig.getUserLevel(), LanguageResources.getString(com.melsanor.business.common.R.string.read_daily_level_max));
            return;
        }
        medalLayout.setVisibility(View.VISIBLE);
        levelText.setVisibility(View.GONE);
        List<UserMedal> medalAchievements = TeacherConfig.getMedalTypeList();
        // Icons are refreshed only for a non-empty medal type list; otherwise the images set
        // earlier stay in place while the count below is still updated.
        if (medalAchievements != null && !medalAchievements.isEmpty()) {
            List<Integer> res = new ArrayList<>();
            for (UserMedal medal : medalAchievements) {
                res.add(SessionDisplayHelper.getUserMedalSmallIcon(medal));
            }
            // Each icon is sized at 20dp, converted to pixels for this screen.
            continuityImage.setImages(DensityUtil.dp2px(getContext(), 20f), res);
        }

        int medalCount = TeacherConfig.getMedalCount();
        // The count is passed both to pick the plural form and as the format argument, so 1 and 3
        // can select different plural strings.
        String medalCountTip = LanguageResources.getPluralFormatted(R.plurals.medal_count_2, medalCount, medalCount);
        medalCountText.setText(medalCountTip);
    }

}
