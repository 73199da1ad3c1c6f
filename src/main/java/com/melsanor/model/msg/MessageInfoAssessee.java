/*
 * Holds an assessee's user_id and name, which MsgAssessmentBase reads when building URLs.
 */
package com.melsanor.model.msg;

import java.io.Serializable;

public class MessageInfoAssessee implements Serializable {

    public String user_id;
    public String name;
}
