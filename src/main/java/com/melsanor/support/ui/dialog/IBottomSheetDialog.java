/*
 * A Material BottomSheetDialog that, after each setContentView, finds the sheet container, pads
 * its left and right sides from WindowInsetsHelper, and configures its BottomSheetBehavior. The
 * setters only store values. The peek height is applied inside setContentView, so it must be set
 * before content. expandOnStart is read in onStart and works only if a sheet container was found.
 */
package com.melsanor.support.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.library.util.OS;
import com.melsanor.util.WindowInsetsHelper;

/**
 * 继承 BottomSheetDialog 处理左右边距和 behavior 部分
 */
public class IBottomSheetDialog extends BottomSheetDialog {

    private View bottomSheetView;
    /**
     * Stays null until setupBottomSheet finds the container; onStart skips expanding while it is
     * null.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private boolean expandOnStart;
    /**
     * Zero keeps the behavior's own peek height.
     */
    private int peekHeight;

    public IBottomSheetDialog(@NonNull Context context) {
        // Always uses this library's BottomSheetDialog style; the constructor takes no theme
        // argument.
        super(context, com.melsanor.support.ui.R.style.BottomSheetDialog);
    }

    private void setupBottomSheet() {
        // The container id comes from the Material R import; if it is absent, padding and behavior
        // setup are both skipped.
        bottomSheetView = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView == null) {
            return;
        }

        // 适配横竖屏显示效果，左右边距
        int sidePadding = WindowInsetsHelper.calculateSidePadding(bottomSheetView);
        // Top and bottom padding are set to 0, replacing any existing values.
        bottomSheetView.setPadding(sidePadding, 0, sidePadding, 0);

        setupBehavior(bottomSheetView);
    }

    /**
     * 处理 behavior 的折叠高度与消失时的状态
     */
    private void setupBehavior(View bottomSheetView) {
        BottomSheetBehavior bottomSheetBehavior= BottomSheetBehavior.from(bottomSheetView);
        this.bottomSheetBehavior = bottomSheetBehavior;
        // 折叠时的高度
        if (peekHeight != 0) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
        // 消失时将状态设置为隐藏
        setOnDismissListener(dialogInterface -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
    }

    /**
     * 设置启动时是否展开
     */
    public void setExpandOnStart(boolean expand) {
        expandOnStart = expand;
    }

    /**
     * 设置折叠时的高度
     */
    public void setPeekHeight(int height) {
        peekHeight = height;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (expandOnStart) {
            if (bottomSheetBehavior != null) {
                //直接展开到末尾状态
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // 在 UI 线程再设置一次展开
                OS.runOnUiThread(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED));
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupBottomSheet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupBottomSheet();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setupBottomSheet();
    }
}
