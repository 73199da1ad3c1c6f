/*
 * Cover URL and duration in seconds for a work's media resource.
 */
package com.melsanor.model;

import java.io.Serializable;

public class HomeworkResourceInfo implements Serializable {
    public String cover_url;
    public String duration; // 时长 秒
}
