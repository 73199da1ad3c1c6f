/*
 * Base holder that inflates an item layout into the parent without attaching it, keeps the parent
 * and the hosting AppCompatActivity, and lets subclasses look up their views once in initView;
 * bind only stores the current item.
 */
package com.melsanor.widget.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.ActivityResolver;

/** ViewHolder通用父类 */
public abstract class BaseViewHolder<CVM> extends RecyclerView.ViewHolder {
    protected CVM item;

    /**
     * itemView所在的Activity
     */
    protected final AppCompatActivity activity;
    protected final ViewGroup parent;

    protected BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int itemLayoutId) {
        super(
                LayoutInflater.from(parent.getContext())
                        .inflate(itemLayoutId, parent, false)
        );
        this.parent = parent;
        this.activity = (AppCompatActivity) ActivityResolver.findActivity(itemView.getContext());
        // Runs during the superclass constructor, so a subclass's field initializers have not run
        // yet when initView is called.
        initView(itemView);
    }

    public void bind(int position, @NonNull CVM item) {
        this.item = item;
    }

    protected abstract void initView(@NonNull View itemView);
}
