/*
 * Single-method contract: implementations report through check() whether some status condition
 * holds.
 */
package com.melsanor.business;

/**
 * 状态检查
 */
public interface StatusCheck {

    boolean check();
}
