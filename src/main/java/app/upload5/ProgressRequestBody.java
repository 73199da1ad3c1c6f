package app.upload5;

import com.melsanor.support.upload.util.bucket.UploadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 *      修改的请求文件，并且返回对应的进度回调
 */
public class ProgressRequestBody extends RequestBody {
    //实际的待包装请求体
    private RequestBody      delegate;
    //进度回调接口
    private UploadProgressListener listener;
    //包装完成的BufferSink
    private BufferedSink     bufferedSink;


    /**
     * listener receives (bytesWritten, totalLength, done) after each chunk is written.
     */
    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapped sink is built once and reused on later writeTo calls, so the byte counter
        // keeps running across retries.
        if (bufferedSink == null) {
            //包装
            bufferedSink = Okio.buffer(wrapSink(sink));
        }
        //写入
        delegate.writeTo(bufferedSink);
        // A flush failure is logged and swallowed, so the request does not fail at this point.
        try {
            bufferedSink.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 包装
     */
    private Sink wrapSink(final Sink sink) {
        // Counts the bytes passed downstream. contentLength is read lazily on the first write.
        return new ForwardingSink(sink) {
            //当前写入后的字节长度
            long  pointLength = 0L;
            // 总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(final Buffer source, final long byteCount) throws IOException {
                // 自定义写入方式
                try{
                    // Any Exception or OutOfMemoryError thrown here or by the listener is
                    // swallowed, so progress errors never abort the upload.
                    super.write(source, byteCount);
                    // 调用回调
                    if (contentLength == 0) {
                        // Calls the outer contentLength(), which is the delegate's. If that
                        // returns 0, it is queried again on every write.
                        contentLength = contentLength();
                    }
                    pointLength += byteCount;
                    // done is true only when the running total exactly equals the length. An
                    // unknown length of -1 never matches.
                    listener.onProgress(pointLength, contentLength, pointLength == contentLength);
                }catch (Exception e){
                    e.printStackTrace();
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
        };
    }
}
