/*
 * Extends UrlRequestBuilder with a homework id and builds AuthParams from the inherited fields.
 */
package auth.local;

import com.melsanor.business.source.auth.UrlRequestBuilder;

public class AuthParamsBuilder
        extends UrlRequestBuilder {

    public String homeworkId;

    @Override
    public AuthParams build() {
        // Only a non-null fileName together with a non-zero resourceType picks the ten-argument
        // form; otherwise sourceType and authType are left out. Arguments go by position, so
        // localPath fills previewUrl and scene fills name.
        if (fileName != null && resourceType != 0) {
            return new AuthParams(resourceName, apiParentType, subject, fileName, resourceType, localPath, category, homeworkId, source, scene);
        }
        return new AuthParams(resourceName, apiParentType, subject, localPath, category, homeworkId, source, scene);
    }

    public AuthParamsBuilder setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
        return this;
    }
}
