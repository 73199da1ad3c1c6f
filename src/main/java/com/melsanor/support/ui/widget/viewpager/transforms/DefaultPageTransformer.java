/*
 * Page transformer for UMUViewPager that switches off the fade and paging options of
 * BasePageTransformer and resets each page's horizontal translation to zero. It reads the pager's
 * previous and target items so that, during a jump of more than one page, only those two pages
 * stay visible.
 */
package com.melsanor.support.ui.widget.viewpager.transforms;

import android.view.View;

import androidx.annotation.NonNull;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;

public class DefaultPageTransformer extends BasePageTransformer{
    public UMUViewPager pager;

    public DefaultPageTransformer(@NonNull UMUViewPager pager) {
        this.pager = pager;
    }

    @Override
    protected boolean isFadeEnabled() {
        return false;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void updateVisibility(View page, float position) {
        super.updateVisibility(page, position);

        // With no pager, only the base visibility update applies.
        if (pager == null) {
            return;
        }

        //  只有相隔超过1页的跳转才需要把中间的page设置为GONE
        if (Math.abs(pager.getPreItem() - pager.getTargetItem()) > 1) {
            // Pages without an Integer under R.id.pageNumber are never hidden here.
            Object tmpTag = page.getTag(R.id.pageNumber);
            if (tmpTag instanceof Integer) {
                int pagePosition = (Integer) tmpTag;
                if (pagePosition != pager.getPreItem()
                        && pagePosition != pager.getTargetItem()) {
                    page.setVisibility(View.GONE);
                    return;
                }
            }
        }

        page.setVisibility(View.VISIBLE);

    }

    @Override
    protected void resetTranslation(View page, float position) {
        page.setTranslationX(0);
    }
}
