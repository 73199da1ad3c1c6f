/*
 * Applies IdTypeUrlAppender to a ResourceItem2 under the AuthRule type, adding no members.
 */
package app.webrequest;

import app.urlparam.IdTypeUrlAppender;

import rule.AuthRule;

import resource.ResourceItem2;

public class WebRequestHandler extends IdTypeUrlAppender implements AuthRule {
    public WebRequestHandler(ResourceItem2 item) {
        super(item);
    }
}
