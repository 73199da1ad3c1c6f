/*
 * A drop-down text field that picks one string from the area data's values for the current
 * keyName. The first click builds a popup list as wide as this view, preselected on the current
 * text. Each show scrolls to the selection and places the popup above or below the field. Choosing
 * an item calls setAreaName, which closes the popup and shows the name. setKeyName switches the
 * list and sets the first value as the text.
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
import android.widget.RelativeLayout;

import com.melsanor.R;
import com.melsanor.constants.AreaCountryProvider;
import com.melsanor.model.AreaBean;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import app.adapter.AreaAdapter;

public class CityTextView extends MenuTextView implements AreaAdapter.AreaSelectListener {

    /**
     * initPopup reads this field. Whatever is set before the first show decides which values the
     * popup lists.
     */
    private String keyName;
    private AreaAdapter adapter;
    private View rootView;
    private ListView listView;
    private PopupWindow popupWindow;
    private int defaultHeight;

    public CityTextView(Context context) {
        super(context);
    }

    public CityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.inflater_area, null, false);
        rootView = contentView.findViewById(R.id.ll_root);
        listView = contentView.findViewById(R.id.listView);

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        int width = getMeasuredWidth();
        lp.width = width;
        // The layout's declared height for ll_root. show() uses it when the popup content has not
        // been measured yet.
        defaultHeight = lp.height;
        rootView.setLayoutParams(lp);

        List<String> list = AreaCountryProvider.getArea().getValues(keyName);
        String select = getText().toString();
        // Preselects the current text, or the first value when the field is empty.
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

    /**
     * Returns the popup's top y on screen. The popup goes below the anchor only when the anchor's
     * top is less than the popup height and the list has at least 3 items. Otherwise the popup's
     * bottom lines up with the anchor's bottom. Example: height 600, anchor 50 tall, count 5 at y
     * 200 gives 250; at y 900 it gives 900 − 600 + 50 = 350.
     */
    private int computeYOffset(View anchor, int contentHeight) {
        if (anchor == null) {
            return contentHeight;
        }
        int pos[] = new int[2];
        anchor.getLocationOnScreen(pos);

        // With fewer than 3 items, the second branch is always taken, even near the top of the
        // screen, where it can yield a negative offset.
        int count = adapter != null ? adapter.getCount() : 0;
        return pos[1] < contentHeight && count >= 3 ? pos[1] + anchor.getMeasuredHeight()
                : pos[1] - contentHeight + anchor.getMeasuredHeight();
    }

    /**
     * 定位到选中项
     */
    private void scrollToSelection() {
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            listView.setSelection(position);
            // A second pass after 50 ms pins the selected row at the top once the list has been
            // laid out.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(position, 0);
                }
            }, 50);
        }
    }

    private void setLocation(boolean alignBottom) {
        if (listView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            if (lp != null) {
                lp.addRule(alignBottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
                listView.setLayoutParams(lp);
            }
        }
    }

    public void show() {
        if (popupWindow == null) {
            initPopup();
        }

        scrollToSelection();
        int[] location = new int[2];
        getLocationOnScreen(location);

        // This is 0 until the popup has been laid out once, typically on the first show.
        int height = popupWindow.getContentView().getMeasuredHeight();
        if (height == 0) {
            height = defaultHeight;
        }

        int yOffset = computeYOffset(this, height);
        // NO_GRAVITY with screen coordinates lines the popup's left edge up with this view's left
        // edge.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], yOffset);
    }

    /**
     * 列表选中回调，关闭弹窗并显示选中项
     */
    @Override
    public void setAreaName(String name) {
        // The popup is dismissed before the empty check, so an empty name still closes it without
        // changing the text.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        setText(name);
    }

    /**
     * 更新所选键对应的列表数据
     */
    public void setKeyName(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        this.keyName = keyName;

        AreaBean area = AreaCountryProvider.getArea();
        if (area == null) {
            return;
        }

        List<String> list = area.getValues(keyName);
        // The adapter exists only after the first show. Before that, initPopup picks up the new
        // keyName itself.
        if (adapter != null)
            adapter.setData(list);

        if (list != null && !list.isEmpty()) {
            setText(area.getValues(keyName).get(0));
        }
    }
}
