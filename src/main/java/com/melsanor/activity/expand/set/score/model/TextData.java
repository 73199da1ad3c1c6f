package com.melsanor.activity.expand.set.score.model;

import java.io.Serializable;

/**
 * Texts of a score setting page, passed under "score_setting_text"; no caller reads a field of it
 * yet.
 */
public class TextData implements Serializable {
}
