package auth.local;

import app.auth.AuthUrlResolver;
import com.melsanor.business.source.auth.PicUrlTransformer;
import reactive.Observable2;

/**
 * Turns picture parameters into an auth request whose scene is "LocalAuth", which
 * LocalAuthResolver checks for.
 */
public class LocalAuthSource
        extends PicUrlTransformer {

    private Observable2<String> buildRequest(PicParams params) {
        AuthParams auth = (AuthParams) new AuthParamsBuilder()
                .setHomeworkId(params.homeworkId)
                .setSubject(params.subject)
                .setResourceName(params.resourceName)
                .setApiParentType(params.apiParentType)
                .setFileName(params.fileName)
                .setResourceType(params.resourceType)
                .setLocalPath(params.localPath)
                .setCategory(params.category)
                .setSource("Pic")
                .setScene("LocalAuth").build();

        return AuthUrlResolver.resolveAuth(auth);
    }

    @Override
    public Observable2<String> apply(PicParams params) {
        return buildRequest(params);
    }
}
