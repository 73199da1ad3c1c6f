/*
 * A serializable holder for one socket message split into head and body byte arrays. Getters and
 * setters pass the arrays by reference without copying.
 */
package com.xuhao.android.libsocket.sdk.bean;

import java.io.Serializable;

/**
 * Func:Socket原始数据
 */
public final class OriginalData implements Serializable {
    private byte[] mHeadBytes;//数据头数组
    private byte[] mBodyBytes;//数据主体数组




    public byte[] getBodyBytes(){
        return mBodyBytes;
    }


    public byte[] getHeadBytes(){
        return mHeadBytes;
    }

    public void setBodyBytes(byte[] mBodyBytes){
        this.mBodyBytes = mBodyBytes;
    }

    public void setHeadBytes(byte[] mHeadBytes){
        this.mHeadBytes = mHeadBytes;
    }
}
