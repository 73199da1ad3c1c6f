package com.melsanor.activity.session.normal.show.homework.student.submit.bean;

/**
 * Source information of the AI score dimensions, sent as JSON with an AI score; nothing fills it
 * yet, so it goes out only when a caller sets it.
 */
public class AiResourceDimension {
}
