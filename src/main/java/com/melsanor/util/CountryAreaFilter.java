package com.melsanor.util;

import com.melsanor.model.CountryArea;

import java.util.List;

/**
 * Adjusts a loaded country/area list in place (remove entries, relabel, re-sort).
 */
public interface CountryAreaFilter {
    void filter(List<CountryArea> list);
}
