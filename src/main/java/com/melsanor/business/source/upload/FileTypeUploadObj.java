/*
 * Builds an upload object with the "teacher" id prefix from a file path, an id and a numeric type
 * code, mapping that code to a media_type string.
 */
package com.melsanor.business.source.upload;

import com.melsanor.support.upload.util.bucket.UploadObj;

public class FileTypeUploadObj extends UploadObj {
    public boolean isReconnect;


    public FileTypeUploadObj(int type, String file_path, String id) {
        this.file_path=file_path;
        this.id_prefix="teacher";
        this.id =id;
        // For example, 3 gives "videoweike"; codes not listed, such as 4, leave media_type at its
        // inherited value.
        switch (type) {

            case 2:
                media_type = "audio";
                break;
            case 1:
                media_type = "imageweike";
                break;
            case 3:
                media_type = "videoweike";
                break;
            case 6:
                media_type = "picweike";
                break;
            case 5:
                media_type = "docweike";
                break;
            case 7:
                media_type = "image";
                break;
            case 8:
                media_type = "graffiti";
                break;
            case 9:
                media_type = "ailogfile";
                break;
            default:
                break;

        }
    }
}
