/*
 * Shows the learning-circle module as a HotLearnCircleAdapter list with no item decoration, a
 * localized title and a watch-all label. Tapping a circle first sends a read mark to the server if
 * it has unread topics. It then sets the unread count to "0" so the red dot disappears at once,
 * redraws that item, and passes the tap to the module listener. The server reply is never used.
 */
package com.component.homepage.fragment.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.api.hot.LearningCircleStatusApi;
import com.component.homepage.fragment.adapter.HotLearnCircleAdapter;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.componentservice.R;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import app.resource.LanguageResources;

/**
 * 本期热学圈
 */
public class LearnCircleModuleViewHolder extends BaseModuleViewHolder<HotLearnCircleInfo> {

    public LearnCircleModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        setWatchAllText(itemView);
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        titleView.setText(LanguageResources.getString(R.string.learning_circle));
        // The listener goes on the adapter from createAdapter, so adapter must already exist when
        // initView runs.
        adapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<HotLearnCircleInfo>() {
            @Override
            public void onItemClick(int position, HotLearnCircleInfo t) {
                // The read mark is sent before the count is reset, because markCircleRead skips
                // the request when the count is already 0; in the other order the request would
                // never be sent.
                markCircleRead(t);
                //ui上直接把红点隐藏
                t.topicUnreadCount = "0";
                adapter.refreshItem(t);

                if (moduleListener != null) {
                    moduleListener.onItemClick(module,t);
                }
            }
        });
    }

    /**
     * 学习圈点击后，标记为已读
     */
    public void markCircleRead(HotLearnCircleInfo circle) {
        //如果未读数为0，就没必要调接口了
        if (circle != null && NumberUtil.parseInt(circle.topicUnreadCount, 0) != 0) {
            // For a circle with id 42 and unread count "3", this sends circle_id=42 and type=1. A
            // null circle, or a count that parses to 0, sends nothing.
            LearningCircleStatusApi api = new LearningCircleStatusApi();
            api.params = new HashMap<>();
            api.params.put("circle_id", String.valueOf(circle.id));
            //type:1阅读标记
            api.params.put("type", String.valueOf(1));
            // Every callback is empty, so the local red dot stays hidden whatever the request
            // returns.
            ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                @Override
                public void start() {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String msg, String error) {

                }

                @Override
                public void success(String from, String fromCache, ApiObj apiObj) {

                }
            });
        }
    }

    private void setWatchAllText(View itemView) {
        //查看全部 字符串国际化
        TextView moreTv = itemView.findViewById(com.melsanor.homepage.R.id.tv_watch_all);
        //查看全部
        moreTv.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    protected BaseRecyclerViewAdapter<HotLearnCircleInfo> createAdapter() {
        return new HotLearnCircleAdapter(activity, recyclerView, false, com.melsanor.homepage.R.layout.homepage_hot_learncircle_list_item);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null leaves this list without any item decoration.
        return null;
    }
}
