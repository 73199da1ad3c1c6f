/*
 * Copies PicParams into the AuthParams builder with source "Pic" and scene "LocalAuth", then
 * passes the result to AuthUrlResolver; apply returns that Observable<String> as is.
 */
package auth.local;

import app.auth.AuthUrlResolver;
import com.melsanor.business.source.auth.PicUrlTransformer;
import io.reactivex.rxjava3.core.Observable;

public class LocalAuthSource
        extends PicUrlTransformer {

    private Observable<String> buildRequest(PicParams params) {
        // The cast gets back the AuthParams that build() returns at run time; extra becomes the
        // homework id and description becomes the category.
        AuthParams auth = (AuthParams) new AuthParamsBuilder()
                .setHomeworkId(params.extra)
                .setSubject(params.name)
                .setResourceName(params.id)
                .setApiParentType(params.parentType)
                .setFileName(params.url)
                .setResourceType(params.resourceType)
                .setLocalPath(params.content)
                .setCategory(params.description)
                .setSource("Pic")
                .setScene("LocalAuth").build();

        return AuthUrlResolver.resolveAuth(auth);
    }

    @Override
    public Observable<String> apply(PicParams params) {
        return buildRequest(params);
    }
}
