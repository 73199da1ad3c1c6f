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
        // The wrapped sink is rebuilt around the given sink on every writeTo call, so the byte
        // counter restarts with each attempt.
        //包装
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        delegate.writeTo(bufferedSink);
        // A flush failure is logged and rethrown, so the request fails at this point.
        try {
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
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
                super.write(source, byteCount);
                try{
                    // Any Exception or OutOfMemoryError thrown while reporting progress is
                    // swallowed, so progress errors never abort the upload.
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
