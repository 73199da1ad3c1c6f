package com.melsanor.support.media;

/**
 * 自动生成的类，请勿修改
 */
public final class R {

    private R() {
    }

}
