package app.auth;

import android.text.TextUtils;

import com.melsanor.business.source.auth.RequestBuilder;
import com.melsanor.business.source.auth.UrlRequestBuilder;
import com.melsanor.support.media.UMULog;

import authentry.AuthEntries;

import functions.Mapper;

import auth.local.AuthParams;
import homeworkauth.LocalAuthResolver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import reactive.Observable2;

import resource.ResourceItem2;

import auth.resolver.TokenResolver;

public class AuthUrlResolver {
    /**
     * 作业解析策略，如果有作业id，则尝试解析到本地鉴权url，否则直接使用域名鉴权的url
     */
    public static Observable2<String> resolveAuth(AuthParams authParams) {
        // The lookup runs on Schedulers.b(), and the caller observes the resolved URL string.
        Observable2<String> stringObservable2 = Observable2.just(authParams).subscribeOn(Schedulers.b()).flatMap(new AuthMapper());
        return stringObservable2;
    }

    /**
     * 包装 pic auth
     */
    public static Observable2<String> resolveSourceAuth(RequestBuilder requestBuilder) {
        Observable2<String> stringObservable2 = Observable2.just(requestBuilder.build()).subscribeOn(Schedulers.b()).flatMap(new PicAuthMapper());
        return stringObservable2;
    }

    /**
     * A null item gives an empty string. Video and Pic items go to their local resolvers. Any
     * other type returns the item's id.
     */
    public static Observable2<String> resolveCreatorAuth(UrlRequestBuilder requestBuilder) {
        Observable2<String> stringObservable2 = Observable2.just(requestBuilder.build()).subscribeOn(Schedulers.b()).flatMap(new VideoPicAuthMapper());
        return stringObservable2;
    }

    public static class VideoPicAuthMapper implements Mapper<ResourceItem2, Observable2<String>> {
        @Override
        public Observable2<String> apply(ResourceItem2 s) {
            if (s == null) {
                UMULog.d("s==null");
                return Observable2.just("");
            }
            UMULog.d("s.authType： " + s.authType);
            if ("Video".equals(s.authType)) {
                videoauth.LocalAuthResolver authResolver = new videoauth.LocalAuthResolver();
                return Observable2.just(authResolver.resolve(s));
            }
            if ("Pic".equals(s.authType)) {
                picauth.LocalAuthResolver authResolver = new picauth.LocalAuthResolver();
                return Observable2.just(authResolver.resolve(s));
            }
            // The id, not a URL, is the fallback for types other than Video or Pic.
            return Observable2.just(s.id);
        }
    }

    public static class PicAuthMapper implements Mapper<AuthEntries.AuthPicEntry, Observable2<String>> {
        @Override
        public Observable2<String> apply(AuthEntries.AuthPicEntry s) {
            if (s == null) {
                UMULog.d("s==null");
                return Observable2.just("");
            }
            if ("Pic".equals(s.authType)) {
                TokenResolver tokenResolver = new TokenResolver();
                return Observable2.just(tokenResolver.resolve(s));
            }
            return Observable2.just(s.authUrl);
        }
    }


    /**
     * 包装 video auth url
     */
    public static class AuthMapper implements Mapper<AuthParams, Observable2<String>> {

        @Override
        public Observable2<String> apply(AuthParams s) {
            if (s == null) {
                UMULog.d("s==null");
                return Observable2.just("");
            }
            UMULog.d("s.authType： " + s.authType);
            if (!TextUtils.isEmpty(s.homeworkId)) {
                if ("Video".equals(s.authType)) {
                    LocalAuthResolver authResolver = new LocalAuthResolver();
                    return Observable2.just(authResolver.resolve(s));
                }
                if ("Pic".equals(s.authType)) {
                    LocalAuthResolver authResolver = new LocalAuthResolver();
                    return Observable2.just(authResolver.resolve(s));
                }
                return Observable2.just(s.authUrl);
            }
            return Observable2.just(s.authUrl);
        }
    }
}
