/*
 * Flattens a category tree into one tag per leaf. Each tag holds the root-to-leaf path as build()
 * copies, plus the leaf's permission flag. expand walks the tree depth-first with one shared
 * prefix tag: it pushes a node, recurses, snapshots the prefix at a leaf, then pops the node.
 * getTagName joins the path names with "-".
 */
package com.melsanor.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryTag {
    public boolean hasPermission;
    public List<CourseCategory> expandedCategories = new ArrayList<>();

    private void add(CourseCategory courseCategory) {
        expandedCategories.add(courseCategory);
    }

    private void remove(CourseCategory courseCategory) {
        expandedCategories.remove(courseCategory);
    }

    private CourseCategoryTag build() {
        CourseCategoryTag clone = new CourseCategoryTag();
        clone.hasPermission = hasPermission;
        clone.expandedCategories = new ArrayList<>();
        clone.expandedCategories.addAll(expandedCategories);
        return clone;
    }

    /**
     * 扩展课程分类，将多层级的分类都扁平化
     *
     * @return NonNull
     */
    @NonNull
    public static List<CourseCategoryTag> expand(List<CourseCategory> parents) {
        return expand(parents, null, null);
    }

    private static List<CourseCategoryTag> expand(List<CourseCategory> categories, List<CourseCategoryTag> output, CourseCategoryTag prefix) {
        // For a leaf, the recursive call sees null or empty children and returns a throwaway list,
        // so output is left unchanged.
        if (categories == null || categories.isEmpty()) {
            return new ArrayList<>();
        }
        if (output == null) {
            output = new ArrayList<>();
        }
        if (prefix == null) {
            prefix = new CourseCategoryTag();
        }
        for (CourseCategory courseCategory : categories) {
            CourseCategory sub = courseCategory.build();
            prefix.add(sub);
            expand(courseCategory.sub_category, output, prefix);
            if (courseCategory.sub_category == null || courseCategory.sub_category.isEmpty()) {
                prefix.hasPermission = courseCategory.hasCategoryPurview;
                // build copies the path list, so later pops from the shared prefix leave the
                // stored tag intact. Example: A with leaves B and C gives tags named "A-B" and
                // "A-C".
                output.add(prefix.build());
            }
            // Pops the node pushed above so the next sibling starts from its parent's path.
            // Removal matches through CourseCategory.equals, which compares ids.
            prefix.remove(sub);
        }
        return output;
    }

    public String getTagName() {
        if (!expandedCategories.isEmpty()) {
            StringBuilder result = new StringBuilder();
            boolean append = false;
            for (CourseCategory courseCategory : expandedCategories) {
                if (append) {
                    result.append("-");
                }
                append = true;
                result.append(courseCategory.name);
            }
            return result.toString();
        }
        // An empty path gives an empty name.
        return "";
    }
}
