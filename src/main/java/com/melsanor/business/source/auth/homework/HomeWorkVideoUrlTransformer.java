/*
 * Resolves video URLs with homework auth. apply is overridden to call this class's own
 * buildRequest, which passes params.extra into an AuthParamsBuilder as the homework id and
 * resolves through AuthUrlResolver.resolveAuth instead of the creator path.
 */
package com.melsanor.business.source.auth.homework;

import com.melsanor.business.source.auth.VideoUrlTransformer;

import auth.local.AuthParamsBuilder;
import auth.local.AuthParams;

import io.reactivex.rxjava3.core.Observable;

import app.auth.AuthUrlResolver;

public class HomeWorkVideoUrlTransformer extends VideoUrlTransformer {

    private Observable<String> buildRequest(final VideoUrlParams params) {
        AuthParams authParams = (AuthParams) new AuthParamsBuilder()
                .setHomeworkId(params.extra)
                .setSubject(params.name)
                .setResourceName(params.id)
                .setApiParentType(params.parentType)
                .setFileName(params.url)
                .setResourceType(params.resourceType)
                .setLocalPath(params.content)
                .setCategory(params.description)
                .setSource("Video")
                .setScene("LocalAuth")
                .build();
        return AuthUrlResolver.resolveAuth(authParams);
    }

    /**
     * The parent's buildRequest is private and can't be overridden, so this override is what makes
     * the homework path take effect.
     */
    @Override
    public Observable<String> apply(final VideoUrlParams input) {
        return buildRequest(input);
    }
}
