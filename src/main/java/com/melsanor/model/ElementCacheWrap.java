/*
 * Wraps one cached element whose type selects the field that holds it: 7 uses tinyCourse, 11 uses
 * mivoViaData when isHomework and videoElement otherwise, and 15 uses imgtxt. getTitle and
 * hasCache follow the same switch, so they agree on which field counts.
 */
package com.melsanor.model;

import com.melsanor.dao.MivoViaData;
import com.melsanor.dao.Imgtxt;
import com.melsanor.dao.TinyCourse;
import com.melsanor.dao.VideoElement;

public class ElementCacheWrap {
    public int type;
    public boolean isHomework;
    public String parentId;
    public Imgtxt imgtxt;
    public VideoElement videoElement;
    public MivoViaData mivoViaData;
    public TinyCourse tinyCourse;

    public String getTitle() {
        switch (type) {
            case 7:
                // A known type whose object is missing gives "", while an unknown type gives null.
                return tinyCourse == null ? "" : tinyCourse.title;
            case 11:
                if (isHomework) {
                    return mivoViaData == null ? "" : mivoViaData.title;
                } else {
                    return videoElement == null ? "" : videoElement.title;
                }
            case 15:
                return imgtxt == null ? "" : imgtxt.title;
            default:
                return null;
        }
    }

    public boolean hasCache() {
        switch (type) {
            case 7:
                return tinyCourse != null;
            case 11:
                if (isHomework) {
                    return mivoViaData != null;
                } else {
                    return videoElement != null;
                }
            case 15:
                return imgtxt != null;
            default:
                // Unknown types never count as cached.
                return false;
        }
    }
}
