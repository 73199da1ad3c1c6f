/*
 * Node of a category tree that parses itself from JSON, with nested sub_category lists parsed by
 * JsonParser. flatten turns the tree into one single-branch chain per leaf, built from thinClone
 * copies, while clone copies the whole subtree deeply. build copies id, name, parent_id and the
 * permission flag into a new node without children. Equality uses id alone.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.library.util.HtmlUnescape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseCategory implements Serializable, JsonBean, Cloneable {
    public String id;
    public String category_id;
    public String parent_id;
    public String name;
    public List<CourseCategory> sub_category;
    /**
     * Defaults to true, and responseJson also falls back to true when the key is missing.
     */
    @SerializedName("has_category_purview")
    public Boolean hasCategoryPurview = true;
    public boolean isSelect;

    /**
     * The categories list must be non-null. Example: root A with leaf children B and C yields two
     * chains, A→B and A→C, each made of its own fresh nodes.
     */
    public static List<CourseCategory> flatten(List<CourseCategory> categories) {
        List<CourseCategory> result = new ArrayList<>();
        for (CourseCategory category : categories) {
            flattenCategory(category, new ArrayList<>(), result);
        }
        return result;
    }

    public static void flattenCategory(@NonNull CourseCategory category, @NonNull List<CourseCategory> prefix, @NonNull List<CourseCategory> result) {
        // Children are dropped from this copy so each chain can link nodes through its own
        // single-element child lists.
        prefix.add(category.thinClone());

        List<CourseCategory> subCategories = category.sub_category;
        if (subCategories == null || subCategories.isEmpty()) {
            CourseCategory first = null;
            CourseCategory previous = null;
            for (CourseCategory item : prefix) {
                // Each entry is cloned again because prefix entries are shared across sibling
                // calls; every chain gets its own nodes and child lists for each leaf.
                item = item.thinClone();
                if (first == null) {
                    first = item;
                }
                if (previous != null) {
                    previous.sub_category = new ArrayList<>();
                    previous.sub_category.add(item);
                }
                previous = item;
            }
            // The root of the chain; prefix always holds at least the current node, so first is
            // never null here.
            result.add(first);
        } else {
            for (CourseCategory subCategory : subCategories) {
                // Each child gets its own copy of prefix, so one branch's entries never show up in
                // a sibling's chain.
                flattenCategory(subCategory, new ArrayList<>(prefix), result);
            }
        }
    }

    @Override
    public void responseJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            id = json.optString("id");
            // Both id and category_id take the JSON "id" value; category_id has no key of its own.
            category_id = json.optString("id");
            parent_id = json.optString("parent_id");
            name = json.optString("name");
            hasCategoryPurview = json.optBoolean("has_category_purview", true);
            JSONArray subCategoryArray = json.optJSONArray("sub_category");
            sub_category = JsonParser.parseList(subCategoryArray, CourseCategory.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof CourseCategory) {
            String objectId = ((CourseCategory) obj).id;
            // A null id on the argument makes it unequal to everything except the same instance,
            // which returns true above.
            return objectId != null && objectId.equals(id);
        }
        return false;
    }

    public CourseCategory build() {
        CourseCategory category = new CourseCategory();
        category.id = id;
        category.name = name;
        category.parent_id = parent_id;
        category.hasCategoryPurview = hasCategoryPurview;
        return category;
    }

    /**
     * Recurses into the children, so every name in the subtree is unescaped in place.
     */
    public void htmlUnescape() {
        name = HtmlUnescape.unescape(name);
        if (sub_category != null && !sub_category.isEmpty()) {
            for (CourseCategory courseCategory : sub_category) {
                courseCategory.htmlUnescape();
            }
        }
    }

    /**
     * 浅克隆，不克隆列表成员
     */
    @NonNull
    public CourseCategory thinClone() {
        CourseCategory clone = null;
        try {
            // super.clone copies every field shallowly; clearing sub_category stops the copy from
            // sharing the original's child list.
            clone = (CourseCategory) super.clone();
            clone.sub_category = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If cloning throws, an empty node is returned, so the result is never null.
        return clone == null ? new CourseCategory() : clone;
    }

    @NonNull
    @Override
    public CourseCategory clone() {
        // Each child is cloned recursively along with its own children, so later list edits on the
        // copy never reach the original tree.
        CourseCategory clone = thinClone();
        if (sub_category != null) {
            List<CourseCategory> subClone = new ArrayList<>();
            for (CourseCategory category : sub_category) {
                CourseCategory sub = category.clone();
                subClone.add(sub);
            }
            clone.sub_category = subClone;
        }
        return clone;
    }
}
