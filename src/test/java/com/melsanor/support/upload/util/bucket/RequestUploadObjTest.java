/*
 * Round-trips an upload request through Java serialization to check that the request, the cloud
 * object and the upload result it holds can all be written, and that their fields come back.
 */
package com.melsanor.support.upload.util.bucket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** An upload request is written and read back whole, with the bucket's answer it holds. */
public class RequestUploadObjTest {

    @Test
    public void aRequestWithItsCloudObjectIsWrittenAndReadBack() throws Exception {
        RequestUploadObj request = new RequestUploadObj();
        request.cloudObj = new CloudObj();
        request.cloudObj.path = "video/1.mp4";
        request.resultUploadObj = new ResultUploadObj();
        request.resultUploadObj.bucket = "media";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream in try-with-resources flushes it, so the byte array holds
        // the whole object before it is read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(request);
        }
        // Any member that cannot be serialized would throw while writing, and a field lost on the
        // way would fail the asserts below.
        RequestUploadObj read = (RequestUploadObj) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("video/1.mp4", read.cloudObj.path);
        assertEquals("media", read.resultUploadObj.bucket);
    }
}
