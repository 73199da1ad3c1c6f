/*
 * Binds a BannerViewModel to the phone carousel, sizing it to 7/16 of the screen width and driving
 * a BannerIndicator controller. As in the pad holder, the page-change and click listeners turn the
 * raw page position into a banner index with modulo the model's count and read currentModel, so
 * bind must run before the first page change or tap. bind skips an equal banner list so the
 * carousel keeps its place.
 */
package com.melsanor.homepage.homepage.component.banner.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.density.ScreenUtil;
import app.homepage.banner.BannerViewModel;

import com.melsanor.component.homepage.R;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBanner;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.util.CourseNavigator;

/**
 * ViewHolder for banner (手机端)
 */
public class HomePageBannerPhoneViewHolder extends HomePageViewHolder<BannerViewModel> {
    private final BannerView bannerView;
    private final TextView titleView;

    private final BannerIndicator indicatorController;
    private BannerViewModel currentModel;

    public HomePageBannerPhoneViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_banner_phone);
        bannerView = itemView.findViewById(R.id.bannerView);
        bannerView.setViewConfig(BannerView.ViewConfig.PHONE);
        // On a screen 1080 wide the height is 472.5, rounded to 473.
        final int height = Math.round(ScreenUtil.getScreenWidth() * 7 / (float) 16);
        // RelativeLayout params are used because the banner's parent in this layout is taken to be
        // a RelativeLayout.
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height));
        titleView = itemView.findViewById(R.id.bannerTitleView);
        indicatorController = new BannerIndicator();
        indicatorController.setMaxVisible(BannerViewModel.maxCount);
        // The controller draws its dots inside this root container.
        indicatorController.bind((ViewGroup) itemView.findViewById(R.id.homepage_indicator_root));
        bannerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // With 5 banners, page 12 gives banner 2; the count must not be 0 or the modulo
                // throws.
                final int pos = position % currentModel.getCount();
                //switch title
                if (titleView != null) {
                    String title = currentModel.getBanner(pos).title;
                    titleView.setText(title);
                }

                //switch indicator
                indicatorController.setScrollOffset(pos);
            }
        });

        bannerView.setOnBannerItemClickListener(pos -> {
            int index = pos % currentModel.getCount();
            HomePageBanner bannerModel = currentModel.getBanner(index);

            // Opens the tapped banner's link, passing its title.
            CourseNavigator.openUrl(itemView.getContext(), bannerModel.shareUrl, bannerModel.title);
        });
    }

    @Override
    public void bind(@NonNull BannerViewModel item) {
        // setData 中会 notifyDataSetChanged
        if (currentModel != null && currentModel.getBanners() != null && currentModel.getBanners().equals(item.getBanners())) {
            return;
        }
        currentModel = item;

        final int count = item.getCount();
        // With zero or one banner there is nothing to page through, so no indicator is shown.
        if (count < 2) {
            indicatorController.hide();
        } else {
            indicatorController.show();
            // The banner count is passed to setPosition and the offset goes back to 0, matching
            // setData's start page, where page count % count lands on banner 0.
            indicatorController.setPosition(count);
            indicatorController.setScrollOffset(0);
        }

        // Rebuilds the pages, jumps to the start page and restarts auto-advance.
        bannerView.setData(item.getBanners());
    }
}
