/*
 * A drop-down text field that picks one of the area data's keys, described in its own comments as
 * provinces. The first click builds a popup list as wide as this view, preselected on the current
 * text or the first key. Each show scrolls to the selection and places the popup. A chosen key
 * goes to setAreaName, which closes the popup, passes the name on to areaCallback if set, and
 * shows it.
 */
package com.melsanor.view.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melsanor.R;
import com.melsanor.constants.AreaCountryProvider;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import app.adapter.AreaAdapter;

public class ProvinceTextView extends MenuTextView implements AreaAdapter.AreaSelectListener {
    private AreaAdapter adapter;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * An optional outside listener, set through setAreaSelectCallBack, that is told of each
     * non-empty selection.
     */
    private AreaAdapter.AreaSelectListener areaCallback;
    private int defaultHeight;

    public ProvinceTextView(Context context) {
        super(context);
    }

    public ProvinceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProvinceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.inflater_area, null, false);
        View rootView = contentView.findViewById(R.id.ll_root);
        listView = contentView.findViewById(R.id.listView);

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        int width = getMeasuredWidth();
        lp.width = width;
        defaultHeight = lp.height;
        rootView.setLayoutParams(lp);

        // The list is read once when the popup is first built. Later changes to the area keys are
        // not reloaded.
        List<String> list = AreaCountryProvider.getArea().getKeys();
        String select = getText().toString();
        if (TextUtils.isEmpty(select) && list != null && !list.isEmpty()) {
            select = list.get(0);
        }

        adapter = new AreaAdapter(getContext(), list, select, this);
        listView.setAdapter(adapter);

        popupWindow = CourseNavigator.createPopupWindow(contentView);
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        show();
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * The popup goes below the anchor when the anchor's top is less than the popup height, e.g. y
     * 200 with height 600 and anchor 50 tall gives 250. Otherwise the popup's bottom lines up with
     * the anchor's bottom.
     */
    private int computeYOffset(View anchor, int contentHeight) {
        if (anchor == null) {
            return contentHeight;
        }
        int pos[] = new int[2];
        anchor.getLocationOnScreen(pos);
        return pos[1] < contentHeight ? pos[1] + anchor.getMeasuredHeight()
                : pos[1] - contentHeight + anchor.getMeasuredHeight();
    }

    /**
     * 定位到选中项
     */
    private void scrollToSelection() {
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            listView.setSelection(position);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(position, 0);
                }
            }, 100);
        }
    }

    public void show() {
        if (popupWindow == null) {
            initPopup();
        }

        scrollToSelection();
        int[] location = new int[2];
        getLocationOnScreen(location);

        // This is 0 before the popup's first layout, so the declared layout height is used.
        int height = popupWindow.getContentView().getMeasuredHeight();
        if (height == 0) {
            height = defaultHeight;
        }

        int yOffset = computeYOffset(this, height);
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], yOffset);
    }

    /**
     * 省级标题更新
     *
     * @param areaName 省级名
     */
    @Override
    public void setAreaName(String areaName) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // An empty name still closes the popup but does not notify areaCallback or change the
        // text.
        if (TextUtils.isEmpty(areaName)) {
            return;
        }
        // The outside listener is told before this view's own text changes.
        if (areaCallback != null) {
            areaCallback.setAreaName(areaName);
        }
        setText(areaName);
    }

    public void setAreaSelectCallBack(AreaAdapter.AreaSelectListener areaCallback) {
        this.areaCallback = areaCallback;
    }
}
