/*
 * Serializable holder of three money amounts, all kept as strings.
 */
package com.melsanor.model;

import java.io.Serializable;

public class AmountInfo implements Serializable {

    public String current_balance;
    public String total_amount;
    public String withdraw_amount;
}
