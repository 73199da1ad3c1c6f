/*
 * Supplies the monitor that subclasses synchronize on; setLockObj lets several bodies share one
 * monitor so their guarded sections never overlap.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;

public abstract class ApiBodyLock implements ApiBody {

    /**
     * 同步锁
     */
    protected Object lockObj = new Object();

    public void setLockObj(Object lockObj) {
        this.lockObj = lockObj;
    }
}
