/*
 * Plain tab entry with public name and id fields; equals and hashCode both use exactly those two
 * fields, null-safely, so equal tabs hash alike and act as one key in hash-based sets and maps.
 */
package com.melsanor.homepage.tabs.model;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class HomePageTabModel {
    public String name;
    public String id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageTabModel that = (HomePageTabModel) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
