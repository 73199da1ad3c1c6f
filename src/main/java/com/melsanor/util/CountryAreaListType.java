/*
 * Gson type token carrying List<CountryArea> so JSON parses into that list.
 */
package com.melsanor.util;

import com.google.gson.reflect.TypeToken;
import com.melsanor.model.CountryArea;

import java.util.List;

class CountryAreaListType extends TypeToken<List<CountryArea>> {
}
