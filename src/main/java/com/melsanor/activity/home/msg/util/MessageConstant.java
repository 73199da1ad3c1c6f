package com.melsanor.activity.home.msg.util;

import androidx.annotation.StringRes;

import com.melsanor.R;
import com.melsanor.widget.atomic.EmptyViewType;

/**
 * Constants of the message center.
 */
public class MessageConstant {

    /**
     * The message channels; the int value is the channel id the server knows. Each channel also
     * names what its list shows when it is empty.
     */
    public enum MessageType {
        HOME(1, EmptyViewType.Empty1),
        REPLY(2, EmptyViewType.Empty2),
        PRIVATE_MESSAGE(3, EmptyViewType.Empty3);

        private final int intValue;
        private final EmptyViewType emptyViewType;

        MessageType(int intValue, EmptyViewType emptyViewType) {
            this.intValue = intValue;
            this.emptyViewType = emptyViewType;
        }

        public int getIntValue() {
            return intValue;
        }

        @StringRes
        public int getEmptyTitleResId() {
            return R.string.empty_speak_title_new;
        }

        /**
         * 0: the empty list has no subtitle and no button.
         */
        @StringRes
        public int getEmptyContentResId() {
            return 0;
        }

        /**
         * The ordinal of the {@link EmptyViewType} the empty list shows.
         */
        public int getEmptyViewType() {
            return emptyViewType.ordinal();
        }
    }

    /**
     * The pages of the message drawer.
     */
    public enum MessageDrawerType {
        LIKE,
        COMMENT_REPLY
    }
}
