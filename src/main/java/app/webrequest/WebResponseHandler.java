/*
 * Applies ResourceUrlAppender to a ResourceItem2 under the AuthRule type, adding no members.
 */
package app.webrequest;

import app.urlparam.ResourceUrlAppender;

import rule.AuthRule;

import resource.ResourceItem2;

public class WebResponseHandler extends ResourceUrlAppender implements AuthRule {

    public WebResponseHandler(ResourceItem2 item) {
        super(item);
    }

}
