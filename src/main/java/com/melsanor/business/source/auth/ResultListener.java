package com.melsanor.business.source.auth;

/**
 * Callback with a start signal and a result that carries both the input and the output.
 */
public interface ResultListener<T,R> {

    void onStart();

    /** Resolving failed; the url is played or shown as it is. */
    void onError();

    /**
     * Delivers the original input together with its transformed result.
     */
    void onResult(T source, R target);

}
