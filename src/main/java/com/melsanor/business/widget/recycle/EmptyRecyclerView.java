/*
 * A RecyclerView that every constructor sets up with a vertical LinearLayoutManager and an adapter
 * of exactly one item, so it always shows a single placeholder row. The row is inflated from
 * include_empty. Its text is resolved from StringResIds.labelRes through the
 * StringResourceProvider that ServiceLocator returns, and it is sized to full width and 360dp
 * tall.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.StringResourceProvider;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.R;

import locator.ServiceLocator;

import app.resources.StringResIds;

import app.density.DensityUtil;

public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context) {
        super(context);
        initLayoutAndAdapter(context);
    }

    /**
     * Called by all three constructors after super, so each way of building the view gets the same
     * manager and adapter.
     */
    private void initLayoutAndAdapter(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new EmptyAdapter());
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutAndAdapter(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutAndAdapter(context);
    }

    private static class EmptyAdapter extends Adapter<EmptyAdapter.EmptyViewHolder> {

        @Override
        public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Inflated with a null parent, so the XML root's layout params are not applied;
            // explicit params are set below instead.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.include_empty, null);
            TextView tvEmpty = view.findViewById(R.id.tv_empty);

            // The provider is looked up again for each holder created rather than being cached.
            StringResourceProvider resourceProvider =
                    ServiceLocator.getService(StringResourceProvider.class);

            tvEmpty.setText(resourceProvider.resolveString(StringResIds.labelRes));
            // Full width and a fixed 360dp height, converted to pixels for this context's density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 360f));
            view.setLayoutParams(layoutParams);
            return new EmptyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmptyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // A single position, so only one placeholder row is ever laid out and there is nothing
            // per position to bind.
            return 1;
        }

        public static class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
