/*
 * Serializable wrapper around a public list of per-chapter collapse status entries.
 */
package com.melsanor.bean.config.course;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterCollapseConfig implements Serializable {
    public ArrayList<ChapterCollapseStatus> list;
}
