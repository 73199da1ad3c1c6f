/*
 * Turns video parameters into a stream of authorized play URLs. apply copies the VideoUrlParams
 * fields into a UrlRequestBuilder tagged with source "Video" and scene "LocalAuth", then passes it
 * to AuthUrlResolver.resolveCreatorAuth. The factories on VideoUrlParams decide which fields get
 * filled, and so which ResourceItem2 form the builder produces.
 */
package com.melsanor.business.source.auth;

import androidx.arch.core.util.Function;

import com.library.util.Res;

import io.reactivex.rxjava3.core.Observable;

import app.auth.AuthUrlResolver;
import resource.ResourceItemExt;

/**
 * Implements the androidx Function, unlike PicUrlTransformer's RxJava Function, so it can't be
 * handed to an RxJava operator without an adapter.
 */
public class VideoUrlTransformer implements Function<VideoUrlTransformer.VideoUrlParams, Observable<String>> {

    private Observable<String> buildRequest(final VideoUrlParams params) {
        // url becomes fileName, so parameters built without a url or a type lead
        // UrlRequestBuilder.build to its shorter form.
        UrlRequestBuilder requestBuilder = new UrlRequestBuilder()
                .setSubject(params.name)
                .setResourceName(params.id)
                .setApiParentType(params.parentType)
                .setFileName(params.url)
                .setResourceType(params.resourceType)
                .setLocalPath(params.content)
                .setCategory(params.description)
                .setSource("Video")
                .setScene("LocalAuth");

        return AuthUrlResolver.resolveCreatorAuth(requestBuilder);
    }

    @Override
    public Observable<String> apply(final VideoUrlParams input) {
        return buildRequest(input);
    }
    
    public static class VideoUrlParams extends ResourceItemExt {
        public String parentId;
        /** Auth data of the parent object; when set, the play url is signed through the parent. */
        public String extra;
        public VideoUrlParams(String id) {
            super();
            this.id = id;
        }

        public  VideoUrlParams(String name, String parentType, String description, String url, @Res.ResourceType int resourceType, String id) {
            this.name = name;
            this.parentType = parentType;
            this.id = id;
            this.url = url;
            this.resourceType = resourceType;
            this.description = description;
        }



        /**
         * Only id is set; every other field keeps its inherited default.
         */
        public static VideoUrlParams createWithId(String id){
            return new VideoUrlParams(id);
        }

        /**
         * Only the subject (name) is known, e.g. a source played by its url alone.
         */
        public static VideoUrlParams createWithName(String name) {
            VideoUrlParams params = new VideoUrlParams(null);
            params.name = name;
            return params;
        }

        /**
         * A null url and type 0 mean the request carries no file name and no resource type.
         */
        public static VideoUrlParams createBasic(String name, String parentType, String description, String id) {
            return new VideoUrlParams(name , parentType, description, null, 0, id);
        }
        /**
         * Supplies url and type, so build uses the full ResourceItem2 form when url is non-null
         * and type is non-zero.
         */
        public static VideoUrlParams createFull(String name, String parentType, String description, String url, @Res.ResourceType int resourceType, String id) {
            return new VideoUrlParams(name , parentType, description, url, resourceType, id);
        }


    }

}
