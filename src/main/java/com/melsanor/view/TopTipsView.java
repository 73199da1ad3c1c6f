/*
 * A horizontal tips bar that inflates its own layout into itself, shows text given through
 * setTipsText, and hides itself when its close icon is tapped.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melsanor.R;

public class TopTipsView extends LinearLayout {
    private TextView tipsText;

    public TopTipsView(Context context) {
        super(context);
        initView();
    }
    public TopTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public TopTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so tipsText is bound before setTipsText can run. The close
     * click sets GONE, and the bar stays hidden until a caller makes it visible again.
     */
    private void initView(){
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_tips,this,true);
        findViewById(R.id.iv_close_tips).setOnClickListener(v-> TopTipsView.this.setVisibility(GONE));
        tipsText = findViewById(R.id.tv_tips_content);
    }

    @UiThread
    public void setTipsText(@NonNull String content){
        tipsText.setText(content);
    }
}
