/*
 * Copies 8192 bytes into an output stream whose every write throws an IOException, and expects
 * copyAndClose to return false rather than throw.
 */
package com.library.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A copy that fails on the way is reported as failed. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void copyWhoseWriteFailsReportsFailure() {
        // Only write(int) is overridden; OutputStream's array writes call it for each byte, so
        // every write path fails.
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        };
        assertFalse(FileUtils.copyAndClose(new ByteArrayInputStream(new byte[8192]), full));
    }
}
