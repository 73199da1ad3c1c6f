/*
 * Holds a flag saying whether demonstration mode can be used.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * 演示模式
 */

public class OjtQuotaInfo implements Serializable {
    public Integer can_use; // 是否可以使用
}
