package auth.local;

import app.auth.AuthUrlResolver;
import com.melsanor.business.source.auth.PicUrlTransformer;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Turns picture parameters into an auth request whose scene is "LocalAuth", which
 * LocalAuthResolver checks for.
 */
public class LocalAuthSource
        extends PicUrlTransformer {

    private Flowable<String> buildRequest(PicParams params) {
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
    public Flowable<String> apply(PicParams params) {
        return buildRequest(params);
    }
}
