package com.melsanor.support.upload.util.request.bean;

/**
 * Fills the receiver from a source collection and returns it.
 */
public interface CollectionTransform<S, R> {

    R transForm(S source);
}
