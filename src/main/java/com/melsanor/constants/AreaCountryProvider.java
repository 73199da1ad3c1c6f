/*
 * Lazily builds a shared area bean and country bean from application text, each only when its
 * getter first runs.
 */
package com.melsanor.constants;

import com.library.base.XApplication;
import com.library.util.RawUtils;
import com.melsanor.R;
import com.melsanor.model.AreaBean;
import com.melsanor.model.CountryBean;

public class AreaCountryProvider {

    public static final AreaBean getArea() {
        return AreaHolder.area;
    }

    public static CountryBean getCountry() {
        return CountryHolder.country;
    }

    /**
     * Class initialization runs once, on first access, so each bean is built once even with
     * concurrent callers.
     */
    private static class AreaHolder {
        private static final AreaBean area = new AreaBean(SessionDisplayHelper.getCityListText(XApplication.getInstance()));
    }

    private static class CountryHolder {
        private static final CountryBean country = new CountryBean(RawUtils.getRawFileString(XApplication.getInstance(), R.raw.country));
    }
}
