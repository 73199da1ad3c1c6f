/*
 * Wraps a serializable list of GroupData. Its CORRECT_PARAMS holds the first thirteen of the
 * eighteen names in GroupData.CORRECT_PARAMS, in the same order.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class GroupDatum implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String[] CORRECT_PARAMS = {"weikeStat", "setupInfo", "setup", "extend",
            "number", "weikeResult", "listenerInfo", "listening", "listened", "enroll", "share",
            "videoResourceInfoE", "hopereply_info"
    };

    public List<GroupData> list;
}
