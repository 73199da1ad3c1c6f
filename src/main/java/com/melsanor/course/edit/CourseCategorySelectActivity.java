/*
 * Shows one level of the category tree at a time in a SelectCategoryAdapter. openedPath acts as a
 * stack: its last element chooses the level shown, and an empty stack shows the roots. Back and
 * the toolbar arrow each pop one level and finish the screen at the top. Checks are stored as
 * isSelect flags on the received tree. canSelect and the OK item each walk the whole tree with
 * collectChosen, the first to count checked categories and the second to build the result.
 */
package com.melsanor.course.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.SelectCategoryAdapter;
import com.melsanor.model.CourseCategory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 内容分类: walks the category tree ("course_category_list") level by level and checks categories,
 * at most 10 with the "selected_count" the course already has. Each checked category comes back in
 * "course_category_list" as a chain from its root, which the editor flattens.
 */
public class CourseCategorySelectActivity extends BaseActivity implements SelectCategoryAdapter.CategoryActionListener {

    /**
     * The tree from the intent; a missing extra gives an empty list.
     */
    private List<CourseCategory> roots;
    private int selectedCount;
    private SelectCategoryAdapter adapter;
    /** Categories opened above the shown level, the root's first. */
    private final Deque<CourseCategory> openedPath = new ArrayDeque<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roots = (List<CourseCategory>) getIntent().getSerializableExtra("course_category_list");
        if (roots == null) {
            roots = new ArrayList<>();
        }
        // Categories the course already has, counted against the limit in canSelect.
        selectedCount = getIntent().getIntExtra("selected_count", 0);
        setContentView(R.layout.activity_select);
        Toolbar toolbar = findViewById(R.id.tb_select);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> goUp());
        // The back key behaves like the toolbar arrow: it goes up one level before it ever leaves.
        onKeyBack(this::goUp);

        RecyclerView recyclerView = findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCategoryAdapter(this, this);
        recyclerView.setAdapter(adapter);
        showLevel();
    }

    private void showLevel() {
        // An empty path yields null here, which selects the roots and the generic title.
        CourseCategory parent = openedPath.peekLast();
        adapter.setData(parent == null ? roots : parent.sub_category);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(parent == null ? LanguageResources.getString(R.string.course_category) : parent.name);
        }
    }

    private void goUp() {
        if (openedPath.isEmpty()) {
            finish();
            return;
        }
        // Only the deepest opened level is dropped, so the level above it shows next.
        openedPath.removeLast();
        showLevel();
    }

    @Override
    public void onSubCategoryClick(CourseCategory category) {
        // Pushing the category makes its sub_category the list shown.
        openedPath.addLast(category);
        showLevel();
    }

    @Override
    public boolean canSelect(int maxCount, CourseCategory lastCategory) {
        List<CourseCategory> chosen = new ArrayList<>();
        // Counts every checked category in the whole tree, not only the visible level.
        collectChosen(roots, new ArrayList<>(), chosen);
        // For example, 7 already on the course plus 3 checked gives 10, which is still allowed
        // when maxCount is 10.
        return selectedCount + chosen.size() <= maxCount;
    }

    /** Adds to result, for each checked category, a chain of copies from its root down to it. */
    private static void collectChosen(List<CourseCategory> level, List<CourseCategory> ancestors, List<CourseCategory> result) {
        // Stops at leaves whose sub_category is null.
        if (level == null) {
            return;
        }
        for (CourseCategory category : level) {
            if (category.isSelect) {
                // The checked category itself goes into the chain as is, with its own
                // sub_category.
                CourseCategory head = category;
                for (int i = ancestors.size() - 1; i >= 0; i--) {
                    // Wraps from the nearest ancestor outward. For root A, child B and checked C,
                    // this gives a thinClone of A, holding a thinClone of B, holding C.
                    CourseCategory parent = ancestors.get(i).thinClone();
                    // Each wrapper gets a new list holding only the next link of the chain.
                    parent.sub_category = new ArrayList<>();
                    parent.sub_category.add(head);
                    head = parent;
                }
                result.add(head);
            }
            // A new path list per child keeps siblings from sharing ancestors. The walk also
            // continues below checked categories, so a checked parent and a checked child make two
            // chains.
            List<CourseCategory> path = new ArrayList<>(ancestors);
            path.add(category);
            collectChosen(category.sub_category, path, result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The OK item is shown in the toolbar at all times.
        MenuItem item = menu.add(LanguageResources.getString(R.string.OK));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            ArrayList<CourseCategory> chosen = new ArrayList<>();
            collectChosen(roots, new ArrayList<>(), chosen);
            Intent data = new Intent();
            // The result reuses the extra name of the input tree.
            data.putExtra("course_category_list", chosen);
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        return true;
    }
}
