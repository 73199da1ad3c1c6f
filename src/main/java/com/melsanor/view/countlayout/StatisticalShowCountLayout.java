/*
 * Builds a row of four equal-width count cells and fills them from a string map of statistics.
 * bindStatData returns on a null map and then calls initCountViews, which adds the cells only if
 * the layout has no children yet. For type 4, bindStatData then parses four map entries into the
 * counts and chooses the plural captions again. initCountViews seeds zero counts, default captions
 * and the Text1 color only for type 4, so for any other type the four cells are added blank.
 */
package com.melsanor.view.countlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;

import java.util.HashMap;

import app.resource.LanguageResources;

import app.density.DensityUtil;

public class StatisticalShowCountLayout extends LinearLayout {

    /**
     * Set by initCountViews and null before it runs, which is why setCountColor checks each view.
     */
    private TextView tvCount1, tvCount2, tvCount3,tvCount4;
    private TextView tvDesc1, tvDesc2, tvDesc3,tvDesc4;


    public StatisticalShowCountLayout(Context context) {
        super(context);
    }

    public StatisticalShowCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatisticalShowCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The first call wins: once children exist, later calls return at once whatever type they
     * pass. Past that check, all four cells are added whatever the type.
     */
    public synchronized void initCountViews(int sessionType) {
        if (getChildCount() != 0) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        setBaselineAligned(false);
        int height = DensityUtil.dpToPx(context, 100.0F);
        setMinimumHeight(height);

        @SuppressLint("InflateParams") View view1 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount1 = view1.findViewById(R.id.tv_count);
        tvDesc1 = view1.findViewById(R.id.tv_desc);
        LayoutParams lp1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp1.weight = 1;
        addView(view1, lp1);

        @SuppressLint("InflateParams") View view2 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount2 = view2.findViewById(R.id.tv_count);
        tvDesc2 = view2.findViewById(R.id.tv_desc);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp2.weight = 1;
        addView(view2, lp2);

        @SuppressLint("InflateParams") View view3 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount3 = view3.findViewById(R.id.tv_count);
        tvDesc3 = view3.findViewById(R.id.tv_desc);
        LayoutParams lp3 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp3.weight = 1;
        addView(view3, lp3);


        @SuppressLint("InflateParams") View view4 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount4 = view4.findViewById(R.id.tv_count);
        tvDesc4 = view4.findViewById(R.id.tv_desc);
        LayoutParams lp4 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp4.weight = 1;
        addView(view4, lp4);


        // Type 4 is the only case, so no other type gets placeholder text or the Text1 color.
        switch (sessionType) {


            case 4: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                tvCount3.setText("0");
                tvCount4.setText("0");
                tvDesc1.setText( LanguageResources.getPlural(R.plurals.photo_total, 0));
                tvDesc2.setText( LanguageResources.getPlural(R.plurals.session_likes_total, 0));
                tvDesc3.setText(LanguageResources.getString(R.string.Responded) );
                tvDesc4.setText(LanguageResources.getString(R.string.watch_count) );
                setCountColor( getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            }
        }
    }



    /**
     * For type 4, reads commitPictures, likeNum, commitNum and readNum into cells one to four in
     * that order. Any other type only builds blank cells.
     */
    public void bindStatData(int type, HashMap<String, String> snapshot) {


        if (snapshot == null) {
            return;
        }
        initCountViews(type);

        if (type == 4) {
            int total = NumberUtil.parseInt(snapshot.get("commitPictures"));
            int likes = NumberUtil.parseInt(snapshot.get("likeNum"));
            int people = NumberUtil.parseInt(snapshot.get("commitNum"));
            int number = NumberUtil.parseInt(snapshot.get("readNum"));
            tvCount1.setText(NumberUtil.formatNumber(total, LanguageUtil.isLanguageChina()));
            tvCount2.setText(NumberUtil.formatNumber(likes, LanguageUtil.isLanguageChina()));
            tvCount3.setText(NumberUtil.formatNumber(people, LanguageUtil.isLanguageChina()));
            tvCount4.setText(NumberUtil.formatNumber(number, LanguageUtil.isLanguageChina()));
            // The plural captions are chosen with the real totals, so their form matches the
            // counts shown.
            tvDesc1.setText(LanguageResources.getPlural(R.plurals.photo_total, total));
            tvDesc2.setText(LanguageResources.getPlural(R.plurals.session_likes_total, likes));
        }

    }

    /**
     * Colors whichever count views exist. Before initCountViews runs, all four are null and the
     * call changes nothing.
     */
    public void setCountColor(int color) {
        if (tvCount1 != null) {
            tvCount1.setTextColor(color);
        }

        if (tvCount2 != null) {
            tvCount2.setTextColor(color);
        }

        if (tvCount3 != null) {
            tvCount3.setTextColor(color);
        }

        if (tvCount4 != null) {
            tvCount4.setTextColor(color);
        }
    }

}
