package com.melsanor.activity.session.normal.show.homework.student.video.record.module;

/**
 * One rule item of an AI video recording; carried with the recording's data package, no caller
 * reads a field of it yet.
 */
public class RennoRixItem {
}
