/*
 * Holds one int status, read through a volatile field, written under the instance lock and shown
 * by toString.
 */
package com.melsanor.business.language.data;

/**
 * description : 语言资源解析中间数据
 */
public final class LaResInfo {

    private volatile int status;

    public int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LaResInfo{" +
                ", laResStatus=" + status +
                '}';
    }
}
