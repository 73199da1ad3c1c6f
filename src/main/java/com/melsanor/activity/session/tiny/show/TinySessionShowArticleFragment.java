/*
 * Shows an article session. The header holds a cover image sized to 16:9 of the screen width, a
 * watch-detail link and an edit button. bindSessionData resolves a cover URL through
 * GroupSessionUtil.loadCoverImage, and refreshCover shows or hides the image. It looks first in
 * the first section's extend data, then at the first resource with type 6 and a non-empty
 * resource_id, and otherwise uses no cover. Tapping the cover opens its URL, tapping watch-detail
 * opens the session's share URL in a web screen, and edit starts the article editor.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.source.auth.SourceServiceFactory;

import com.google.common.collect.Iterables;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateArticleActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.ResourceInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import collection.CollectionUtil2;

import app.image3.ImageRequestBuilder;

import app.density.ScreenUtil;

import app.callbacks.ValueCallback2;

import app.resource.LanguageResources;

public class TinySessionShowArticleFragment extends TinySessionShowListFragment {

    private String coverUrl;
    private ImageView coverImage;
    private TextView watchDetailView;


    /**
     * Casts the host to TinySessionShowActivity, so this fragment only works inside that activity.
     * The group id comes from the host and falls back to the session's own groupId when the host
     * returns null or empty.
     */
    private void openCreateArticle() {
        TinySessionShowActivity hostActivity = (TinySessionShowActivity) activity;
        String groupId = hostActivity.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            if (sessionData != null
                    && sessionData.sessionInfo != null) {
                groupId = sessionData.sessionInfo.groupId;
            }
        }
        // Every link in the chain is null-checked before the switch is unboxed, so the AI summary
        // flag is true only when it is set and equals 1.
        boolean usesAiSummary = sessionData != null
                && sessionData.sessionInfo != null
                && sessionData.sessionInfo.setup != null
                && sessionData.sessionInfo.setup.aiSessionSummarySwitch != null
                && sessionData.sessionInfo.setup.aiSessionSummarySwitch == 1;
        new SessionCreateArticleActivity.ArticleEditIntent(activity,
                groupId, null, sessionId, usesAiSummary)
                .setTitle(LanguageResources.getString(R.string.article))
                .start();
    }

    /**
     * Stores the id under "sessionId"; TinySessionShowActivity passes its sessionName extra here.
     */
    public static TinySessionShowListFragment newInstance(String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        TinySessionShowArticleFragment f = new TinySessionShowArticleFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void bindSessionData(SessionData sessionData) {
        // Lets the base class handle the data first, then resolves the cover; a null sessionData
        // leaves the current cover untouched.
        super.bindSessionData(sessionData);
        if (sessionData != null) {
            List<QuestionData> dataList = sessionData.sectionArr;
            SessionInfo sessionInfo = sessionData.sessionInfo;
            // Only the first section is consulted, and an empty or null list gives no section.
            QuestionData data = dataList != null && !dataList.isEmpty() ? dataList.get(0) : null;
            // Both lookups end here: a found resource's thumbnail becomes the cover.
            ValueCallback2<ResourceInfo> showCover = result -> {
                if (result != null) {
                    coverUrl = result.getThumb();
                    refreshCover();
                }
            };
            if (data != null
                    && data.questionInfo != null
                    && data.questionInfo.extend != null) {
                GroupSessionUtil.loadCoverImage(activity, SessionType.ARTICLE.value, data.questionInfo.extend, showCover);
            } else if (sessionInfo != null
                    && CollectionUtil2.isNotEmpty(sessionInfo.resource_arr)) {
                // Fall back to the first uploaded resource for the cover
                int index = Iterables.indexOf(sessionInfo.resource_arr, item ->
                        CollectionUtil2.isNotEmpty(item.resource_id)
                                && item.resource_type == 6);
                // Iterables.indexOf returns -1 when nothing matches. For example, with resources
                // of types 3 and then 6 (the 6 having a resource_id), index is 1 and that
                // resource's id is used for the lookup.
                if (index >= 0) {
                    ResourceBaseBean bean = sessionInfo.resource_arr.get(index);
                    ExtendBean extendBean = new ExtendBean();
                    extendBean.resource_id = bean.resource_id;
                    GroupSessionUtil.loadCoverImage(activity, SessionType.ARTICLE.value, extendBean, showCover);
                } else {
                    // No usable resource means an empty URL, which hides the cover.
                    coverUrl = "";
                    refreshCover();
                }
            } else {
                coverUrl = "";
                refreshCover();
            }
        }
    }

    @Override
    public void initHeadView(View rootView) {
        super.initHeadView(rootView);
        coverImage = rootView.findViewById(R.id.iv_cover);
        watchDetailView = rootView.findViewById(R.id.tv_watch_detail);
        listenerCountLayout.setType(3);
        if (editView != null) {
            editView.setOnClickListener(v -> openCreateArticle());
        }
        // The cover stays hidden until refreshCover receives a URL. Its height is width * 9 / 16
        // with integer division, so a 1080-pixel-wide screen gives 607.
        coverImage.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // Falls back to fresh match-parent, wrap-content params when the view has none yet, so the
        // height assignment below always has a target.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = ScreenUtil.getScreenWidth(activity) * 9 / 16;
        coverImage.setLayoutParams(params);
    }

    private void refreshCover() {
        // Does nothing before initHeadView has found the image view. Otherwise it shows and loads
        // the image for a non-empty URL, and hides it for an empty or null one.
        if (coverImage != null) {
            if (!TextUtils.isEmpty(coverUrl)) {
                coverImage.setVisibility(View.VISIBLE);
                SourceServiceFactory.create()
                        .loadImage(new ImageRequestBuilder()
                                .context(activity)
                                .url(coverUrl)
                                .into(coverImage));
            } else {
                coverImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks the content as the article session type when the fragment attaches.
        contentType = SessionType.ARTICLE.value;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first. The cover does nothing without a URL, and
        // watch-detail does nothing without a non-empty share URL.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_cover) {
            if (!TextUtils.isEmpty(coverUrl)) {
                CourseNavigator.goUploadUrl(activity, coverUrl);
            }
        } else if (id == R.id.tv_watch_detail) {
            if (sessionData != null
                    && sessionData.sessionInfo != null
                    && !TextUtils.isEmpty(sessionData.sessionInfo.shareUrl)) {
                new UmuWebActivity.Builder(activity, sessionData.sessionInfo.shareUrl)
                        .setTitle(LanguageResources.getString(com.library.base.R.string.view_article))
                        .start();
            }
        }
    }

    @Override
    public void initTopView(View headerView) {
        // Needs coverImage and watchDetailView already found by initHeadView; this fragment's
        // onClick handles both.
        super.initTopView(headerView);
        coverImage.setOnClickListener(this);
        watchDetailView.setOnClickListener(this);
    }
}
