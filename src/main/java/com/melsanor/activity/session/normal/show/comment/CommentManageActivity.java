/*
 * Shows a paged list of comments under one element, loaded from "v2/comment/list" by a
 * NewPageRecyclerLayout whose request parameters are built once in initView from the intent
 * extras. onIntentEvent reads the extras, initView configures the list and a LevelCommentAdapter,
 * and onCreate starts the first load once the layout exists. A LevelCommentHolder event for the
 * same element reloads the list from the first page. On destroy, the activity unregisters both
 * itself and the adapter from EventBus.
 */
package com.melsanor.activity.session.normal.show.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.LevelCommentAdapter;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.LevelComment;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.holder.LevelCommentHolder;
import app.resource.LanguageResources;

/**
 * 评论管理: the element's comments (the topic's, or a micro-course's notes when "is_tiny") in the
 * page's sort and keyword, each with reply / top / block / delete. Sort type 3 lists the blocked ones.
 */
public class CommentManageActivity extends BaseActivity {

    private String groupId;
    private String sessionId;
    private String questionId;
    private int sortType;
    private String keyWord;
    private String title;
    private boolean tiny;

    private NewPageRecyclerLayout<LevelComment> pageLayout;
    private LevelCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_manage);
        EventBus.getDefault().register(this);
        // pageLayout is only assigned in initView, so this relies on initView having run during
        // setContentView.
        pageLayout.showLoading();
        pageLayout.setPageNum(0);
        // Same reload as in the event handler below: the page counter goes back to 0, then a page
        // is loaded.
        pageLayout.loadPage(2);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        sessionId = intent.getStringExtra("element_id");
        questionId = intent.getStringExtra("question_id");
        // Without the extra, the list uses sort type 1.
        sortType = intent.getIntExtra("sort_type", 1);
        keyWord = intent.getStringExtra("key_word");
        title = intent.getStringExtra("title");
        tiny = intent.getBooleanExtra("is_tiny", false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(tiny ? R.string.manage_note : R.string.manage_speak));
        getSupportActionBar().setSubtitle(title);

        pageLayout = findViewById(R.id.recyclerLayout);
        pageLayout.setUrl("v2/comment/list");
        HashMap<String, Object> params = pageLayout.getMap();
        params.put("group_id", groupId);
        params.put("parent_id", sessionId);
        if (!TextUtils.isEmpty(questionId)) {
            params.put("question_id", questionId);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("key_word", keyWord);
        }
        // Sort type 3 asks for status 2 and sends no sort_type. Every other sort asks for status 1
        // and sends the sort type itself.
        if (sortType == 3) {
            params.put("status", 2);
        } else {
            params.put("status", 1);
            params.put("sort_type", sortType);
        }
        params.put("depth", 2);
        params.put("parent_type", 4);
        params.put("show_parent_id", 0);
        params.put("t", System.currentTimeMillis());
        pageLayout.setClazz(LevelComment.class);
        // Each response body is cut down to its "list" array before it is parsed into
        // LevelComment. If the body is not JSON or has no "list", the raw text is passed on
        // unchanged.
        pageLayout.setOnRequestResultFilterListener(result -> {
            try {
                return new JSONObject(result).getJSONArray("list").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        });

        // The adapter takes group and session objects, so minimal ones are built here from the
        // intent's ids and title.
        GroupData groupData = new GroupData();
        groupData.groupInfo = new GroupInfo();
        groupData.groupInfo.groupId = groupId;
        SessionData sessionData = new SessionData();
        sessionData.sessionInfo = new SessionInfo();
        sessionData.sessionInfo.groupId = groupId;
        sessionData.sessionInfo.sessionId = sessionId;
        sessionData.sessionInfo.sessionTitle = title;
        // Adapter mode is 3 for the blocked list and 0 for every other sort.
        adapter = new LevelCommentAdapter(this, pageLayout.getRecyclerView(), tiny, sortType == 3 ? 3 : 0, (ViewStub) findViewById(R.id.vs_comment));
        adapter.setQuestionId(questionId);
        adapter.setKeyword(keyWord);
        adapter.setData(groupData, sessionData);
        pageLayout.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder holder) {
        // Events for other elements are ignored. If the intent carried no element id, no event
        // ever reloads the list.
        if (holder != null && sessionId != null && sessionId.equals(holder.sessionId)) {
            pageLayout.setPageNum(0);
            pageLayout.loadPage(2);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
