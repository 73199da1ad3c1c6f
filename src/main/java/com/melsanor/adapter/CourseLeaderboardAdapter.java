/*
 * Shows a course points leaderboard in which each row draws a bar relative to the top score.
 * maxPoints is taken from the first entry passed to setData, so lists must arrive sorted by
 * total_points from highest down; appended pages use the same maximum. updateIntegral moves one
 * entry up or down past its neighbours after its points change, and then recomputes every bar if
 * the top score changed.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.adapter.item.CourseLeaderboardItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.http.api.body.ApiGroupRankPointsAdd;
import com.melsanor.model.StudentIntegral;

import java.util.List;

public class CourseLeaderboardAdapter extends BaseRecyclerViewAdapter<StudentIntegral> {

    private final boolean showRank;
    private final int boardType;
    private final String boardTitle;
    private float maxPoints;

    public CourseLeaderboardAdapter(BaseActivity activity,
                                    RecyclerView recyclerView,
                                    String boardTitle,
                                    boolean showRank,
                                    @Res.CourseBoard int boardType) {
        super(activity, recyclerView);
        this.boardTitle = boardTitle;
        this.showRank = showRank;
        this.boardType = boardType;
    }

    /**
     * An index outside the list gives null, and that null is still passed to the item's bind.
     */
    private StudentIntegral getIntegralAt(int i) {
        if (i >= 0 && i < dataList.size()) {
            return dataList.get(i);
        } else {
            return null;
        }
    }

    /**
     * Sets progress to total points divided by maxPoints, capped at 1, and to 0 when maxPoints is
     * 0. Example: 45 points with a top score of 60 gives 0.75, and 70 points gives 1.
     */
    private void updateProgress(List<StudentIntegral> data) {
        if (data != null) {
            for (StudentIntegral studentIntegral : data) {
                studentIntegral.progress = maxPoints == 0 ? 0 : Math.min(1F, NumberUtil.parseFloat(studentIntegral.total_points) / maxPoints);
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseLeaderboardItem) {
            StudentIntegral integral = getIntegralAt(position);
            ((CourseLeaderboardItem) holder).bind(position, integral);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is told to hide the rank when showRank is false and to show it when true.
        Item<StudentIntegral> item = new CourseLeaderboardItem(viewGroup, boardTitle, !showRank, false, showRank, boardType);
        item.setAdapter(this);
        return item;
    }

    @Override
    public void setData(List<StudentIntegral> data) {
        // A null or empty list keeps the previous maxPoints.
        if (data != null && !data.isEmpty()) {
            maxPoints = NumberUtil.parseFloat(data.get(0).total_points);
        }
        updateProgress(data);
        super.setData(data);
    }

    @Override
    public void appendData(List<StudentIntegral> data) {
        updateProgress(data);
        super.appendData(data);
    }

    public float getMaxPoints() {
        return maxPoints;
    }

    public void updateIntegral(StudentIntegral integral, ApiGroupRankPointsAdd.Operation operation) {
        if (integral == null) {
            return;
        }

        // 更新进度条
        integral.progress = maxPoints == 0 ? 0 : Math.min(1F, NumberUtil.parseFloat(integral.total_points) / maxPoints);

        int index = dataList.indexOf(integral);
        if (index == -1) {
            return;
        }

        float points = NumberUtil.parseFloat(integral.total_points);

        int swapStutytIndex;
        if (operation == ApiGroupRankPointsAdd.Operation.ADD) {
            // Walks upward until a neighbour has at least as many points, so the entry lands just
            // below any equal scores. Example: [10,8,6,4] with the 6 raised to 9 stops at index 0,
            // so the target is 1; removing and inserting gives [10,9,8,4].
            for (swapStutytIndex = index - 1; swapStutytIndex >= 0; swapStutytIndex--) {
                StudentIntegral swapStudent = dataList.get(swapStutytIndex);
                float swapPoints = NumberUtil.parseFloat(swapStudent.total_points);
                if (swapPoints >= points) {
                    break;
                }
            }

            //noinspection UnnecessaryLocalVariable
            int fromIdx = index;
            int toIdx = swapStutytIndex + 1;
            dataList.remove(fromIdx);
            dataList.add(toIdx, integral);
        } else {
            // Walks downward until a neighbour has at most as many points. Example: [10,8,6,4]
            // with the 8 lowered to 5 stops at index 3, so the target is 2. That index is already
            // right after removal: [10,6,4] becomes [10,6,5,4]. If no neighbour stops the walk,
            // the target equals the shortened size and the entry goes last.
            for (swapStutytIndex = index + 1; swapStutytIndex < dataList.size(); swapStutytIndex++) {
                StudentIntegral swapStudent = dataList.get(swapStutytIndex);
                float swapPoints = NumberUtil.parseFloat(swapStudent.total_points);
                if (swapPoints <= points) {
                    break;
                }
            }

            int fromIdx = index;
            //noinspection UnnecessaryLocalVariable
            int toIdx = swapStutytIndex - 1;
            dataList.remove(fromIdx);
            dataList.add(toIdx, integral);
        }

        // 如果最高分变了，更新进度条
        float newMaxPoints = NumberUtil.parseFloat(dataList.get(0).total_points);
        if (newMaxPoints != maxPoints) {
            maxPoints = newMaxPoints;
            updateProgress(dataList);
        }

        notifyDataSetChanged();
    }
}
