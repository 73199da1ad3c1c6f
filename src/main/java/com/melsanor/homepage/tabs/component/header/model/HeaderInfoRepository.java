/*
 * Runs the header info request on the io scheduler and delivers it on the main thread, storing the
 * last received response in a public field.
 */
package com.melsanor.homepage.tabs.component.header.model;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HeaderInfoRepository {

/**
 * Null until a subscription has delivered a response. It is written on the main thread inside map.
 */
public HeaderInfo headerInfo;

    public Flowable<HeaderInfo> fetchHeaderInfo() {
        return  HeaderInfo.getHeaderInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(headerInfoResponse -> {
                    headerInfo = headerInfoResponse;
                    return headerInfoResponse;
                });
    }
}
