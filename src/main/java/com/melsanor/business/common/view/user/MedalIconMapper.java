/*
 * Maps a medal type code and a level to the id of a small medal drawable through two nested
 * switches: the outer one picks the type and the inner one picks the level. Known types come in
 * three groups, 100 to 102, 200 to 204 and 300 to 303. Each of them accepts only levels 1, 2 and
 * 3, which gives 36 drawables, and any other type or level yields 0. The class holds no state, so
 * the static method can be called from anywhere in any order.
 */
package com.melsanor.business.common.view.user;

import com.melsanor.business.common.R;

/**
 * 勋章小图标映射类，表格 ic_medal_small_xxx_x 的映射函数.
 */
public class MedalIconMapper {

    /**
     * Returns the drawable id for the pair, or 0 when the pair has no drawable. Android never
     * assigns 0 to a generated resource, so callers can test the result against 0 before showing
     * an icon. For example, type 201 with level 2 returns ic_medal_small_201_2. Type 201 with
     * level 4 falls to the inner default and returns 0, and type 103 falls to the outer default
     * and returns 0.
     */
    public static int getMedalIconRes(int type, int level) {
        switch (type) {
            case 100:
                // Every branch of each inner switch ends in a return, so no case falls through
                // into the next type even though there are no break statements; a new inner branch
                // must also return to keep that true.
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_100_1;
                    case 2:
                        return R.drawable.ic_medal_small_100_2;
                    case 3:
                        return R.drawable.ic_medal_small_100_3;
                    // A listed type with a level outside 1 to 3, including 0 or a negative number,
                    // gives 0 rather than the nearest level.
                    default:
                        return 0;
                }
            case 101:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_101_1;
                    case 2:
                        return R.drawable.ic_medal_small_101_2;
                    case 3:
                        return R.drawable.ic_medal_small_101_3;
                    default:
                        return 0;
                }
            case 102:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_102_1;
                    case 2:
                        return R.drawable.ic_medal_small_102_2;
                    case 3:
                        return R.drawable.ic_medal_small_102_3;
                    default:
                        return 0;
                }
            case 200:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_200_1;
                    case 2:
                        return R.drawable.ic_medal_small_200_2;
                    case 3:
                        return R.drawable.ic_medal_small_200_3;
                    default:
                        return 0;
                }
            case 201:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_201_1;
                    case 2:
                        return R.drawable.ic_medal_small_201_2;
                    case 3:
                        return R.drawable.ic_medal_small_201_3;
                    default:
                        return 0;
                }
            case 202:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_202_1;
                    case 2:
                        return R.drawable.ic_medal_small_202_2;
                    case 3:
                        return R.drawable.ic_medal_small_202_3;
                    default:
                        return 0;
                }
            case 203:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_203_1;
                    case 2:
                        return R.drawable.ic_medal_small_203_2;
                    case 3:
                        return R.drawable.ic_medal_small_203_3;
                    default:
                        return 0;
                }
            case 204:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_204_1;
                    case 2:
                        return R.drawable.ic_medal_small_204_2;
                    case 3:
                        return R.drawable.ic_medal_small_204_3;
                    default:
                        return 0;
                }
            // Adding a type means adding an outer case with its own inner switch plus the matching
            // ic_medal_small drawables, or the R.drawable references will not compile.
            case 300:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_300_1;
                    case 2:
                        return R.drawable.ic_medal_small_300_2;
                    case 3:
                        return R.drawable.ic_medal_small_300_3;
                    default:
                        return 0;
                }
            case 301:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_301_1;
                    case 2:
                        return R.drawable.ic_medal_small_301_2;
                    case 3:
                        return R.drawable.ic_medal_small_301_3;
                    default:
                        return 0;
                }
            case 302:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_302_1;
                    case 2:
                        return R.drawable.ic_medal_small_302_2;
                    case 3:
                        return R.drawable.ic_medal_small_302_3;
                    default:
                        return 0;
                }
            case 303:
                switch (level) {
                    case 1:
                        return R.drawable.ic_medal_small_303_1;
                    case 2:
                        return R.drawable.ic_medal_small_303_2;
                    case 3:
                        return R.drawable.ic_medal_small_303_3;
                    default:
                        return 0;
                }
            // Types outside the three listed groups, such as 103 or 205, return 0 whatever the
            // level.
            default:
                return 0;
        }
    }
}
