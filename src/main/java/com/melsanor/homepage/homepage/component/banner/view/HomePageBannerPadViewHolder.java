/*
 * Binds a BannerViewModel to the pad carousel together with a circle indicator and one title view.
 * The page-change and click listeners map the raw page position back to a banner with modulo the
 * model's count and read currentModel, so they depend on bind having run first. bind returns early
 * when the banner list equals the current one, so the carousel is not reset to its first banner.
 */
package com.melsanor.homepage.homepage.component.banner.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.homepage.banner.BannerViewModel;

import com.melsanor.component.homepage.R;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBanner;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.support.ui.indicator.CircleIndicator;
import com.melsanor.util.CourseNavigator;

public class HomePageBannerPadViewHolder extends HomePageViewHolder<BannerViewModel> {
    private final BannerView bannerView;
    private final CircleIndicator indicator;
    private final TextView titleView;
    private BannerViewModel currentModel;

    public HomePageBannerPadViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_banner_pad);
        bannerView = itemView.findViewById(R.id.bannerView);
        bannerView.setViewConfig(BannerView.ViewConfig.PAD);
        titleView = itemView.findViewById(R.id.bannerTitleView);
        indicator = itemView.findViewById(R.id.bannerIndicator);
        // Caps how many dots the indicator shows.
        indicator.setMaxCount(BannerViewModel.maxCount);
        bannerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // With 4 banners, page 9 gives banner 1; the count must not be 0 or the modulo
                // throws.
                final int pos = position % currentModel.getCount();
                //切换title为当前banner title
                if (titleView != null) {
                    String title = currentModel.getBanner(pos).title;
                    titleView.setText(title);
                }
                indicator.setCurrentItem(pos);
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
        // An equal list, using HomePageBanner's field equality, means nothing has changed; calling
        // setData again would jump the carousel back to its start.
        if (currentModel != null && currentModel.getBanners() != null && currentModel.getBanners().equals(item.getBanners())) {
            return;
        }
        currentModel = item;

        // 绑定indicator
        final int count = item.getCount();
        // With zero or one banner the indicator is hidden but still takes its space, since
        // INVISIBLE keeps layout.
        if (count < 2) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.init(count, 0);
        }

        // setData rebuilds the pages, moves to the first banner and restarts auto-advance.
        bannerView.setData(item.getBanners());
    }
}
