/*
 * Shows one paged list of course templates for a single mould type, loaded from the template list
 * endpoint, with delete and create-from-template actions. The arguments set through newInstance
 * build a presenter and model holding the type, delete permission, search mode, sort key and
 * keyword. initData writes these into the list layout's request map and starts loading. Later sort
 * or keyword changes only update the model, and refreshData reloads only when the map no longer
 * matches. Each response body is parsed for template counts, which are cached in the model and
 * passed to a parent implementing TemplateCountListener; the reduced counts after a delete take
 * the same route.
 */
package com.melsanor.template.course.brace;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.adapter.CourseMouldAdapter;
import com.melsanor.business.common.view.EmptyItemWithAction;
import com.melsanor.business.common.view.EmptyItemConfig;
import com.melsanor.support.media.UMULog;
import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.CourseTemplateSessionDialog;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.rx.RxPageRecyclerLayout;
import com.melsanor.widget.atomic.EmptyViewType;

import app.dialog3.ClickThrottle;
import app.dispatch2.RouteNavigator;
import app.highlight.HighlightFormatter;
import app.resource.LanguageResources;
import app.template3.TemplateCountLoader;
import app.template4.CourseTemplateHelper;
import app.template4.TemplateCallback;
import templatetab.FragmentHelper;
import mouldtab.SearchableTabFragment;
import tab.TemplateCountListener;
import mvp.LoadingHelper;
import requestfilter.ResultFilter;

import java.util.HashMap;
import java.util.List;

/**
 * 模板类型内容展示，和排序
 */
public class CourseMouldChildFragment extends BaseFragment implements CourseMouldView, TemplateCallback, SearchableTabFragment {

    /**
     * Bundle keys shared by newInstance and setArguments; if the strings differ, the values fall
     * back to the defaults in setArguments.
     */
    private static final String ARG_MOULD_TYPE = "ARG_MOULD_TYPE";
    private static final String ARG_ALLOW_DELETE = "ARG_ALLOW_DELETE";
    private static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";

    /**
     * Created in setArguments, so it exists once arguments are set, which newInstance does before
     * returning; the lifecycle methods below dereference it without a null check.
     */
    private CourseMouldPresenter presenter;
    private RxPageRecyclerLayout recyclerLayout;
    private CourseMouldAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mould_child, container, false);
    }

    public static CourseMouldChildFragment newInstance(int mouldType, boolean isAllowDelete, boolean isSearchMode) {
        CourseMouldChildFragment fragment = new CourseMouldChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MOULD_TYPE, mouldType);
        bundle.putBoolean(ARG_ALLOW_DELETE, isAllowDelete);
        bundle.putBoolean(ARG_SEARCH_MODE, isSearchMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignores a null count, which onDeleteResult may pass on, and forwards only when the parent
     * fragment implements the listener, as CourseMouldFragment does.
     */
    private void notifyParentCount(@Nullable TemplateCount count) {
        if (null == count) return;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TemplateCountListener) {
            TemplateCountListener countListener = (TemplateCountListener) parentFragment;
            countListener.updateTabCounts(count);
        }
    }

    /**
     * Returns null, so no tip is shown, in search mode or when saving is unavailable, which the
     * presenter reports for every type except 1 and 2; the clickable line is appended only when
     * VersionTypeHelper.isCn() holds.
     */
    private CharSequence buildEmptyTip(boolean isSearchMode) {
        if (!presenter.isTemplateSaveAvailable() || isSearchMode) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(LanguageResources.getString(R.string.empty_view_title_save_course_to_template));
        if (VersionTypeHelper.isCn()) {
            builder.append("\n");
            builder.append(buildTipSpan());
        }
        return builder;
    }

    private SpannableString buildTipSpan() {
        // The trailing space is counted in start, so the link covers only the how-to-use text: a
        // 10-character learn-more text gives start 11, and a 6-character howToUse spans 11 to 17.
        String learnMore = LanguageResources.getString(R.string.tip_learn_more) + " ";
        String howToUse =  LanguageResources.getString(R.string.tip_how_to_use);
        SpannableString span = new SpannableString(learnMore + howToUse);
        int start = learnMore.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Clicks rejected by ClickThrottle are dropped; a null or empty address, which the
                // presenter returns for types other than 1 and 2, does nothing.
                if (ClickThrottle.allowClick()) {
                    String aiAudioUrl = presenter.getAiAudioUrl();
                    if (!TextUtils.isEmpty(aiAudioUrl)) {
                        RouteNavigator.open(getActivity(), aiAudioUrl);
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + howToUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Rebuilds the empty state from the current search mode: a not-found title in search mode, the
     * empty-template description otherwise, plus the optional tip; does nothing while the fragment
     * is not added.
     */
    public void refreshEmptyView() {
        if (!isAdded()) return;
        boolean isSearchMode = presenter.isSearchMode();
        EmptyItemWithAction itemWithAction = new EmptyItemWithAction(recyclerLayout, true);
        CharSequence emptyTip = buildEmptyTip(isSearchMode);
        itemWithAction.bind(new EmptyItemConfig(EmptyViewType.Empty6,
                LanguageResources.getString(isSearchMode ? R.string.empty_view_title_template_not_found : R.string.template_empty_describe),
                emptyTip, null, null, null));
        recyclerLayout.setPreEmptyView((ViewGroup) itemWithAction.itemView);
        recyclerLayout.setErrorText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_load_error));
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void initData() {
        recyclerLayout.setHost(HostUtil.HOST_API_NEW);
        recyclerLayout.setUrl("v1/template/course/list");
        // Type, sort and keyword go into the layout's own request map before the first reload;
        // refreshData later compares that same map against the model.
        presenter.fillRequestParams(recyclerLayout.getMap());
        recyclerLayout.setToken(new TypeToken<List<CourseTemplateData>>() {
        });
        // Sees each raw response before it is parsed: extracts the template counts, caches them in
        // the model for later delete decrements and updates the parent's tab titles, then hands
        // the body to the base filter.
        recyclerLayout.setOnRequestResultFilterListener(new ResultFilter() {
            @Override
            public String filter(String resultBody) {
                if (!TextUtils.isEmpty(resultBody)) {
                    TemplateCount templateCount = TemplateCountLoader.parseTemplateCount(resultBody);
                    presenter.setCount(templateCount);
                    notifyParentCount(templateCount);
                }
                return super.filter(resultBody);
            }
        });
        // The adapter gets this tab's mould type, the delete permission from the arguments and
        // this fragment.
        adapter = new CourseMouldAdapter(activity, recyclerLayout.getRecyclerView(), presenter.getMouldType(), presenter.isDeleteAllowed(), this);
        recyclerLayout.setAdapter(adapter);
        recyclerLayout.reload();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerLayout = view.findViewById(R.id.recyclerLayout);
        // Pull-to-refresh is off in search mode; the empty view is built here because it needs
        // recyclerLayout.
        recyclerLayout.setRefreshEnable(!presenter.isSearchMode());
        refreshEmptyView();
    }

    @Override
    public int getMouldType() {
        return presenter.getMouldType();
    }

    @Override
    public void refreshData() {
        // Returns early until initView has assigned the layout; compareAndUpdateParams rewrites
        // the map and returns true only when sort or keyword differ, so calls with nothing changed
        // do not refetch.
        if (recyclerLayout == null) return;
        HashMap<String, Object> map = recyclerLayout.getMap();
        boolean updated = presenter.compareAndUpdateParams(map);
        if (updated) {
            UMULog.d("CourseMouldChildFragment", "noticeMaybeRefreshSort");
            recyclerLayout.reload();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching lets presenter results reach onDeleteResult and onCreateTemplateResult; the
        // insets listener pads the list bottom by the system bar and keyboard inset and relies on
        // initView having set recyclerLayout.
        presenter.attachView(this);
        WindowInsetsUtil.setWindowInsetsConsumer(recyclerLayout, insets -> {
            recyclerLayout.setInsetsBottom(WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom);
        });
    }

    @Override
    public void setSearchWord(String keyword) {
        presenter.setSearchKeyword(keyword);
    }

    @Override
    public void onPageShown() {
        FragmentHelper.notifyVisible(this);
    }

    public void confirmDelete(CourseTemplateData data) {
        // On confirm, shows the activity progress bar, which onDeleteResult hides on both success
        // and failure, then asks the presenter to delete.
        com.melsanor.util.ActivityNavigator.showDeleteConfirmDialog(activity, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog) {
                if (activity != null) {
                    activity.showProgressBar();
                }
                presenter.deleteTemplate(data);
            }
        });
    }

    public void createTemplateFromCourse(CourseTemplateData data) {
        // Opens the session dialog with the template id, this tab's type, the plain-text form of
        // the name and its tags, passing this fragment as its TemplateCallback.
        new CourseTemplateSessionDialog(activity, data.getId(), presenter.getMouldType(), new HighlightFormatter().toPlainText(data.getTemplateName()), data.getTags(), CourseMouldChildFragment.this).show();
    }

    @Override
    public void onDeleteResult(boolean success, @NonNull CourseTemplateData itemData, @Nullable TemplateCount count) {
        if (activity != null) activity.hideProgressBar();
        // On failure only a toast appears and the list stays as is; on success the item is removed
        // locally without a reload, and the model's decremented counts go to the parent's tab
        // titles.
        if (!success) {
            ToastUtil.showText(LanguageResources.getString(R.string.dialog_delete_not_title));
            return;
        }
        if (adapter != null) adapter.removeTemplate(itemData);
        notifyParentCount(count);
    }

    @Override
    public void onNameChanged(String name) {
        // Shows progress, then asks the presenter to create a template with this name; the outcome
        // arrives in onCreateTemplateResult.
        if (activity != null) activity.showProgressBar();
        presenter.createTemplate(name);
    }

    @Override
    public void onCreateTemplateResult(boolean success, String message) {
        // On success, passes the returned string to CourseNavigator.startGroupDetail and closes
        // the hosting activity unless it is the main activity class named in the check; on
        // failure, shows a toast.
        if (success) {
            CourseNavigator.startGroupDetail(activity, message);
            if (activity != null) {
                activity.hideProgressBar();
                if (!activity.getClass().getName().equals("com.melsanor.main.MainActivity")) {
                    activity.finish();
                }
            }
        } else {
            ToastUtil.showText(LanguageResources.getString(R.string.create_template_fail_tip));
        }
    }

    @Override
    public void setSortKey(String timeSort) {
        presenter.setTimeSort(timeSort);
    }

    @Override
    public String getTitle() {
        return FragmentHelper.getTitle(this);
    }

    @Override
    public void onTemplateLoaded(BaseActivity activity, CourseTemplateData data) {
        CourseTemplateHelper.apply(this, activity, data);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Defaults when no bundle is given: type 0, no delete and search mode on, which also turns
        // off pull-to-refresh and the empty-state tip.
        int mouldType = 0;
        boolean allowDelete =false;
        boolean searchMode = true;
        if (null != args) {
            mouldType = args.getInt(ARG_MOULD_TYPE);
            allowDelete = args.getBoolean(ARG_ALLOW_DELETE);
            searchMode = args.getBoolean(ARG_SEARCH_MODE);
        }
        presenter = new CourseMouldPresenter(new CourseMouldModelImpl(mouldType, allowDelete, searchMode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's callbacks check for a null view before calling back into this fragment.
        presenter.detachView();
        if (null != recyclerLayout) {
            recyclerLayout.onLoadStarted();
        }
    }
}
