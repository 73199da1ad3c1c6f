/*
 * A bridge view for the AI overall report that adds no headers of its own. initHeaderMap returns
 * the given map unchanged, or a new empty HashMap when given null, so its result is never null.
 */
package com.melsanor.view.bridget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.melsanor.activity.web.view.IBridgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 整体报告 Custom BridgeView
 */
public class AIOverallReportView extends IBridgeView {
    public AIOverallReportView(Context context) {
        super(context);
    }

    public AIOverallReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIOverallReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected Map<String, String> initHeaderMap(Map<String, String> headerMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        return headerMap;
    }


}
