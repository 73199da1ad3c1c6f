/*
 * Turns picture parameters into a stream of authorized URLs. apply copies the fields of a
 * PicParams into a UrlRequestBuilder tagged with source "Pic" and scene "LocalAuth", then hands it
 * to AuthUrlResolver.resolveCreatorAuth. As an RxJava Function, it can be passed straight to
 * operators such as flatMap.
 */
package com.melsanor.business.source.auth;

import io.reactivex.rxjava3.core.Observable;

import app.auth.AuthUrlResolver;
import resource.ResourceItemExt;

import io.reactivex.rxjava3.functions.Function;

public class PicUrlTransformer implements Function<PicUrlTransformer.PicParams, Observable<String>> {
    private Observable<String> buildRequest(final PicParams params) {
        // The fields map as follows: name to subject, id to resourceName, url to fileName, content
        // to localPath and description to category.
        UrlRequestBuilder requestBuilder = new UrlRequestBuilder()
                .setSubject(params.name)
                .setResourceName(params.id)
                .setApiParentType(params.parentType)
                .setFileName(params.url)
                .setResourceType(params.resourceType)
                .setLocalPath(params.content)
                .setCategory(params.description)
                .setSource("Pic")
                .setScene("LocalAuth");
        return AuthUrlResolver.resolveCreatorAuth(requestBuilder);
    }

    @Override
    public Observable<String> apply(final PicParams input) {
        return buildRequest(input);
    }

    public static class PicParams extends ResourceItemExt {
        /** The homework the picture belongs to, for its auth. */
        public String extra;

        /**
         * content isn't set here, so localPath gets whatever the inherited field holds.
         */
        public PicParams(String name, String parentType, String description, String url, int resourceType, String id) {
            this.name = name;
            this.parentType = parentType;
            this.id = id;
            this.url = url;
            this.resourceType = resourceType;
            this.description = description;
        }

        public static PicParams createFull(String name, String parentType, String description, String url, int resourceType, String id) {
            return new PicParams(name, parentType, description, url, resourceType, id);
        }

    }
}
