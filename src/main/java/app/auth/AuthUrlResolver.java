/*
 * Resolves auth requests into one URL string delivered through an Observable. Each public method
 * wraps its input with Observable.just, subscribes on the io scheduler and flatMaps through a
 * mapper class. Each mapper picks a resolver by authType, "Video" or "Pic", and otherwise emits an
 * id or URL that is already on the input, so callers receive a single string per request.
 */
package app.auth;

import android.text.TextUtils;

import com.melsanor.business.source.auth.RequestBuilder;
import com.melsanor.business.source.auth.UrlRequestBuilder;
import com.melsanor.support.media.UMULog;

import authmodel.AuthEntries;

import io.reactivex.rxjava3.functions.Function;

import auth.local.AuthParams;
import auth.local.LocalAuthResolver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import resource.ResourceItem2;

import auth.resolver.TokenResolver;

public class AuthUrlResolver {
    /**
     * 作业解析策略，如果有作业id，则尝试解析到本地鉴权url，否则直接使用域名鉴权的url
     */
    public static Observable<String> resolveAuth(AuthParams authParams) {
        // The lookup runs on Schedulers.io(), and the caller observes the resolved URL string.
        return Observable.just(authParams).subscribeOn(Schedulers.io()).flatMap(new AuthMapper());
    }

    /**
     * 包装 pic auth
     */
    public static Observable<String> resolveSourceAuth(RequestBuilder requestBuilder) {
        // build() is evaluated right away on the caller's thread; only the mapper runs on the io
        // scheduler after subscription.
        return Observable.just(requestBuilder.build()).subscribeOn(Schedulers.io()).flatMap(new PicAuthMapper());
    }

    public static Observable<String> resolveCreatorAuth(UrlRequestBuilder requestBuilder) {
        return Observable.just(requestBuilder.build()).subscribeOn(Schedulers.io()).flatMap(new VideoPicAuthMapper());
    }

    /**
     * Chooses by authType: "Video" uses the video.auth resolver, "Pic" the localauth resolver, and
     * any other type, including null, emits the item's id unchanged.
     */
    public static class VideoPicAuthMapper implements Function<ResourceItem2, Observable<String>> {
        @Override
        public Observable<String> apply(ResourceItem2 s) {
            // A null item emits an empty string instead of an error.
            if (s == null) {
                UMULog.d("s==null");
                return Observable.just("");
            }
            UMULog.d("s.authType： " + s.authType);
            if ("Video".equals(s.authType)) {
                video.auth.LocalAuthResolver authResolver = new video.auth.LocalAuthResolver();
                return Observable.just(authResolver.transform(s));
            }
            if ("Pic".equals(s.authType)) {
                localauth.LocalAuthResolver authResolver = new localauth.LocalAuthResolver();
                return Observable.just(authResolver.transform(s));
            }
            return Observable.just(s.id);
        }
    }

    public static class PicAuthMapper implements Function<AuthEntries.AuthPicEntry, Observable<String>> {
        @Override
        public Observable<String> apply(AuthEntries.AuthPicEntry s) {
            if (s == null) {
                UMULog.d("s==null");
                return Observable.just("");
            }
            // Only "Pic" entries get a token from TokenResolver; every other entry emits its
            // existing authUrl as is.
            if ("Pic".equals(s.authType)) {
                TokenResolver tokenResolver = new TokenResolver();
                return Observable.just(tokenResolver.resolve(s));
            }
            return Observable.just(s.authUrl);
        }
    }


    /**
     * 包装 video auth url
     */
    public static class AuthMapper implements Function<AuthParams, Observable<String>> {

        @Override
        public Observable<String> apply(AuthParams s) {
            // Null input emits an empty string.
            if (s == null) {
                UMULog.d("s==null");
                return Observable.just("");
            }
            UMULog.d("s.authType： " + s.authType);
            // Local resolution needs a homework id. For example, homeworkId "" with authType
            // "Video" skips the resolver and emits s.id, as does any authType other than Video or
            // Pic.
            if (!TextUtils.isEmpty(s.homeworkId)) {
                if ("Video".equals(s.authType)) {
                    LocalAuthResolver authResolver = new LocalAuthResolver();
                    return Observable.just(authResolver.resolve(s));
                }
                if ("Pic".equals(s.authType)) {
                    LocalAuthResolver authResolver = new LocalAuthResolver();
                    return Observable.just(authResolver.resolve(s));
                }
                return Observable.just(s.id);
            }
            return Observable.just(s.id);
        }
    }
}
