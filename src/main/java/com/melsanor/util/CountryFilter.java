/*
 * Lets callers supply a rule that filters a list of CountryArea entries.
 */
package com.melsanor.util;

import com.melsanor.model.CountryArea;

import java.util.List;

public interface CountryFilter {

    // 过滤国家信息
    void filter(List<CountryArea> list);
}
