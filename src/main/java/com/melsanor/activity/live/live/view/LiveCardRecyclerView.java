/*
 * Shows the list of live library cards in a non-refreshable MultiRecyclerLayout, backed by a
 * LiveCardAdapter. initViews creates that adapter, choosing the card form from the layout's
 * orientation. Every public method then delegates to the adapter, for data, selection, listener
 * and config alike. Setters that take a list replace null with an empty list before handing it on.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.live.live.adapter.LiveCardAdapter;
import com.melsanor.bean.LiveLib;
import com.melsanor.business.widget.recycle.MultiRecyclerLayout;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.support.ui.R;

import java.util.ArrayList;

public class LiveCardRecyclerView extends MultiRecyclerLayout {

    private LiveCardAdapter cardAdapter;

    public LiveCardRecyclerView(Context context) {
        super(context);
    }

    public LiveCardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArrayList<LiveLib> getData() {
        return cardAdapter.getLibs();
    }

    public String getSelectId() {
        return cardAdapter.getSelectedId();
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        // Pull-to-refresh is switched off, so the list changes only through the setters below.
        setRefreshEnable(false);
        RecyclerViewHelper.configure(recyclerView, false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.Background));
        // orientation is the inherited layout direction. h is true only for a horizontal layout,
        // and the adapter receives it at construction.
        boolean h = orientation == LinearLayoutManager.HORIZONTAL;
        cardAdapter = new LiveCardAdapter(context, h);
        setAdapter(cardAdapter);
    }

    /**
     * A null list becomes an empty list, so passing null clears the cards rather than handing null
     * to the adapter.
     */
    public void setData(ArrayList<LiveLib> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        cardAdapter.updateLibs(list);
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        cardAdapter.setConfig(liveConfig);
    }

    public void setOnSelectLibChangeListener(LiveLibListener onSelectLibChangeListener) {
        cardAdapter.setListener(onSelectLibChangeListener);
    }

    public void setSelectId(String id) {
        cardAdapter.setSelectedId(id);
    }

    public void addLib(LiveLib lib) {
        cardAdapter.addLib(lib);
    }

    public boolean isDataEmpty() {
        ArrayList<LiveLib> data = cardAdapter.getLibs();
        // A null adapter list counts as empty, as does a list with no items.
        return data == null || data.isEmpty();
    }

    /**
     * Like setData, but the adapter's updateData also receives evalId along with the list.
     */
    public void setLibs(String evalId, ArrayList<LiveLib> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        cardAdapter.updateData(evalId, list);
    }

    public void removeLib(LiveLib lib) {
        cardAdapter.removeLib(lib);
    }
}
