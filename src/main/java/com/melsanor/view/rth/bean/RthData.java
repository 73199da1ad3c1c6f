/*
 * Serializable payload: a card list plus the call_cycle_time string.
 */
package com.melsanor.view.rth.bean;

import java.io.Serializable;
import java.util.List;

public class RthData implements Serializable {
    public List<RthBean> card_list;
    public String call_cycle_time;
}
