/*
 * Hosts the learner task screen: a tab strip paired with a ViewPager2 that holds one list page per
 * LearnerTaskCompletionStatus value, plus an app bar that shows average completion progress and a
 * count on each tab. Stats flow one way: each list page writes them into the activity-scoped
 * LearnerTaskManagementViewModel, and this fragment observes that LiveData to reveal the app bar,
 * fill the progress line and set the tab hints. Tabs, pages and tab titles are all built from
 * LearnerTaskCompletionStatus.values(), so they share one order. The search icon opens a route
 * that carries the current department id from MitaRenViewModel.
 */
package com.melsanor.mitaren.learnertaskmanagement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.library.base.BaseFragment;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.melsanor.component.mitaren.R;
import com.melsanor.mitaren.common.view.ViewPageAdapter;
import com.melsanor.mitaren.learnertaskmanagement.list.LearnerTaskManagementListFragment;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskManagement;
import com.melsanor.mitaren.main.MitaRenViewModel;
import com.melsanor.support.ui.widget.UMUTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.density.DensityUtil;
import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;
import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;
import spans.SpanTouchListener;

public class LearnerTaskManagementFragment extends BaseFragment {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the list pages
     * write their stats into.
     */
    private LearnerTaskManagementViewModel viewModel;
    private AppBarLayout appBar;
    private TextView progressView;
    private UMUTabLayout tabLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched in onAttach so that it exists before onViewCreated registers the observer on it.
        viewModel = new ViewModelProvider(getActivity()).get(LearnerTaskManagementViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learner_task_management, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appBar = view.findViewById(R.id.appbar);
        progressView = view.findViewById(R.id.tv_completion_progress);
        tabLayout = view.findViewById(R.id.tabs);
        ViewPager2 viewPager = view.findViewById(com.melsanor.support.ui.R.id.innerViewPager);

        // The tips icon built in buildProgressText lives inside this view's text as a span, so the
        // touch listener is set here once, before any text arrives.
        progressView.setOnTouchListener(new SpanTouchListener());

        // One page per status, in enum declaration order; the mediator below uses that same order
        // to title each tab.
        ViewPageAdapter adapter = new ViewPageAdapter(this, createStatusFragments());
        viewPager.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            View customView = tab.getCustomView();
            if (customView instanceof UMUTabLayout.TwoLineTabView) {
                UMUTabLayout.TwoLineTabView twoLineTabView = (UMUTabLayout.TwoLineTabView) customView;
                LearnerTaskCompletionStatus[] statuses = LearnerTaskCompletionStatus.values();
                // position indexes values() directly, which matches the page order from
                // createStatusFragments; e.g. position 1 gets the second constant's title. Tabs
                // whose custom view is not a TwoLineTabView are left untitled.
                LearnerTaskCompletionStatus status = statuses[position];
                twoLineTabView.setTitle(LanguageResources.getString(status.titleResId));
            }
        }).attach();

        // Hidden until the first stats value arrives; showStats makes it visible again.
        appBar.setVisibility(View.GONE);
        // Observed with the view lifecycle as owner, so the callback ends with this fragment's
        // view; showStats touches views held in fields.
        viewModel.getStats().observe(getViewLifecycleOwner(), this::showStats);
        view.findViewById(R.id.iv_search).setOnClickListener(v -> openSearch());
    }

    private ArrayList<Fragment> createStatusFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (LearnerTaskCompletionStatus status : LearnerTaskCompletionStatus.values()) {
            fragments.add(LearnerTaskManagementListFragment.createWithStatus(status));
        }
        return fragments;
    }

    private void openSearch() {
        MitaRenViewModel model = new ViewModelProvider(activity).get(MitaRenViewModel.class);
        HashMap<String, Object> param = new HashMap<>();
        // The department id is read at click time, so search opens for whichever department is
        // selected at that moment.
        param.put("departmentId", model.getDepartmentId());
        RouteNavigator.openWithMap(activity,
                "umu://platformManage/department/dashboard/all/learningTask/search", param);
    }

    public static Fragment newInstance() {
        return new LearnerTaskManagementFragment();
    }

    /**
     * Hints are assigned by fixed tab position: 0 gets the all count, 1 the completed count and 2
     * the uncompleted count, and a missing tab is skipped. Because tabs follow enum order, the
     * constants must be declared in that order for each hint to land under the matching title.
     */
    private void setTabHints(String all, String completed, String uncompleted) {
        UMUTabLayout.TwoLineTabView tabAt;
        tabAt = tabLayout.getTwoLineTabAt(0);
        if(tabAt != null) {
            tabAt.setHint(all);
        }
        tabAt = tabLayout.getTwoLineTabAt(1);
        if(tabAt != null) {
            tabAt.setHint(completed);
        }
        tabAt = tabLayout.getTwoLineTabAt(2);
        if(tabAt != null) {
            tabAt.setHint(uncompleted);
        }
        tabLayout.adjustTabLayoutHeight();
    }

    private void showStats(LearnerTaskManagement.Stats stats) {
        appBar.setVisibility(View.VISIBLE);
        String all = stats.all;
        // The progress line appears only when the total parses to more than zero; e.g. all = "12"
        // shows it, while all = "0" hides it. The tab hints are still set in both cases.
        if(NumberUtil.parseInt(all) > 0){
            progressView.setVisibility(View.VISIBLE);
            progressView.setText(buildProgressText(stats));
        } else{
            progressView.setVisibility(View.GONE);
        }
        // Hints are applied through OS.runOnUiThread instead of inline, and the all, completed and
        // uncompleted strings are passed on as received.
        OS.runOnUiThread(() -> setTabHints(all, stats.completed, stats.uncompleted));
    }

    @NonNull
    private NullSafeSpannableBuilder buildProgressText(LearnerTaskManagement.Stats stats) {
        // The text is the localized progress format filled with the stats' formatted average
        // completion rate, followed by two spaces and a one-character span that draws the tips
        // icon.
        String progress = LanguageResources.getFormattedString(com.melsanor.i18n.R.string.learner_progress, stats.formatAvgCompletionRate());
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder(progress);
        builder.append("  ");
        // The single placeholder character only carries the image span; setSpan below covers index
        // 0 to 1, which is exactly that character.
        SpannableString span = new SpannableString("t");
        Drawable drawable = activity.getResources().getDrawable(com.melsanor.R.drawable.ic_text_tips);
        // The icon is a 16dp square, converted to pixels for this activity's screen density.
        int wh = DensityUtil.dpToPx(activity, 16);
        drawable.setBounds(0, 0, wh, wh);
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable) {
            // Tapping the icon opens a dialog with the progress explanation and a single
            // acknowledge button.
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(activity)
                        .content(LanguageResources.getString(com.melsanor.i18n.R.string.learner_task_management_progress_hint))
                        .positiveText(LanguageResources.getString(com.melsanor.R.string.iknow))
                        .show();
            }
        };
        span.setSpan(centeredImageSpan, 0, 1, 1);
        builder.append(span);
        return builder;
    }
}
