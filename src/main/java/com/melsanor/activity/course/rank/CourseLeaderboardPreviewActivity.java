/*
 * Renders a read-only snapshot of a course leaderboard and can save it as an image. start parks
 * the GroupData in LegacyDataCache under a fresh id and puts only that id in the Intent, while the
 * rank list travels as parcelables. onIntentEvent takes the group back out of the cache and fills
 * the fields before initView builds one row per rank. Save turns the row container into a bitmap,
 * stores it, and shows a toast once the save reports a path.
 */
package com.melsanor.activity.course.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.CourseLeaderboardItem;
import com.melsanor.model.StudentIntegral;
import com.melsanor.model.GroupData;
import com.melsanor.util.ImageUtil2;

import java.util.ArrayList;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;
import app.share3.ShareSaveBitmapAction;

/**
 * 排行榜分享: the course's top ranks (as the board showed them) drawn as one card; Save puts the
 * card in the album.
 */
public class CourseLeaderboardPreviewActivity extends BaseActivity {

    private int boardType;
    private GroupData groupData;
    private ArrayList<StudentIntegral> ranks;

    public static void start(Activity activity, int boardType, GroupData groupData, ArrayList<StudentIntegral> ranks) {
        // Only the cache id goes into the Intent. start and onIntentEvent must agree on the
        // "large_data_id" key for the group to be found again.
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, CourseLeaderboardPreviewActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("board_type", boardType);
        intent.putParcelableArrayListExtra("ranks", ranks);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_leaderboard_preview);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // A missing extra asks the cache for id 0. initView copes with a null group by leaving the
        // title and groupId null.
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("large_data_id", 0));
        boardType = intent.getIntExtra("board_type", 0);
        ranks = intent.getParcelableArrayListExtra("ranks");
        // A missing list becomes empty, so the row loop in initView runs zero times.
        if (ranks == null) {
            ranks = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.leaderboard_preview_title));
        }
        // groupId is passed to every row and stays null when the group or its info is absent.
        String groupId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId;
        ((TextView) findViewById(R.id.tv_board_title)).setText(groupData == null || groupData.groupInfo == null
                ? null : groupData.groupInfo.groupTitle);
        LinearLayout boardLayout = findViewById(R.id.ll_board);
        for (int i = 0; i < ranks.size(); i++) {
            CourseLeaderboardItem item = new CourseLeaderboardItem(boardLayout, groupId, false, false, true, boardType);
            // Ranks are numbered from list order, 1 for the first entry, so the list must already
            // be sorted as the board showed it.
            item.setRankData(i + 1, ranks.get(i));
            boardLayout.addView(item.itemView);
        }
        TextView saveView = findViewById(R.id.tv_save);
        saveView.setText(LanguageResources.getString(R.string.Save));
        // The bitmap is taken from boardLayout at click time, so it holds the rows built above in
        // their current drawn state.
        saveView.setOnClickListener(v -> ShareSaveBitmapAction.saveBitmap(this, ImageUtil2.viewToBitmap(boardLayout),
                path -> ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful))));
    }
}
