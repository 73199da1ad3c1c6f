/*
 * Supplies StringResourceProvider text by looking each resource id up in LanguageResources.
 */
package app.errormsg;

import app.bridge.StringResourceProvider;

import app.resource.LanguageResources;

public class ErrorMessageProvider implements StringResourceProvider {

    @Override
    public String resolveString(int resId) {
        return LanguageResources.getString(resId);
    }

}
