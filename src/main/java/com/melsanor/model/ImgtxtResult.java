/*
 * Plain holder for one string field, resource_imgText_id, with no behaviour.
 */
package com.melsanor.model;

public class ImgtxtResult {
    public String resource_imgText_id;
}
