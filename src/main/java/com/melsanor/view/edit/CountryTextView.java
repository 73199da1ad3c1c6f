/*
 * A drop-down text field for choosing a country from the country list. It shows the chosen entry's
 * key and reports its value through getCountryShort. The first click builds a popup list as wide
 * as this view, preselected on selectedBean, and each show scrolls to the selection before placing
 * the popup. setCountryName closes the popup and records the choice. setCountryShort selects an
 * entry by matching its value.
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
import com.melsanor.model.CountryBean;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import app.adapter.CountryAdapter;

public class CountryTextView extends MenuTextView implements CountryAdapter.CountrySelectListener {
    private CountryAdapter adapter;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * The current choice. It stays null until a country is picked or set, or until the first show
     * fills in a default.
     */
    private CountryBean selectedBean;
    private int defaultHeight;

    public CountryTextView(Context context) {
        super(context);
    }

    public CountryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        List<CountryBean> list = AreaCountryProvider.getCountry().getList();
        // On the first show, the first country becomes selected if none is, so getCountryShort
        // returns a value afterwards even without a user choice.
        if (selectedBean == null && list != null && !list.isEmpty()) {
            selectedBean = list.get(0);
        }

        adapter = new CountryAdapter(getContext(), list, selectedBean, this);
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
        // Only delegates, so the base class still sets up the arrow and click handling.
        super.init(context);
    }

    public String getCountryShort() {
        return selectedBean != null ? selectedBean.value : null;
    }

    /**
     * The popup goes below the anchor when the anchor's top is less than the popup height, with no
     * item-count condition. Otherwise the popup's bottom lines up with the anchor's bottom.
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
     * 定位到选中国家
     */
    private void scrollToSelection() {
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            listView.setSelection(position);
            // After 100 ms, the selected row is pinned to the top once the list has been laid out.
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

        // This is 0 before the popup's first layout, so the declared layout height is used
        // instead.
        int height = popupWindow.getContentView().getMeasuredHeight();
        if (height == 0) {
            height = defaultHeight;
        }

        int yOffset = computeYOffset(this, height);
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], yOffset);
    }

    @Override
    public void setCountryName(CountryBean bean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // A null bean or one with an empty key is ignored and the previous choice is kept. The
        // popup is still dismissed.
        if (bean == null || TextUtils.isEmpty(bean.key)) {
            return;
        }
        selectedBean = bean;
        setText(bean.key);
    }

    /**
     * 根据国家缩写匹配选中的国家，显示在编辑框
     */
    public void setCountryShort(String countryShort) {
        if (TextUtils.isEmpty(countryShort)) {
            return;
        }

        List<CountryBean> list = AreaCountryProvider.getCountry().getList();
        if (list == null || list.isEmpty()) {
            return;
        }

        // The first entry whose value matches wins. With no match, nothing changes.
        for (CountryBean countryBean : list) {
            if (countryShort.equals(countryBean.value)) {
                setCountryName(countryBean);
                if (adapter != null) {
                    // The adapter is rebuilt so the list marks the new choice. This runs only once
                    // the popup exists; before that, initPopup reads selectedBean.
                    adapter = new CountryAdapter(getContext(), list, selectedBean, this);
                    listView.setAdapter(adapter);
                }
                break;
            }
        }
    }
}
