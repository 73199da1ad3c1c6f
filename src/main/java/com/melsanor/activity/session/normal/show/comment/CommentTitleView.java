/*
 * A comment list title row that shows a count and a "more" icon; the icon opens a popup for
 * choosing hot or newest priority. A choice differing from the current one is saved to the server
 * for the parent id set through setSessionId, and the local sortType changes only when that save
 * succeeds. The popup is built on the first click and its check icon is refreshed from sortType on
 * each click.
 */
package com.melsanor.activity.session.normal.show.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.GravityPopup;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityUtil;

import app.resource.LanguageResources;

public class CommentTitleView extends RelativeLayout implements View.OnClickListener, PopupItemMenu.OnItemClickListener {

    private TextView titleView;
    private TextView countView;
    private PopupItemMenu popupMenu;

    @Res.CommentListPriorityType
    private int sortType;
    private boolean isTiny;
    private String parentId;
    private Activity activity;

    public CommentTitleView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        activity = ActivityUtil.getActivity(context);
        // Starts at 1, hot, until setSortType or a successful save changes it.
        sortType = 1;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentTitleView, defStyleAttr, 0);
        try {
            isTiny = ta.getBoolean(R.styleable.CommentTitleView_isTiny, true);
        } finally {
            ta.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.include_session_comment_title, this, true);
        titleView = findViewById(R.id.tv_speak_count_title);
        countView = findViewById(R.id.tv_comment_count);

        View more = findViewById(R.id.iv_speak_more);
        more.setOnClickListener(this);

        // The tiny variant, which is the default when the attribute is absent, uses the
        // learn_notes title; otherwise it uses comments_title.
        titleView.setText(LanguageResources.getString(isTiny ? com.library.base.R.string.learn_notes : R.string.comments_title));
    }

    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setSessionId(String parentId) {
        this.parentId = parentId;
    }

    public void setSortType(String sortType) {
        // Only the string "2" selects newest; null or any other value means hot.
        this.sortType = "2".equals(sortType) ? 2 : 1;
    }

    private void saveSortType(final int type) {
        // Skips the request when the choice equals the current type or when no parent id has been
        // set.
        if (sortType == type || TextUtils.isEmpty(parentId)) {
            return;
        }
        ApiElementSetupSave api = new ApiElementSetupSave();
        api.parent_id = parentId;
        api.parent_type = String.valueOf(4);
        ElementSetupBean bean = new ElementSetupBean();
        bean.comment_sort_type = type == 1 ? "1" : "2";
        api.elementSetup = bean;
        ApiObj apiObj = api.buildApiObj();
        ApiAgent.request(apiObj, new ApiCallback() {

            @Override
            protected void start() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // Only a successful save updates sortType, so after a failure the popup still
                // checks the old option.
                sortType = type;
                ToastUtil.showText(LanguageResources.getString(R.string.set_success));
            }

            @Override
            public void failure(String code, String message, String data) {

            }

            @Override
            public void end() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }
        });
    }

    @Override
    public void onItemClick(PopupItem item, String text) {
        // The menu item is matched by its displayed text against the same localized strings used
        // to build it; any other text is ignored.
        if (LanguageResources.getString(R.string.priority_hot).equals(text)) {
            saveSortType(1);
        } else if (LanguageResources.getString(R.string.priority_new).equals(text)) {
            saveSortType(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == popupMenu) {
            popupMenu = new GravityPopup(getContext(), true);
            popupMenu.addTextItem(LanguageResources.getString(R.string.priority_hot)).setId(R.id.pop_hot);
            popupMenu.addTextItem(LanguageResources.getString(R.string.priority_new)).setId(R.id.pop_new);
            popupMenu.setItemClickListener(this);
        }

        PopupItem itemHot = popupMenu.findItem(R.id.pop_hot);
        PopupItem itemNew = popupMenu.findItem(R.id.pop_new);
        // Image resource 0 clears the icon, so exactly one of the two items shows the check mark.
        if (sortType == 2) {
            itemHot.setImageResource(0);
            itemNew.setImageResource(R.drawable.icon_more_select);
        } else {
            itemHot.setImageResource(R.drawable.icon_more_select);
            itemNew.setImageResource(0);
        }

        popupMenu.showAnchored(v);
    }
}
