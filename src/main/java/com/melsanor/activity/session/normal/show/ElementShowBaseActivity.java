/*
 * Base screen that shows one element in a RecyclerView whose header holds the title, type, counts
 * and a submission-time row. When the subclass's adapter creates the header holder, it calls back
 * initHeadLayout. That method binds the header views, lets the subclass bind its own, and starts
 * loadData. loadData sends the element and stat requests plus any subclass APIs in one batch; on
 * success bindElement fills the header, enables the list and checks favorite status, while the
 * submission time is fetched separately. EventBus events rebind or reload the element, and session
 * popup actions are rebroadcast as EventBus events.
 */
package com.melsanor.activity.session.normal.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.LegacyDataCache;
import deleteelement.DeleteErrorMessages;
import favorite.FavoriteHelper;
import app.holder.ElementChangeHolder;
import holder.ElementSetupHolder;
import app.holder.SessionDataFlagHolder;
import app.holder.SessionDataHolder;
import app.holder.SessionDataIntHolder;
import app.menu.UmuIconFontItem;
import app.resource.LanguageResources;
import app.session.menu.SessionPopupMenu;
import app.session2.SubmissionManager;
import app.submission.SubmissionTimeFormatter;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementStat;
import com.melsanor.model.Enroll;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionWeikeStat;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.view.countlayout.ElementShowCountLayout;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 元素展示页面 - 基类
 */
public abstract class ElementShowBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AloneRecycleViewAdapter.LoadMoreListener, ElementShowBaseAdapter.HeadLayoutListener,
        SessionPopupMenu.SessionActionListener {

    /**
     * Set only after onIntentEvent finds an element id. It gates showRecyclerView and the clearing
     * of progress when a load ends.
     */
    protected boolean isReady;
    /**
     * Read from the "element_id" extra; used for every request and to match change events.
     */
    protected String elementId;
    /**
     * Taken from the intent, or from the loaded element's parentId when the intent gave none.
     */
    protected String groupId;

    protected ElementDataBean elementData;
    protected SessionWeikeStat weikeStat;
    protected AiDigitalHumanResource aiResource;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected IRecyclerView recyclerView;
    protected ElementShowBaseAdapter adapter;
    protected View headerHelpView;

    protected TextView titleView;
    protected ElementIconView typeIcon;
    protected TextView typeNameView;
    protected ElementShowCountLayout countLayout;
    protected View bottomLayout;

    /**
     * Handed over through LegacyDataCache under the "large_data_id" extra, and put back there on a
     * configuration change.
     */
    protected Enroll enroll;

    /**
     * Holds the latest submission time from requestParticipateStatus; it is a freshly constructed
     * bean until that answer arrives.
     */
    protected SubmissionTimeBean submissionTime = new SubmissionTimeBean();
    private ViewGroup submissionTimeColumn;
    private TextView submissionStatusView;
    private TextView submissionTimeView;
    private TextView submissionModifyView;

    private void initSubmissionTimeViews(View headerView) {
        submissionTimeColumn = headerView.findViewById(R.id.rl_submission_time_column);
        // Header layouts without the submission-time column skip the feature. The other three
        // views then stay null, and refreshSubmissionTime returns early because the column is
        // null.
        if (submissionTimeColumn == null) {
            return;
        }
        // Stays hidden until refreshSubmissionTime gets non-empty period text.
        submissionTimeColumn.setVisibility(View.GONE);
        submissionStatusView = headerView.findViewById(R.id.tv_submission_time_status);
        submissionTimeView = headerView.findViewById(R.id.tv_submission_time_text);
        submissionModifyView = headerView.findViewById(R.id.tv_submission_time_modify);
        submissionModifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads elementData at click time, so a tap before the element has loaded does
                // nothing.
                final ElementDataBean current = elementData;
                if (current == null) {
                    return;
                }
                ActivityNavigator.openSubmissionTimeEdit(activity, current.elementId, current.type);
            }
        });
    }

    /**
     * Shows the column only when the formatter yields text for the bean, and hides it otherwise.
     * It does nothing once the activity is finishing.
     */
    protected void refreshSubmissionTime(SubmissionTimeBean bean) {
        if (isFinishing() || submissionTimeColumn == null) {
            return;
        }
        String text = SubmissionTimeFormatter.describePeriod(activity, bean);
        if (TextUtils.isEmpty(text)) {
            submissionTimeColumn.setVisibility(View.GONE);
            return;
        }
        submissionTimeColumn.setVisibility(View.VISIBLE);
        SubmissionTimeFormatter.applyStatusStyle(activity, bean, submissionStatusView);
        submissionTimeView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_element_show_homework);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below fire
        // only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears earlier items first, because refreshHeader calls supportInvalidateOptionsMenu and
        // this method then runs again.
        toolbarBuilder.setMenu(menu).clear();
       // 更多
        toolbarBuilder.addItem(new UmuIconFontItem(LanguageResources.getString(R.string.more), UmuIconFont.NavMore, item -> {
            onMoreAction();
            return true;
        }, 2)).apply();
        return true;
    }

    /**
     * Empty hook for the More toolbar item; subclasses override it to react to the tap.
     */
    protected void onMoreAction() {
       // not implement
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // On a configuration change, enroll is stored back under the same "large_data_id" key that
        // onIntentEvent reads it from.
        if (isChangingConfigurations()) {
            if (enroll != null) {
                LegacyDataCache.getInstance().putObject(getIntent().getIntExtra("large_data_id", 0), enroll);
            }
        }
    }

    /**
     * Called after a successful batch. bindElement ignores null data, while bindWeikeStat stores
     * the stat as given, null included.
     */
    protected void onElementLoaded(ElementDataBean data, SessionWeikeStat weikeStat) {
        bindElement(data);
        bindWeikeStat(weikeStat);
    }

    /**
     * Sends every request in one ApiAgent.requestList call: the element fetch first, the stats
     * second, then any subclass APIs. showProgress is false for pull-to-refresh, where the swipe
     * spinner is shown instead.
     */
    public void loadData(boolean showProgress) {
        List<ApiObj> list = new ArrayList<>();

        final ApiElementGet elementApi = new ApiElementGet();
        elementApi.element.elementId = elementId;
        list.add(elementApi.buildApiObj());

        final ApiElementStat statApi = new ApiElementStat();
        statApi.elementId = elementId;
        list.add(statApi.buildApiObj());

        List<ApiObj> extraList = buildExtraApis();
        // A null or empty list from buildExtraApis leaves only the two base requests.
        if (extraList != null && !extraList.isEmpty()) {
            list.addAll(extraList);
        }
        ApiAgent.requestList(list, new ApiCallback() {
            @Override
            protected void start() {
                if (showProgress) {
                    showProgressBar();
                }
            }

            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                // Reads the results filled into the elementApi and statApi request objects, not
                // the apiObj argument.
                onElementLoaded(elementApi.dataResult, statApi.stat);
            }

            @Override
            public void failure(String code, String msg, String apiName) {
               // not implement
            }

            @Override
            public void end() {
                // The progress bar and refresh spinner are cleared only when isReady is set.
                if (isReady) {
                    hideProgressBar();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // Sent separately from the batch above; its result updates only the submission-time row.
        requestParticipateStatus(elementId);
    }

    /**
     * 加载提交时间状态
     */
    private void requestParticipateStatus(String elementId) {
        new SubmissionManager().requestSubmissionTime(elementId, submissionBean -> {
            UMULog.e("ElementShowBase", "requestParticipateStatus : " + submissionBean.toString());
            // Stores the bean for subclasses, then refreshes the header row from that same bean.
            this.submissionTime = submissionBean;
            refreshSubmissionTime(submissionBean);
        });
    }

    /**
     * 重写以提供额外接口
     */
    protected abstract List<ApiObj> buildExtraApis();

    /**
     * element 绑定
     */
    protected void bindElement(ElementDataBean data) {
        // Null data leaves the previous binding and header in place.
        if (data == null) {
            return;
        }
        elementData = data;
        // A group id that came from the intent is kept; parentId fills it in only when it is
        // missing.
        if (TextUtils.isEmpty(groupId)) {
            groupId = data.parentId;
        }
        refreshHeader();
        // showRecyclerView enables the adapter header, which switches the item count from the
        // header alone to the header plus rows or the empty item.
        showRecyclerView();

        loadFavoriteStatus(data);
    }

    /**
     * weike stat 绑定
     */
    protected void bindWeikeStat(SessionWeikeStat weikeStat) {
        this.weikeStat = weikeStat;
    }

    /**
     * Writes the result onto data.isFavorite only; nothing here redraws the header when it
     * arrives.
     */
    protected void loadFavoriteStatus(ElementDataBean data) {
        FavoriteHelper favoriteHelper = new FavoriteHelper(activity, 2);
        favoriteHelper.checkFavorite(data.elementId, new FavoriteHelper.FavoriteMapCallback() {
            @Override
            public void onFavoriteMap(HashMap<String, String> map) {
                String fav = map.get(data.elementId);
                data.isFavorite = fav;
            }
        });
    }


    /**
     * 刷新 header view
     */
    protected void refreshHeader() {
        if (elementData == null) {
            return;
        }

        if (!TextUtils.isEmpty(elementData.title) && titleView != null) {
            titleView.setText(elementData.title);
        }
        int type = elementData.type;
        if (typeIcon != null) {
            // Private elements show the icon for type 0 instead of their own type.
            typeIcon.setType(elementData.isPrivate() ? 0 : type);
        }
        String name = elementData.getDisplayTypeName(activity);
        if (typeNameView != null) {
            typeNameView.setText(name);
        }

        // toolbar 标题 样式
        toolbarBuilder.setTitle(ThemeUtil.styleTitle(activity, name));
        // Makes onCreateOptionsMenu run again, which rebuilds the menu after the title change.
        supportInvalidateOptionsMenu();

        if (countLayout != null) {
            // Count items are chosen by the element type.
            countLayout.initItems(type);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (adapter != null) {
            // The adapter comes from the subclass. Without it, no header holder is ever created,
            // so initHeadLayout and the first loadData it triggers never run.
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * HeadLayoutListener
     */
    @Override
    public void initHeadLayout(View headerView) {
        // Runs each time the adapter creates a header holder. It finds the shared header views,
        // then lets the subclass bind its own views before the load starts.
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        typeIcon = (ElementIconView) headerView.findViewById(R.id.iv_type);
        typeNameView = (TextView) headerView.findViewById(R.id.tv_type_name);
        countLayout = (ElementShowCountLayout) headerView.findViewById(R.id.ll_count);

        initSubmissionTimeViews(headerView);

        initHeadView(headerView);
        initHeadBindings();

        // load data
        loadData(true);
    }

    /**
     * 各继承子类按需绑定各自的view内容数据等
     */
    public abstract void initHeadView(View headView);

    /**
     * 各继承子类按需初始化头部
     */
    public abstract void initHeadBindings();

    @Override
    protected void initListener() {
        super.initListener();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle("");

        headerHelpView = findViewById(R.id.v_header_help);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        bottomLayout = findViewById(R.id.ll_bottom);
        // The bottom bar starts hidden, and this class never shows it again.
        bottomLayout.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
    }

    protected void showRecyclerView() {
        // Does nothing until an element id has been accepted in onIntentEvent.
        if (!isReady) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setHeaderEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementChangeHolder holder) {
        ElementDataBean newData = holder.element;
        if (TextUtils.isEmpty(elementId) || newData == null) {
            return;
        }
        // Rebinds only for change events of type 3 about this same element; other types and other
        // elements are ignored.
        if (elementId.equals(newData.elementId) && holder.type == 3) {
            bindElement(newData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionDataIntHolder holder) {
        // Index 1 triggers a full reload with the progress bar; other indexes are ignored here.
        if(holder.index == 1){
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElementSetupChangeEvent(ElementSetupHolder holder) {
        throw null;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);

        elementId = intent.getStringExtra("element_id");
        groupId = intent.getStringExtra("group_id_without_color");

        // The extra defaults to 0 when it is missing.
        enroll = (Enroll) LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));

        // Without an element id there is nothing to load, so the screen closes and isReady stays
        // false.
        if (TextUtils.isEmpty(elementId)) {
            finish();
            return;
        }
        isReady = true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the progress bar; the callback's end() then stops the
        // swipe spinner.
        loadData(false);
    }


    @Override
    public void onFavoriteChanged(SessionData session, boolean visible) {
        // Each popup action below is rebroadcast on EventBus as a holder object; delete also
        // closes this screen.
        EventBus.getDefault().post(new SessionDataFlagHolder(session, visible));
    }

    @Override
    public void onTopChanged(SessionData session, boolean pin) {
        EventBus.getDefault().post(new SessionDataHolder(session, pin));
    }

    @Override
    public void onDeleted(SessionData session) {
        // Posts a SessionDataIntHolder with 2, then closes the screen.
        EventBus.getDefault().post(new SessionDataIntHolder(session,2));
        finish();
    }

    @Override
    public void onCleared(SessionData session) {
        // Posts a SessionDataIntHolder with 1 and keeps the screen open.
        EventBus.getDefault().post(new SessionDataIntHolder(session,1));
    }

    @Override
    public void onDeleteFailed(SessionData session, int type) {
        // The error shown depends on the failure type.
        DeleteErrorMessages.Companion.showError(type, this);
    }

}
