package com.melsanor.homepage.tabs.component.header.model;

import io.reactivex.rxjava3.schedulers.Schedulers;

import ow.c;

import pw.e_2;

public class HeaderInfoRepository {

public HeaderInfo headerInfo;

    public e_2<HeaderInfo> fetchHeaderInfo() {
        // Same thread switch as the category fetch; it keeps the last response.
        return  HeaderInfo.getHeaderInfo()
                .W(Schedulers.b())
                .I(c.d())
                .D(headerInfoResponse -> {
                    // Stays null until a fetch succeeds.
                    headerInfo = headerInfoResponse;
                    return headerInfoResponse;
                });
    }
}
