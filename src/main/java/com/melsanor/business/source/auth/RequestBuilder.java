/*
 * Collects subject, category, source and extras through chained setters, and build turns them into
 * an AuthEntries.AuthPicEntry.
 */
package com.melsanor.business.source.auth;

import java.util.Map;

import authmodel.AuthEntries;

public class RequestBuilder {
    protected String source;
    private String category;
    private Map<String, String> extras;
    private String subject;

    public RequestBuilder() {
    }

    /**
     * Fields never set are passed as null; the argument order is subject, category, source,
     * extras, whatever order the setters were called in.
     */
    public AuthEntries.AuthPicEntry build() {
        return AuthEntries.AuthPicEntry.create(subject, category, source, extras);
    }

    public RequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public RequestBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public RequestBuilder setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public RequestBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

}
