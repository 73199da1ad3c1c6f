/*
 * A Flutter container page whose window background is made transparent once the base onCreate has
 * run, so the previous page shows through.
 */
package com.melsanor.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.melsanor.flutter.container.UmuFlutterActivity;

/**
 * 背景透明的 Flutter 容器，用于浮在上一页之上的弹层式页面
 */
public class FlutterTransparentActivity extends UmuFlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
