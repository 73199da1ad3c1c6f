/*
 * Hosts the web page for creating or editing an article session, then moves to the attachment page
 * once the page reports an element. ArticleEditIntent builds the page URL from the non-empty
 * course, chapter and element ids and also puts courseId in the intent, which onIntentEvent stores
 * in the field. When the web view is ready, an EditSessionBridge is registered. Its callback opens
 * ArticleAttachActivity with that courseId and the returned element id, then closes this page.
 * When launched from an Activity, the launch is handed to a replace-resource dialog as its
 * callback instead of starting at once.
 */
package com.melsanor.activity.session.tiny.edit.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.HostUtil;
import com.melsanor.activity.session.tiny.edit.article.ArticleAttachActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.util.UrlBuilder;

import app.hybrid.HybridClientDelegator;

import app.dialog4.ReplaceResourceDialog;

import editsession.EditSessionBridge;

public class SessionCreateArticleActivity extends UmuWebActivity {
    /**
     * Set from the "courseId" extra in onIntentEvent. It stays null if the extra is missing, and
     * it is then passed on as "parent_id".
     */
    private String courseId;

    private void openArticleAttach(Activity activity, String courseId, String elementId) {
        Intent intent = new Intent(activity, ArticleAttachActivity.class);
        intent.putExtra("parent_id", courseId);
        intent.putExtra("element_id", elementId);
        activity.startActivity(intent);
    }

    /**
     * Opens the attachment page with the element id returned by the web page.
     *
     * @param wrapper wrap object
     */
    @Override
    public void onWebViewReady(@NonNull HybridClientDelegator wrapper) {
        super.onWebViewReady(wrapper);
        SessionCreateArticleActivity creatArticleActivity = this;
        // The callback reads courseId when the result arrives, so onIntentEvent must already have
        // stored it. Finishing after startActivity leaves the attachment page in place of this
        // editor.
        EditSessionBridge editSessionBridge = new EditSessionBridge(wrapper, result -> {
            creatArticleActivity.openArticleAttach(creatArticleActivity, creatArticleActivity.courseId, result.getElementId());
            creatArticleActivity.finish();
        });
        editSessionBridge.register();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        courseId = intent.getStringExtra("courseId");
    }

    /**
     * Builds the intent of the article creating or editing web page.
     */
    public final static class ArticleEditIntent extends UmuWebActivity.Builder {
        private final String courseId;
        private final boolean needsCheck;

        public ArticleEditIntent(Context context, String courseId, String parentId, String elementId, boolean needsCheck) {
            // buildUrl has to be static because it runs as an argument to the super constructor,
            // before the instance exists.
            super(context, buildUrl(courseId, parentId, elementId));
            this.courseId = courseId;
            this.needsCheck = needsCheck;
        }

        private static String buildUrl(String courseId, String parentId, String elementId) {
            UrlBuilder url = new UrlBuilder(HostUtil.HOST_SCREEN, "session/articleEdit");
            // Each id is added only when non-empty. For example, courseId "c1", parentId null and
            // elementId "e2" give only the courseId and elementId params, with no chapterId.
            if (!TextUtils.isEmpty(courseId)) {
                url.appendParam("courseId", courseId);
            }
            if (!TextUtils.isEmpty(parentId)) {
                url.appendParam("chapterId", parentId);
            }
            if (!TextUtils.isEmpty(elementId)) {
                url.appendParam("elementId", elementId);
            }
            return url.build();
        }

        @Override
        protected void onPrepareIntent(Intent intent) {
            // This key matches the one onIntentEvent reads back into the activity's courseId
            // field.
            intent.putExtra("courseId", courseId);
        }

        @Override
        protected Class getActivityClass() {
            return SessionCreateArticleActivity.class;
        }

        @Override
        public void start() {
            // The replace dialog needs an Activity, so any other Context starts the page directly.
            if (!(context instanceof Activity)) {
                super.start();
            } else {
                ReplaceResourceDialog.showReplaceDialogWithoutSubtitle((Activity) context, SessionType.ARTICLE.value, needsCheck, () -> super.start());
            }
        }
    }
}
