/*
 * A Retrofit Callback base that turns failures into user-facing text, resolving string resource
 * IDs from ErrorStringIds through ServiceLocator. netWorkError sends offline failures into
 * onFailure as a NetworkConnectionException.
 */
package com.melsanor.support.networklib;

import app.bridge.StringResourceProvider;

import com.melsanor.support.networklib.error.NetworkConnectionException;

import retrofit2.Call;
import retrofit2.Callback;

import locator.ServiceLocator;

public abstract class ErrorHandlingCallback<T> implements Callback<T> {

    /**
     * Null gives the literal "error". A missing message or a connection exception gives the
     * network string, and anything else gives the intercept string.
     */
    public String errorIntercept(Throwable t) {
        if (t == null) {
            return "error";
        }
        if (t.getMessage() == null || t instanceof NetworkConnectionException) {
            return ServiceLocator.get(StringResourceProvider.class).resolveString(ErrorStringIds.networkErrorStringRes);
        }
        return ServiceLocator.get(StringResourceProvider.class).resolveString(ErrorStringIds.interceptStringRes);
    }

    public void netWorkError(Call<T> call) {
        onFailure(call, new NetworkConnectionException());
    }
}
