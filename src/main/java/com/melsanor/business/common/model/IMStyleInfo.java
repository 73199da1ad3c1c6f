/*
 * Maps a count to one of four endorsement style codes using three ascending thresholds, which
 * default to 3, 5 and 8.
 */
package com.melsanor.business.common.model;

import androidx.annotation.IntDef;

public class IMStyleInfo {
    @IntDef({
            EndorseStyle.NORMAL, EndorseStyle.PANDA, EndorseStyle.PANDA_SPRINKLE_FLOWERS, EndorseStyle.RHETORIC
    })
    public @interface EndorseStyle {
        //普通
        int NORMAL = 0;
        //卖萌
        int PANDA = 1;
        //卖萌+撒花
        int PANDA_SPRINKLE_FLOWERS = 2;
        //大翻车
        int RHETORIC = 3;

    }

    public int style1 = 3;
    public int style2 = 5;
    public int style3 = 8;

    /**
     * With the default thresholds, counts 0 to 2 give NORMAL, 3 to 4 give PANDA, 5 to 7 give
     * PANDA_SPRINKLE_FLOWERS, and 8 or more give RHETORIC; negative counts give NORMAL.
     */
    @EndorseStyle
    public int getStyle(int count) {
        if (count < style1) {
            return EndorseStyle.NORMAL;
        } else if (count < style2) {
            return EndorseStyle.PANDA;
        } else if (count < style3) {
            return EndorseStyle.PANDA_SPRINKLE_FLOWERS;
        } else {
            return EndorseStyle.RHETORIC;
        }
    }

}
