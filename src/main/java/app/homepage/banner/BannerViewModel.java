/*
 * Wraps a home-page banner section model and exposes its banner list by position, by count and as
 * a whole list. The list reference is read from the model once, in the constructor.
 */
package app.homepage.banner;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.banner.model.HomePageBanner;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBannerSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.List;

public class BannerViewModel extends SectionViewModel<HomePageBannerSectionModel> {

    private final List<HomePageBanner> banners;

    public static int maxCount = 20;

    public BannerViewModel(@NonNull HomePageBannerSectionModel model) {
        super(model, 1);
        banners = model.banners;
    }

    public HomePageBanner getBanner(int position) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
        return banners.get(position);
    }

    public int getCount() {
        return banners.size();
    }

    public List<HomePageBanner> getBanners() {
        return banners;
    }
}
