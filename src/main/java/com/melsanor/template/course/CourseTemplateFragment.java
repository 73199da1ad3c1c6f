/*
 * One tab of the course template picker: a two-column paged grid of templates of a single type, 1
 * personal, 2 enterprise or 3 official, loaded from the course template list endpoint. Picking a
 * template opens a session dialog with this fragment as its callback. When the dialog's use button
 * is pressed, onNameChanged asks the server to create a course from the template, then opens that
 * course and closes the host activity. The empty view adds a save-to-template hint for the
 * personal and enterprise types and, in the CN build, a tappable link.
 */
package com.melsanor.template.course;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.componentservice.R;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.template.course.adapter.CourseTemplateAdapter;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.util.CourseNavigator;

import mouldtab.SearchableTabFragment;

import app.resource.LanguageResources;

import app.template4.TemplateCallback;

import app.dialog3.ClickThrottle;

import app.dispatch2.RouteNavigator;

import app.product.PlaceholderUtil;

import app.highlight.HighlightFormatter;

import api.ApiTemplateUse;

import stats.TemplateStats;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CourseTemplateFragment extends BaseFragment implements TemplateCallback, SearchableTabFragment {

    private static final String ARG_MOULD_TYPE = "ARG_MOULD_TYPE";

    /**
     * 模板类型: 1 我的, 2 企业, 3 官方
     */
    private int mouldType;
    private PageRecyclerLayout recyclerLayout;
    private CourseTemplateAdapter adapter;

    /**
     * Stores the type in the arguments so it survives recreation by the fragment manager; onCreate
     * reads it back from there.
     */
    public static CourseTemplateFragment newInstance(int mouldType) {
        CourseTemplateFragment fragment = new CourseTemplateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MOULD_TYPE, mouldType);
        fragment.setArguments(args);
        // the pager's tabs ask getTitle before the fragment is created
        fragment.mouldType = mouldType;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mouldType = getArguments().getInt(ARG_MOULD_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.melsanor.R.layout.fragment_course_template, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerLayout = rootView.findViewById(com.melsanor.R.id.course_template_recyclerLayout);
        adapter = new CourseTemplateAdapter(activity, recyclerLayout.getRecyclerView(), this);

        // Two columns per row; the span lookup asks the adapter for view types, so the adapter
        // must already exist when layout starts.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 底部条目占满一行
                return adapter.getItemViewType(position) == -2 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerLayout.getRecyclerView().setLayoutManager(layoutManager);
        // The empty view and the error text are configured before any data request, so the first
        // load already has them.
        showEmptyView();
    }

    @Override
    public void initData() {
        // Configures the paged request before the first load: the host, the path, and body params
        // template_type set to this tab's type and time_sort fixed at "2". The token tells the
        // layout to parse each page as a list of CourseTemplateData.
        recyclerLayout.setHost(HostUtil.HOST_API_NEW);
        recyclerLayout.setUrl("v1/template/course/list");
        HashMap map = recyclerLayout.getMap();
        map.put("template_type", mouldType);
        map.put("time_sort", "2");
        recyclerLayout.setToken(new TypeToken<List<CourseTemplateData>>() {
        });
        // list默认为{}, 需要处理成[]
        recyclerLayout.setOnRequestResultFilterListener(s -> {
            try {
                // The builder rewrites the response using CourseTemplateData.CORRECT_PARAMS, and
                // then only the list array is handed on. If list is absent, optJSONArray returns
                // null and toString throws; the catch then returns the already transformed string,
                // not the raw response.
                EmptyArray2Object.Builder builder = new EmptyArray2Object.Builder(s, CourseTemplateData.CORRECT_PARAMS);
                s = builder.transform();
                return new JSONObject(s).optJSONArray("list").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        });

        // The adapter is attached before reload so the first page has somewhere to go.
        recyclerLayout.setAdapter(adapter);
        recyclerLayout.reload();
    }

    /**
     * Returns early when the fragment is not added, because inflating needs its context.
     */
    public void showEmptyView() {
        if (!isAdded()) {
            return;
        }
        recyclerLayout.setEmptyIcon(com.melsanor.R.drawable.icon_defect_template);
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(getContext()).inflate(com.melsanor.R.layout.mould_empty_element_list, null);
        TextView describeTV = (TextView) emptyView.findViewById(com.melsanor.R.id.mould_element_empty_content1_tv);
        describeTV.setText(LanguageResources.getString(com.melsanor.R.string.template_empty_describe));

        bindEmptyView(emptyView);
        recyclerLayout.setEmptyView(emptyView);
        recyclerLayout.setErrorText(LanguageResources.getString(R.string.public_hint_load_error));
    }

    private void bindEmptyView(@NonNull ViewGroup emptyView) {
        TextView tipsView = emptyView.findViewById(com.melsanor.R.id.tv_empty_course_template_tips);
        TextView linkView = emptyView.findViewById(com.melsanor.R.id.tv_link_how_to_use);
        // The save-to-template hint applies only to the personal and enterprise types; official
        // tabs keep the plain empty text. The link is added only in the CN build.
        if (mouldType == 2 || mouldType == 1) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(LanguageResources.getString(com.melsanor.R.string.empty_view_title_save_course_to_template));
            if (VersionTypeHelper.isCn()) {
                linkView.setVisibility(View.VISIBLE);
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                linkView.setMovementMethod(LinkMovementMethod.getInstance());
                linkView.setText(buildTipSpan());
            }
        }
    }

    /**
     * Joins the two strings with a space and makes only the second one clickable. If the first
     * string has 10 chars, learnMore is 11 long, so the span runs from 11 to 11 plus the length of
     * the second string.
     */
    private SpannableString buildTipSpan() {
        String learnMore = LanguageResources.getString(com.melsanor.R.string.tip_learn_more) + " ";
        String howToUse = LanguageResources.getString(com.melsanor.R.string.tip_how_to_use);
        int start = learnMore.length();
        int end = start + howToUse.length();

        SpannableString ss = new SpannableString(learnMore + howToUse);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!ClickThrottle.allowClick()) {
                    return;
                }

                // Each of the two hint-showing types opens its own page; any other type does
                // nothing on tap.
                switch (mouldType) {
                    case 2:
                        RouteNavigator.open(getActivity(), "https://m.learning.example/session/galmero/2KOKH498d");
                        break;
                    case 1:
                        RouteNavigator.open(getActivity(), "https://m.learning.example/session/galmero/2Ko3W366b");
                        break;
                    default:
                        break;
                }
            }

            // 去掉下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour is resolved through the application context, not the fragment's.
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Creates a course from the template with the given id and this tab's type. The host
     * activity's progress bar is shown on start and hidden on end whenever an activity is present.
     * A transport failure and a response where isSuccess is false show the same failure toast.
     * Only a real success reports the use, opens the new course by the group id the request
     * returns, and finishes the picker.
     */
    @Override
    public void onNameChanged(String id) {
        ApiTemplateUse request = new ApiTemplateUse();
        request.templateId = id;
        request.templateType = String.valueOf(mouldType);
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (activity != null) {
                    activity.showProgressBar();
                }
            }

            @Override
            public void end() {
                if (activity != null) {
                    activity.hideProgressBar();
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.create_template_fail_tip));
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (!request.isSuccess()) {
                    ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.create_template_fail_tip));
                    return;
                }

                // 记录统计
                TemplateStats.report("use_template", String.valueOf(mouldType), id);

                // 打开新创建的课程
                CourseNavigator.startGroupDetail(activity, request.groupId);

                activity.finish();
            }
        });
    }

    @Override
    public void onTemplateLoaded(BaseActivity activity, CourseTemplateData data) {
        if (data == null || TextUtils.isEmpty(data.getId())) {
            return;
        }

        new CourseTemplateSessionDialog(activity,
                                        data.getId(),
                                        mouldType,
                                        new HighlightFormatter().toPlainText(data.getTemplateName()),
                                        data.getTags(),
                                        this).show();
        // 统计
        TemplateStats.report("view_template", String.valueOf(mouldType), data.getId());
    }

    @Override
    public String getTitle() {
        // Types 2 and 3 get their own titles, and the official one has the app-name placeholder
        // filled in; type 1 and any unknown type fall back to the personal title.
        switch (mouldType) {
            case 2:
                return LanguageResources.getString(com.melsanor.R.string.enterprise_Templates);
            case 3:
                return PlaceholderUtil.replaceAppName(LanguageResources.getString(com.melsanor.R.string.UMU_Templates));
            case 1:
            default:
                return LanguageResources.getString(com.melsanor.R.string.My_Templates);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMULog.e("CourseTemplateFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UMULog.e("CourseTemplateFragment", "onDestroyView");
    }

}
