/*
 * Image-text variant of the session screen, with contentType set to IMGTXT. It sizes the cover to
 * the screen width at the banner aspect ratio. After each bind, it scans elementData.resource_arr
 * from the end for a type-6 resource, asks ApiResourceListGet for that id and takes the last
 * ResourceImageBean in the reply. That bean is stored on elementData.extend and its URL is loaded
 * into the cover. The cover tap opens that URL, and the watch-detail link opens the share URL in a
 * web page.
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

import app.density.ScreenUtil;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.api.body.resource.ApiResourceListGet;
import com.melsanor.model.SessionData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 图文浏览界面
 *
 */

public class TinySessionShowImgtxtFragment extends TinySessionShowListFragment {

    private ImageView coverView;

    private TextView watchDetailView;

    /**
     * Set only after the resource request returns an image; until then loadCover and cover taps do
     * nothing.
     */
    private String coverUrl;

    /**
     * The element id is stored under "sessionId", which the base onCreate reads.
     */
    public static TinySessionShowListFragment newInstance(String elementId) {
        Bundle args = new Bundle();
        args.putString("sessionId", elementId);

        TinySessionShowImgtxtFragment fragment = new TinySessionShowImgtxtFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 装载封面
     */
    private void loadCover() {
        // Does nothing until both the URL and the view exist.
        if (this.coverUrl != null && coverView != null) {
            SourceServiceFactory.create().loadInto(activity, this.coverUrl, coverView);
        }
    }

    @Override
    protected void bindSessionData(SessionData data) {
        super.bindSessionData(data);

        // elementData is filled only by the micro-course load path, which IMGTXT takes; while it
        // is null, no cover request is made.
        ElementDataBean elementDataBean = this.elementData;
        if (elementDataBean == null) {
            return;
        }

        String resourceId = null;
        List<ResourceBaseBean> resourceBeanArr = elementDataBean.resource_arr;
        if (resourceBeanArr != null) {
            int size = resourceBeanArr.size();
            // The scan runs from the end, so the last type-6 entry wins. For example, [type 1,
            // type 6 id a, type 6 id b] gives b.
            for (int idx = size - 1; idx >= 0; idx--) {
                ResourceBaseBean resourceBaseBean = resourceBeanArr.get(idx);
                if (resourceBaseBean.resource_type == 6) {
                    resourceId = resourceBaseBean.resource_id;
                    break;
                }
            }
        }
        // Without such a resource, no request is sent and the cover stays empty.
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }

        final ApiResourceListGet resourceListGet = new ApiResourceListGet();
        // The element's own id is the parent, with parentType "4" as given.
        resourceListGet.parentId = this.elementData.elementId;
        resourceListGet.parentType = "4";

        ArrayList<String> resourceIdArr = new ArrayList<>();
        resourceIdArr.add(resourceId);
        resourceListGet.resourceIds = resourceIdArr;

        resourceListGet.resourceType = 6;

        ApiAgent.request(resourceListGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(final String msg, final String data, final ApiObj apiObj) {
                // The reply is also scanned from the end, taking the last entry that is a
                // ResourceImageBean.
                List<ResourceBaseBean> resourceBeanArr = resourceListGet.resourceItems;

                ResourceImageBean imageBean = null;
                if (resourceBeanArr != null) {
                    int size = resourceBeanArr.size();
                    for (int idx = size - 1; idx >= 0; idx--) {
                        ResourceBaseBean resourceBaseBean = resourceBeanArr.get(idx);
                        if (resourceBaseBean instanceof ResourceImageBean) {
                            imageBean = (ResourceImageBean) resourceBaseBean;
                            break;
                        }
                    }
                }
                if (imageBean == null) {
                    return;
                }

                ElementDataBean elementDataBean = TinySessionShowImgtxtFragment.this.elementData;
                if (elementDataBean != null) {
                    // extend is created on demand so the cover bean always has somewhere to be
                    // stored.
                    if (elementDataBean.extend == null) {
                        elementDataBean.extend = new ElementExtendBean();
                    }
                    elementDataBean.extend.resourceImageCoverBean = imageBean;
                }

                // The URL is resolved against the activity and loaded right away; a failed request
                // leaves the cover as it was.
                TinySessionShowImgtxtFragment.this.coverUrl = imageBean.getUrl(TinySessionShowImgtxtFragment.this.activity);
                loadCover();
            }

            @Override
            public void failure(String error, String msg, String extra) {
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    public void initHeadView(View view) {
        super.initHeadView(view);

        coverView = view.findViewById(R.id.iv_cover);
        watchDetailView = view.findViewById(R.id.tv_watch_detail);

        listenerCountLayout.setType(3);

        // Existing params are kept; new LinearLayout params are created only when the view has
        // none.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ImageBannerParam param = AppCachePaths.getImageBannerParam(activity);
        // Integer math, with the multiplication done first: for example, width 1080 with a ratio
        // of w 16 and h 9 gives 1080 * 9 / 16 = 607.
        layoutParams.height = ScreenUtil.getScreenWidth(activity) * param.getH() / param.getW();
        coverView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // refresh and the base header binding read contentType, so it is set here during attach.
        contentType = SessionType.IMGTXT.value;
    }

    @Override
    public void onClick(View v) {
        // The base handles the shared ids first, and then this method handles the cover and
        // watch-detail ids.
        super.onClick(v);

        int viewId = v.getId();
        // Opens the cover image URL, but only after the resource request has set it.
        if (viewId == R.id.iv_cover) {
            if (!TextUtils.isEmpty(this.coverUrl)) {
                ActivityNavigator.goUploadUrl(activity, this.coverUrl);
            }
        } else if (viewId == R.id.tv_watch_detail) {
            if (sessionData != null && sessionData.sessionInfo != null) {
                String shareUrl = sessionData.sessionInfo.shareUrl;

                // The share URL opens in a web page titled with the watch-all text.
                if (!TextUtils.isEmpty(shareUrl)) {
                    (new UmuWebActivity.Builder(activity, shareUrl))
                            .setTitle(LanguageResources.getString(R.string.watch_all_imgtxt))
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
