/*
 * Supplies home page entries by position, with the listing's column count, title and share URL.
 */
package app.homepage.tag;

import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;

public interface HomePageDataSource {
    HomePageInfo getInfo(int position);

    HomePageItemViewModel getItem(int position);

    int getItemCount();

    int getColumnCount();

    String getTitle();

    String getShareUrl();
}
