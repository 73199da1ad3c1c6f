/*
 * Binds background choices to rows of a strip. Each row loads the bean's image URL into a rounded
 * image, shows its caption, and styles both from the bean's selection flag. A selected row gets a
 * 2 dp inner padding around the image, a bold caption in the theme colour and the selected view
 * state. At position 0 only, it also shows an extra background view. setData replaces all items
 * and redraws.
 */
package com.melsanor.activity.session.tiny.edit.galmero.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.adapter.ListBaseAdapter;
import com.library.adapter.SuperViewHolder;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.activity.session.tiny.edit.galmero.bean.MivoViaBgBannerBean;
import com.melsanor.view.SelectorDrawables;

import java.util.List;

import app.image3.ImageRequestBuilder;
import app.density.DensityUtil;
import theme.ThemeColors;

public class MivoViaBgHBannerAdapter extends ListBaseAdapter<MivoViaBgBannerBean> {

    public MivoViaBgHBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return com.melsanor.R.layout.ai_video_bg_hbanner_item;
    }

    @Override
    public void bindItemView(SuperViewHolder holder, int position) {
        MivoViaBgBannerBean item = getItems().get(position);

        RoundedImageView ivBg = (RoundedImageView) holder.getView(com.melsanor.R.id.iv_image);
        // A new state drawable is built on every bind from the theme colour and a transparent
        // colour. The selected state set further down decides how it shows behind the padded
        // image.
        ivBg.setBackground(SelectorDrawables.createStateSelector(this.context,
                ThemeColors.ThemeColors.getThemeColor(this.context),
                ContextCompat.getColor(this.context, com.melsanor.support.ui.R.color.Transparent),
                4F,
                2));

        View vCustomBg = holder.getView(com.melsanor.R.id.special_background);

        // The 2 dp padding converted to pixels for the screen, e.g. 6 px at a density of 3.
        int padding = DensityUtil.dp2px(this.context, 2F);
        boolean isSelect = item.isSelect();
        // Padding is set in both branches because a reused row view keeps whatever padding the
        // previous item gave it.
        if (isSelect) {
            ivBg.setPaddingRelative(padding, padding, padding, padding);
        } else {
            ivBg.setPaddingRelative(0, 0, 0, 0);
        }

        //resource
        SourceServiceFactory.builder().load(new ImageRequestBuilder().context(this.context)
                .url(item.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivBg));

        //text
        TextView tvText = (TextView) holder.getView(com.melsanor.R.id.tv_text);
        tvText.setText(item.getText());

        //select
        ivBg.setSelected(isSelect);
        // Colour and bold are also set for both states, for the same reuse reason. Otherwise an
        // unselected row could keep the theme colour from an earlier item.
        tvText.setTextColor(isSelect ? ThemeColors.ThemeColors.getThemeColor(this.context) : ContextCompat.getColor(this.context, com.melsanor.support.ui.R.color.Text1));
        tvText.getPaint().setFakeBoldText(isSelect);

        //first item shows custom background when selected
        vCustomBg.setVisibility(isSelect && position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the whole item list and redraws every row, rather than updating single rows.
     */
    public void setData(List<MivoViaBgBannerBean> list) {
        this.getItems().clear();
        this.getItems().addAll(list);
        notifyDataSetChanged();
    }
}
