/*
 * Serializable holder of a resource's id, path and thumb, filled by
 * RequestUploadObj.getResourceObj.
 */
package com.melsanor.support.upload.util.bucket;

import java.io.Serializable;

public class ResourceObj implements Serializable {

    public String resourceId;
    public String path;
    public String thumb;

}
