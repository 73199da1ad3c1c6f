/*
 * Specializes LevelCommentAdapter for photo comments: it passes every constructor argument through
 * unchanged and overrides two hooks, with hasSubject always answering true and canShowTop always
 * answering false.
 */
package com.melsanor.adapter;

import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;

/**
 * @description: 分层评论 → 照片
 */
public class LevelCommentPhotoAdapter extends LevelCommentAdapter {


    public LevelCommentPhotoAdapter(BaseActivity activity, RecyclerView recyclerView, boolean isShowSortHead,
                                    int totalScoreType, ViewStub scoreStub) {
        super(activity, recyclerView, isShowSortHead, totalScoreType, scoreStub);
    }

    @Override
    protected boolean hasSubject() {
        return true;
    }

    @Override
    protected boolean canShowTop() {
        return false;
    }
}
