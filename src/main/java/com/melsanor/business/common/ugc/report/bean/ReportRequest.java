/*
 * Plain holder for one report being built: its kind and category, the target's id and title, the
 * chosen reason with any remark, and a content tag for the page.
 */
package com.melsanor.business.common.ugc.report.bean;

import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.business.common.ugc.report.ReportKind;

/**
 * 上报对象
 */
public class ReportRequest {
    public ReportKind kind;
    public ReportCategory category;
    public String targetId; // 被举报目标id，如user_id、sesscmt_id、sessrly_id
    public String targetTitle; // 被举报目标标题，如昵称、session内容

    public int reasonId; // 举报主原因
    public String remark; // 选择其他时，填写的内容
    public String content; // 对应tag中的内容，主要作用是在页面交互时，用于区分内容类型
}
