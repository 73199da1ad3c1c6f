/*
 * Renders a throwable's stack trace into a string and closes its writers quietly.
 */
package com.library.util;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionTools
{
    /**
     * 获取一个异常对象的堆栈信息字符串
     */
    public static String getStackTraceInfo(@NonNull Throwable throwable)
    {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try
        {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // The trace is written into the in-memory StringWriter; any failure instead returns a
            // message naming the caught throwable.
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            return stringWriter.toString();
        }
        catch (Throwable e)
        {
            return "ExceptionTools Throwable : " + e;
        }
        finally
        {
            // Both writers are closed in finally, after the return value is computed.
            close(printWriter);
            close(stringWriter);
        }
    }

    public static void close(Closeable closeable)
    {
        try
        {
            // Null is ignored, and any throwable from close is swallowed.
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (Throwable ex)
        {
        }
    }
}
