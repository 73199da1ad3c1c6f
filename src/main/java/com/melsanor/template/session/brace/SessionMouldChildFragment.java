/*
 * Shows one paged list of session templates for a single mould type and lets the user open a
 * template, create content from it, or delete it. newInstance puts the group into LegacyDataCache
 * under a fresh id, and setArguments reads it back and builds the presenter, so the presenter
 * exists before any view callback runs. initView and initData set up the list, the empty view, the
 * request map and the adapter. Each response is also parsed for template counts, which go to a
 * parent implementing TemplateCountListener. Search and sort changes are only stored until
 * refreshData finds the request map out of date.
 */
package com.melsanor.template.session.brace;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import app.cache.LegacyDataCache;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseFragment;
import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.adapter.SessionMouldAdapter;
import com.melsanor.business.common.view.EmptyItemConfig;
import com.melsanor.business.common.view.EmptyItemWithAction;
import com.melsanor.dao.TinyCourse;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.media.UMULog;
import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.rx.RxPageRecyclerLayout;
import com.melsanor.widget.atomic.EmptyViewType;

import app.livetype.LiveElementTypeHelper;
import app.product.PlaceholderUtil;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.dispatch2.RouteNavigator;
import app.template3.TemplateCountLoader;
import app.resource.LanguageResources;

import mouldtab.SearchableTabFragment;
import tab.SearchableTabHelper;
import tab.TemplateCountListener;

import java.util.HashMap;
import java.util.List;

import list.PageListConverter;

import mvp.LoadingHelper;

public class SessionMouldChildFragment extends BaseFragment implements SessionMouldView,
        SearchableTabFragment {

    /**
     * Bundle keys; the group itself does not travel in the bundle, only the cache id stored under
     * ARG_GROUP_DATA_ID.
     */
    private static final String ARG_ALLOW_DELETE = "ARG_ALLOW_DELETE";
    private static final String ARG_MOULD_TYPE = "ARG_MOULD_TYPE";
    private static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";
    private static final String ARG_GROUP_DATA_ID = "ARG_GROUP_DATA_ID";

    /**
     * Assigned in initView; refreshData returns early and onDestroy skips release while it is
     * still null.
     */
    private RxPageRecyclerLayout recyclerLayout;
    private SessionMouldAdapter mouldAdapter;
    /**
     * Replaced on each setArguments call, so receiving arguments again drops the earlier presenter
     * and the model it was built with.
     */
    private @NonNull SessionMouldChildPresenter presenter;

    /**
     * Builds the empty-state body: the localized description, followed on the CN version type by a
     * new line holding the tappable span from createLearnMoreSpan.
     */
    private CharSequence createEmptyDescription() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(LanguageResources.getString(R.string.my_element_template_empty_desc));
        if (VersionTypeHelper.isCn()) {
            builder.append("\n").append(createLearnMoreSpan());
        }
        return builder;
    }

    private SpannableString createLearnMoreSpan() {
        String space = " ";
        String learnMore = LanguageResources.getString(R.string.tip_learn_more) + space;
        String tutorial = LanguageResources.getString(R.string.tip_how_to_use);
        // The clickable range starts right after the learn-more text and its added space, so only
        // the tutorial words respond to taps. For example, a 10-character learn-more string gives
        // startIndex 11 and a span ending at 11 plus the tutorial length.
        int startIndex = learnMore.length();
        SpannableString spannableString = new SpannableString(learnMore + tutorial);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The link opens only when ClickThrottle.allowClick returns true for this tap.
                if (ClickThrottle.allowClick()) {
                    RouteNavigator.openUrl(getActivity(), "https://m.portal.example/learning-circle/5j4cdf/topic/8899");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the sub color without the default underline; the color is
                // resolved through the application instance rather than the fragment's context.
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(),
                        com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        };
        // Exclusive on both ends, so text inserted later at either edge of the span does not
        // become part of the link.
        spannableString.setSpan(
                span,
                startIndex,
                startIndex + tutorial.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * The group is handed over through LegacyDataCache under a new id rather than stored in the
     * bundle; the setArguments call below reads it back at once and builds the presenter.
     */
    public static SessionMouldChildFragment newInstance(boolean allowDelete,
                                                        GroupData groupData,
                                                        boolean searchMode,
                                                        int mouldType) {
        SessionMouldChildFragment fragment = new SessionMouldChildFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALLOW_DELETE, allowDelete);
        args.putBoolean(ARG_SEARCH_MODE, searchMode);
        args.putInt(ARG_MOULD_TYPE, mouldType);
        int id = LegacyDataCache.nextId();
        args.putInt(ARG_GROUP_DATA_ID, id);
        LegacyDataCache.getInstance().putGroup(id, groupData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        boolean allowDelete = false;
        GroupData groupData = null;
        boolean searchMode = true;
        int mouldType = 0;
        if (args != null) {
            allowDelete = args.getBoolean(ARG_ALLOW_DELETE);
            int groupId = args.getInt(ARG_GROUP_DATA_ID);
            // The group is taken from the cache on each setArguments. During configuration changes
            // onDestroy stores it again under the same id, so a recreated fragment given these
            // arguments can take it once more.
            groupData = LegacyDataCache.getInstance().takeGroup(groupId);
            mouldType = args.getInt(ARG_MOULD_TYPE);
            searchMode = args.getBoolean(ARG_SEARCH_MODE);
        }
        // The presenter is always rebuilt here, so it is non-null from the first setArguments
        // onward even when args is null (delete off, search mode on, type 0, no group).
        presenter = new SessionMouldChildPresenter(
                new SessionMouldChildModel(allowDelete, groupData, mouldType, searchMode)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mould_child, container, false);
    }

    @Override
    protected void initView(View convertView, @Nullable Bundle savedInstanceState) {
        recyclerLayout = convertView.findViewById(R.id.recyclerLayout);
        // Pull-to-refresh is turned on only outside search mode.
        recyclerLayout.setRefreshEnable(!presenter.isSearchMode());

        setupEmptyView();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    /**
     * A null mould is ignored. With a group, live-element templates are refused with a message
     * dialog and every other template goes to openTemplateInGroup; without a group, openTemplate
     * is used.
     */
    public void useTemplate(@Nullable SessionMouldData mould) {
        if (mould == null) {
            return;
        }
        GroupData groupData = presenter.getGroupData();
        if (groupData != null) {
            if (LiveElementTypeHelper.isLiveElement(mould.getTemplateType())) {
                DialogHelper.showMessageDialog(
                        getActivity(),
                        LanguageResources.getString(R.string.live_create_failed),
                        LanguageResources.getString(R.string.live_policy_update),
                        LanguageResources.getString(R.string.iknow)
                );
                return;
            }

            openTemplateInGroup(mould, groupData);
            return;
        }

        // groupData is always null on this path, so every navigator call in openTemplate receives
        // no group.
        openTemplate(mould, groupData);
    }

    /**
     * Dispatches on template type: types 16, 20, 15 and 18 each have their own navigator call, and
     * any other type falls back to a preview of the whole mould.
     */
    private void openTemplate(SessionMouldData mould, GroupData groupData) {
        // Runs before the dispatch, so the mould reaching every branch, including the preview, has
        // already been through translateTemplateName.
        presenter.translateTemplateName(mould);
        int type = mould.getTemplateType();
        if (type == 16) {
            CourseNavigator.openMixedTemplate(activity, groupData, mould.getTemplateId(),
                    true, 1000);
            return;
        }
        if (type == 20) {
            CourseNavigator.openClassShopTemplate(activity, mould.getTemplateId());
            return;
        }
        if (type == 15) {
            CourseNavigator.openExamTemplate(activity, mould.getTemplateId());
            return;
        }
        if (type == 18) {
            CourseNavigator.openTopicTemplate(activity, groupData, mould.toSession(), mould.getTemplateId());
            return;
        }
        CourseNavigator.previewTemplate(activity, mould);
    }

    /**
     * Creates content inside the given group. Types 20 and 15 check groupInfo first and do nothing
     * without it.
     */
    private void openTemplateInGroup(SessionMouldData mould, GroupData groupData) {
        int type = mould.getTemplateType();
        if (type == 18) {
            CourseNavigator.openTopicTemplate(activity, groupData, mould.toSession(), mould.getTemplateId());
            return;
        }
        if (type == 20) {
            if (groupData != null && groupData.groupInfo != null) {
                CourseNavigator.createClassShopFromTemplate(activity, groupData.groupInfo.groupId, mould.getTemplateId());
            }
            return;
        }
        if (type == 15) {
            if (groupData != null && groupData.groupInfo != null) {
                CourseNavigator.createExamFromTemplate(activity, groupData.groupInfo.groupId, mould.getTemplateId());
            }
            return;
        }
        // Type 7 becomes a tiny course; templateInfo.id is copied onto it when both the tiny
        // course and templateInfo exist.
        if (type == 7) {
            TinyCourse tinyCourse = mould.toTinyCourse();
            if (tinyCourse != null && mould.templateInfo != null) {
                tinyCourse.templateId = mould.templateInfo.id;
            }
            CourseNavigator.createTinyCourseFromTemplate(activity, groupData, tinyCourse);
            return;
        }
        if (type == 16) {
            CourseNavigator.openMixedTemplate(
                    activity,
                    groupData,
                    mould.getTemplateId(),
                    false,
                    1000
            );
            return;
        }
        // Every type not handled above is created as a session, again copying templateInfo.id when
        // both objects exist. Unlike openTemplate, this path does not call translateTemplateName.
        SessionData session = mould.toSession();
        if (session != null && mould.templateInfo != null) {
            session.templateId = mould.templateInfo.id;
        }
        CourseNavigator.createSessionFromTemplate(activity, groupData, session);
    }

    /**
     * The progress bar shown after confirmation is hidden again only in onDeleteResult, so every
     * delete request has to report back through it.
     */
    public void confirmDelete(SessionMouldData mould) {
        com.melsanor.util.ActivityNavigator.showDeleteConfirmDialog(activity, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog materialDialog) {
                if (activity != null) {
                    activity.showProgressBar();
                }
                presenter.deleteMould(mould);
            }
        });
    }

    /**
     * On success removes the row and forwards the counts to the parent tab; on failure only a
     * toast appears and the list stays as it was. A null count is ignored by notifyParentCount.
     */
    @Override
    public void onDeleteResult(boolean result,
                               @NonNull SessionMouldData mould,
                               @Nullable TemplateCount count) {
        if (activity != null) {
            activity.hideProgressBar();
        }
        if (result) {
            if (mouldAdapter != null) {
                mouldAdapter.removeMould(mould);
            }
            notifyParentCount(count);
        } else {
            ToastUtil.showText(
                    LanguageResources.getString(R.string.dialog_delete_not_title)
            );
        }
    }

    @Override
    public void onDestroy() {
        // On a configuration change the group is written back to the cache under the same id, so
        // setArguments in the recreated fragment can read it again. The presenter and the list are
        // released only after super.onDestroy.
        if (activity.isChangingConfigurations()) {
            // 数据回存
            int id = getArguments().getInt(ARG_GROUP_DATA_ID);
            LegacyDataCache.getInstance().putGroup(id, presenter.getGroupData());
        }
        super.onDestroy();
        presenter.onDestroy();
        if (recyclerLayout != null) {
            recyclerLayout.release();
        }
    }

    @Override
    public void initData() {
        recyclerLayout.setHost(HostUtil.HOST_API_NEW);
        recyclerLayout.setUrl("v1/template/list");
        HashMap<String, Object> requestMap = recyclerLayout.getMap();
        // The presenter fills the same map object that the layout sends and that refreshData later
        // compares.
        presenter.updateFilter(requestMap);
        // The anonymous TypeToken subclass keeps the generic List element type at run time, so
        // pages can be parsed into SessionMouldData.
        TypeToken<List<SessionMouldData>> listType = new TypeToken<List<SessionMouldData>>() {
        };
        recyclerLayout.setToken(listType);

        // Each non-empty response is first parsed for template counts, which are stored in the
        // presenter and pushed to the parent tab; the raw string is then handed to the normal page
        // conversion.
        recyclerLayout.setOnRequestResultFilterListener(new PageListConverter() {
            @Override
            public String filterResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    TemplateCount count = TemplateCountLoader.parseTemplateCount(result);
                    presenter.setTemplateCount(count);
                    notifyParentCount(count);
                }

                return super.filterResult(result);
            }
        });

        // Mould type and delete permission come from the presenter built in setArguments, so they
        // stay fixed for this adapter.
        mouldAdapter = new SessionMouldAdapter(activity, recyclerLayout.getRecyclerView(), presenter.getMouldType(),
                presenter.canDeleteMould(), this);
        recyclerLayout.setAdapter(mouldAdapter);
        // Runs last, after host, path, filter map, result type, converter and adapter are all in
        // place.
        recyclerLayout.reload();
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching here, after the view exists, lets presenter callbacks such as onDeleteResult
        // reach this fragment.
        presenter.attachView(this);

        // 这里用于适配沉浸式看方案
        SessionMouldChildFragment tmp = this;
        // Each time window insets are dispatched, the list gets bottom padding equal to the bottom
        // of the combined system bar and IME insets from WindowInsetsUtil, so its last rows are
        // not hidden behind them.
        WindowInsetsUtil.setWindowInsetsConsumer(recyclerLayout, t->{
            tmp.recyclerLayout.setInsetsBottom(WindowInsetsUtil.getSystemBarsAndImeInsets(t).bottom);
        });
    }

    @Override
    public String getTitle() {
        // Mould type 0 is personal, 1 is UMU, 2 is enterprise, and any other value falls back to
        // the personal title.
        int mouldType = presenter.getMouldType();
        switch (mouldType) {
            case 0:
                return LanguageResources.getString(R.string.My_Templates);
            case 1:
                return PlaceholderUtil.format(LanguageResources.getString(R.string.UMU_Templates));
            case 2:
                return LanguageResources.getString(R.string.enterprise_Templates);
            default:
                return LanguageResources.getString(R.string.My_Templates);
        }
    }

    @Override
    public int getMouldType() {
        return presenter.getMouldType();
    }

    @Override
    public void onPageShown() {
        SearchableTabHelper.onRefreshNeeded(this);
    }

    /**
     * This method and setSearchWord only store the new value; the list reloads later, when
     * refreshData finds the request map out of date.
     */
    @Override
    public void setSortKey(String query) {
        presenter.setTimeSort(query);
    }

    @Override
    public void setSearchWord(String keyword) {
        presenter.setSearchWord(keyword);
    }

    @Override
    public void refreshData() {
        if (recyclerLayout == null) {
            return;
        }
        HashMap<String, Object> params = recyclerLayout.getMap();
        // Reloads only when presenter.compareAndUpdateParams returns true. It receives the very
        // map the layout sends, so anything it writes there is used by the reload.
        if (presenter.compareAndUpdateParams(params)) {
            UMULog.d("SessionMouldChildFragment", "noticeMaybeRefreshSort");
            recyclerLayout.reload();
        }
    }

    /**
     * Builds the empty item shown when the list has no rows, titled with the template-empty text
     * and described by createEmptyDescription, and sets the load-error text.
     */
    private void setupEmptyView() {
        if (!isAdded()) {
            return;
        }

        EmptyItemWithAction emptyView = new EmptyItemWithAction(recyclerLayout, true);
        CharSequence desc = createEmptyDescription();
        String title = LanguageResources.getString(R.string.template_empty_describe);
        emptyView.bind(new EmptyItemConfig(
                EmptyViewType.Empty6,
                title,
                desc,
                null,
                null,
                null
        ));
        recyclerLayout.setPreEmptyView((ViewGroup) emptyView.itemView);

        recyclerLayout.setErrorText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_load_error));
    }

    /**
     * Called after each list response and after a successful delete. Counts reach the parent only
     * if it implements TemplateCountListener; null counts and other parents are ignored.
     */
    private void notifyParentCount(@Nullable TemplateCount count) {
        if (count == null) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TemplateCountListener) {
            ((TemplateCountListener) parentFragment).updateTabCounts(count);
        }
    }
}
