package com.library.base;

/**
 * Marker interface without members.
 */
public interface Marker {
}
