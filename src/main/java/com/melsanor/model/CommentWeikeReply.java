/*
 * Serializable holder of a share URL plus a session id and title.
 */
package com.melsanor.model;

import java.io.Serializable;

public class CommentWeikeReply implements Serializable {
    public String shareUrl;
    public String sessionId;
    public String sessionTitle;

}
