/*
 * Course item holding an image height; its ordering treats every pair of items as equal.
 */
package com.melsanor.business.common.course;

import androidx.annotation.NonNull;

public class CourseItem implements Comparable {

    /**
     * 图片高度
     */
    public int imgHeight;


    @Override
    public int compareTo(@NonNull Object o) {
        // 不排序，始终视为相等
        return 0;
    }
}
