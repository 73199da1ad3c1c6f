package com.melsanor.activity.session.normal.show.homework.student.document.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A document picked from the device, handed back by the document chooser under
 * "request_local_select_document_data".
 */
public class LocalDocumentBean implements Serializable {
    public String path;
    public String resourceId;

    public String getName() {
        return path == null ? null : new File(path).getName();
    }
}
