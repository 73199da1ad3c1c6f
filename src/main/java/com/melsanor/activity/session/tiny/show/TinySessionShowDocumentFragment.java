/*
 * Document variant of the session screen, with contentType set to DOCUMENT. When a session binds,
 * it takes the extend data of the first section's question and asks GroupSessionUtil for the
 * document's resource state. A resource in use hides the status bar and loads its thumbnail into
 * the cover. Otherwise the bar shows either a deleted message or a waiting message, and in the
 * waiting case a retry link reruns the cover load. The cover tap opens the thumbnail URL, and the
 * watch-detail link opens the share URL in the PDF browser.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.web.activity.PdfBrowseActivity;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.ResourceInfo;
import com.melsanor.model.SessionData;
import com.melsanor.util.ActivityNavigator;

/**
 * Tiny文档浏览界面
 *
 */

public class TinySessionShowDocumentFragment extends TinySessionShowListFragment {

    private ImageView coverView;
    private View      documentBar;
    private TextView  codeView;
    private TextView  refreshView;
    private TextView  watchDetailView;

    /**
     * Set only when the resource is in use; until then cover taps do nothing.
     */
    private String     coverUrl;
    /**
     * Kept so the retry link can reload the cover with the same extend data.
     */
    private ExtendBean extendBean;

    /**
     * The element id is stored under "sessionId", which the base onCreate reads.
     */
    public static TinySessionShowListFragment newInstance(String elementId) {
        Bundle args = new Bundle();
        args.putString("sessionId", elementId);

        TinySessionShowDocumentFragment fragment = new TinySessionShowDocumentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 装载封面
     */
    private void loadCover(ExtendBean extendBean) {
        this.extendBean = extendBean;
        // Results are cast to ResourceInfo, and a null result leaves the views unchanged.
        GroupSessionUtil.loadCoverImage(activity, 14, extendBean, new ValueCallback2() {
            @Override
            public void callback(Object data) {
                if (data != null) {
                    showResourceState((ResourceInfo) data);
                }
            }
        });
    }

    @Override
    protected void bindSessionData(SessionData data) {
        super.bindSessionData(data);

        // Only the first section is used for the cover; an empty or missing list skips the load.
        if (data != null && data.sectionArr != null && !data.sectionArr.isEmpty()) {
            QuestionData questionData = data.sectionArr.get(0);
            if (questionData != null && questionData.questionInfo != null) {
                loadCover(questionData.questionInfo.extend);
            }
        }
    }

    /**
     * 显示资源状态
     *
     * @param resourceInfo 资源信息，{@link ResourceInfo}
     */
    private void showResourceState(ResourceInfo resourceInfo) {
        if (resourceInfo == null) {
            return;
        }

        if (resourceInfo.isInUseStatus()) {
            if (documentBar != null) {
                documentBar.setVisibility(View.GONE);
            }

            // The thumbnail is loaded only when a URL was returned and the cover view exists.
            this.coverUrl = resourceInfo.getThumb(activity);
            if (this.coverUrl != null && coverView != null) {
                SourceServiceFactory.create().loadInto(activity, coverUrl, coverView);
            }

        } else {
            if (documentBar != null) {
                documentBar.setVisibility(View.VISIBLE);
            }

            boolean isDelete = resourceInfo.isDelete();
            if (codeView != null) {
                codeView.setText(LanguageResources.getString(isDelete ? R.string.state_document_delete : R.string.hint_document_upload_waiting));
            }
            if (refreshView != null) {
                // Deleted documents hide the retry link, while waiting documents show it.
                refreshView.setVisibility(isDelete ? View.GONE : View.VISIBLE);
                // Each state update that is not in use sets a new listener, and it reloads from
                // the stored extendBean.
                refreshView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCover(extendBean);
                    }
                });
            }

        }
    }

    @Override
    public void initHeadView(View view) {
        super.initHeadView(view);

        coverView = view.findViewById(R.id.iv_document_cover);
        documentBar = view.findViewById(R.id.rl_document_bar);
        codeView = view.findViewById(R.id.tv_document_code);
        refreshView = view.findViewById(R.id.tv_document_refresh);
        watchDetailView = view.findViewById(R.id.tv_watch_detail);

        listenerCountLayout.setType(3);

        // Documents hide the shared edit button and show the rating row.
        View editView = view.findViewById(R.id.tv_edit);
        editView.setVisibility(View.GONE);

        View ratingView = view.findViewById(R.id.ll_rating);
        ratingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // refresh and the base header binding read contentType, so it is set here during attach.
        contentType = SessionType.DOCUMENT.value;
    }

    @Override
    public void onClick(View v) {
        // The base handles the shared ids first, and then this method handles the cover and
        // watch-detail ids.
        super.onClick(v);

        int viewId = v.getId();
        // coverView is bound to iv_document_cover and listened to in initTopView.
        if (viewId == R.id.iv_document_cover) {
            if (!TextUtils.isEmpty(coverUrl)) {
                ActivityNavigator.goUploadUrl(activity, this.coverUrl);
            }
        } else if (viewId == R.id.tv_watch_detail) {
            if (sessionData != null && sessionData.sessionInfo != null) {
                String shareUrl = sessionData.sessionInfo.shareUrl;

                if (!TextUtils.isEmpty(shareUrl)) {
                    new PdfBrowseActivity
                            .PdfBrowseBuilder(activity, shareUrl)
                            .setTitle(LanguageResources.getString(R.string.watch_document))
                            .setCanGoBack(false)
                            .start();
                }
            }
        }
    }

    @Override
    public void initTopView(View view) {
        super.initTopView(view);

        // Both views are looked up in initHeadView, which must have run before this.
        coverView.setOnClickListener(this);
        watchDetailView.setOnClickListener(this);
    }
}
