/*
 * Gathers resource and auth fields through chained setters and builds a ResourceItem2 from them.
 * build picks one of two ResourceItem2 constructors, depending on whether a file name and a
 * resource type were both supplied.
 */
package com.melsanor.business.source.auth;

import com.library.util.Res;

import resource.ResourceItem2;

public class UrlRequestBuilder {
    protected String resourceName;

    @Res.ApiParentType
    protected String apiParentType;

    protected String subject;
    protected String fileName;

    /**
     * Zero means no type was set, and build treats it as missing.
     */
    @Res.ResourceType
    protected int resourceType;

    protected String category;
    /**
     * Public, unlike the other fields, so callers can also read or set it directly.
     */
    public String localPath;
    protected String source;
    protected String scene;

    public UrlRequestBuilder() {
    }

    public ResourceItem2 build() {
        // Both must be present to use the long constructor. For example, createBasic's null url
        // and type 0 fall through to the short form, which drops fileName and resourceType but
        // keeps every other field.
        if (fileName != null && resourceType != 0) {
            return new ResourceItem2(resourceName, apiParentType, subject, fileName, resourceType, localPath, category, source, scene);
        } else {
            return new ResourceItem2(resourceName, apiParentType, subject, localPath, category, source, scene);
        }
    }


    public UrlRequestBuilder setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public UrlRequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public UrlRequestBuilder setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public UrlRequestBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public UrlRequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }


    public UrlRequestBuilder setResourceType(@Res.ResourceType int resourceType) {
        this.resourceType = resourceType;
        return this;
    }


    public UrlRequestBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public UrlRequestBuilder setApiParentType(@Res.ApiParentType String apiParentType) {
        this.apiParentType = apiParentType;
        return this;
    }

    public UrlRequestBuilder setResourceName(String resourceName) {
        this.resourceName = resourceName;
        return this;
    }

}
