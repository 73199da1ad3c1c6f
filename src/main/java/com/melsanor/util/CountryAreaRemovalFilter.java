/*
 * Removes in place, from a list of country areas, each entry whose p value equals one of the ids a
 * subclass returns, logging the list size before and after.
 */
package com.melsanor.util;

import com.melsanor.model.CountryArea;
import com.melsanor.support.media.UMULog;

import java.util.Iterator;
import java.util.List;

public abstract class CountryAreaRemovalFilter implements CountryAreaFilter {

    @Override
    public void filter(List<CountryArea> sourceList) {
        int[] filterIds = getExcludedAreaIds();
        if (sourceList == null || sourceList.isEmpty() || null == filterIds || filterIds.length < 1) {
            return;
        }
        UMULog.e("CountryArea", "pre remove num : " + sourceList.size());
        for (Iterator<CountryArea> it = sourceList.iterator(); it.hasNext(); ) {
            CountryArea area = it.next();
            for (int filterId : filterIds) {
                if (area.p == filterId) {
                    // Removing through the iterator keeps the loop valid; the break stops after
                    // the first match, so duplicate ids remove an entry only once.
                    it.remove();
                    break;
                }
            }
        }
        UMULog.e("CountryArea", "after remove num : " + sourceList.size());
    }

    /**
     * Null or empty leaves the list unchanged.
     */
    abstract int[] getExcludedAreaIds();

}
