/*
 * Single callback receiving page load progress as an integer value.
 */
package com.melsanor.hybrid.common;

public interface WebLoadProgressListener {

    void onProgressChanged(int progress);
}
