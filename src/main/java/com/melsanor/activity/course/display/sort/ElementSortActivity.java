/*
 * Shows a course's chapters and sessions as one flat list, with a switch for ordering by time. The
 * list comes from a GroupElementLoader built from the group id and the collapsed chapter ids. The
 * activity is the loader's view from initData until onDestroy detaches it. Turning the switch only
 * sets the result that finish hands back; the list on this screen is not reordered.
 */
package com.melsanor.activity.course.display.sort;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.GroupElement;

import java.util.ArrayList;
import java.util.List;

import app.groupdetail.GroupElementLoader;
import app.resource.LanguageResources;
import callback.DataCallback;
import mvp.BaseView;

/**
 * 目录排序: the course's chapters and sessions as the element list gives them, in its order, and the
 * by-time choice, which goes back to the course page as the result "sort_by_time" (the course page
 * saves it). Started by CourseNavigator.openElementSort with "group_id", "sort_by_time",
 * "hide_session_nav" and "collapsed_chapter_ids".
 */
public class ElementSortActivity extends BaseActivity implements BaseView {

    private String groupId;
    /**
     * The value the screen opened with. Each switch change is compared with it to pick the result
     * code.
     */
    private boolean sortByTime;
    /**
     * When set, session rows show the bare title without the order prefix.
     */
    private boolean hideSessionNav;
    private ArrayList<String> collapsedChapterIds;
    private final List<GroupElement> elements = new ArrayList<>();
    private GroupElementLoader loader;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_sort);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        // A missing extra counts as sorting by time.
        sortByTime = intent.getBooleanExtra("sort_by_time", true);
        hideSessionNav = intent.getBooleanExtra("hide_session_nav", false);
        // Null when the caller passed no list. It is given to the loader as is.
        collapsedChapterIds = intent.getStringArrayListExtra("collapsed_chapter_ids");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar above having installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(LanguageResources.getString(R.string.sort));
        SwitchCompat byTime = findViewById(R.id.sw_sort_by_time);
        byTime.setText(LanguageResources.getString(R.string.switch_rank_time));
        byTime.setChecked(sortByTime);
        byTime.setOnCheckedChangeListener((button, checked) -> {
            Intent data = new Intent();
            data.putExtra("sort_by_time", checked);
            // A result is set on every change, and switching back to the starting value leaves
            // RESULT_CANCELED. Opened with true, switching off gives RESULT_OK with false;
            // switching on again gives RESULT_CANCELED with true.
            setResult(checked == sortByTime ? RESULT_CANCELED : RESULT_OK, data);
        });
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is the platform's one-line item, whose root is a TextView.
                // onBindViewHolder casts itemView on that basis.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GroupElement element = elements.get(position);
                String text;
                // Chapter rows read chapter.title and session rows read session, so each element
                // must carry the part its isChapter flag names.
                if (element.isChapter) {
                    text = element.chapter.title;
                } else if (hideSessionNav) {
                    text = element.session.title;
                } else {
                    // Example: index 3 gives the title_order text for 3, then a space, then the
                    // session title.
                    text = LanguageResources.getFormattedString(R.string.title_order, element.session.index) + " " + element.session.title;
                }
                ((TextView) holder.itemView).setText(text);
            }

            @Override
            public int getItemCount() {
                return elements.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loader = new GroupElementLoader(groupId, collapsedChapterIds);
        loader.attachView(this);
        loader.requestData(true, false, new DataCallback<List<GroupElement>>() {
            @Override
            public void success(List<GroupElement> loaded) {
                // Replaces the whole list with the loader's result, so a repeated delivery does
                // not duplicate rows.
                elements.clear();
                elements.addAll(loaded);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String code, String message) {
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Gives the loader this activity as its BaseView context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // loader stays null if initData never ran.
        if (loader != null) {
            loader.detachView();
        }
        super.onDestroy();
    }
}
