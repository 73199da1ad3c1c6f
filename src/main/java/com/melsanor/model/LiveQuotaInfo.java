package com.melsanor.model;

import java.io.Serializable;

/**
 * 直播权益
 */

public class LiveQuotaInfo implements Serializable {
    // 分辨率
    public Integer live_clarity;
    /**
     * Counterpart of live_clarity, with no other meaning given by the code.
     */
    public Integer live_clarity_default;
    // 直播权益 <1:可以用 0:不可用>
    public Integer can_use;

}
