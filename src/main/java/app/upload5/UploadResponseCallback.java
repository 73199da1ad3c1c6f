package app.upload5;

import android.os.Handler;
import android.os.Looper;

import com.melsanor.support.networklib.UiCallback;
import com.melsanor.support.upload.util.bucket.UploadProgressListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实现上传回调结果，实现进度基类，主要处理Failure和Success
 */

public abstract class UploadResponseCallback extends UiCallback<ResponseBody> implements UploadProgressListener {
    /**
     * Handler bound to the main looper, created once per callback instance.
     */
    protected Handler handler;

    /**
     * onStart runs inside the constructor, so subclasses see it before any field of their own is
     * initialized and before the request is enqueued.
     */
    public UploadResponseCallback(){
        this.handler = new Handler(Looper.getMainLooper());
        onStart();
    }

    /**
     * The error text from errorIntercept is used for both the toast and handleFailure. onEnd
     * always runs last.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String message = errorIntercept(t);
        onToast(0, message);
        handleFailure(call, message);
        onEnd();
    }

    /**
     * A response with a non-success status code goes to handleFailure; every other response goes
     * to handleSuccess. If reading the body
     * throws, including when the body is null, the result is an empty string instead of a failure.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            handleFailure(call, response.code() + " " + response.message());
            onEnd();
            return;
        }
        try{
            String string = response.body().string();
            handleSuccess(call, string);
        }catch (Exception e){
            handleSuccess(call, "");
        }
        // Runs after handleSuccess on both the read and the exception path. It pairs with the
        // onEnd in onFailure.
        onEnd();
    }

    /**
     * 返回请求成功情况
     * @param call
     * @param result
     */
    public abstract void handleSuccess(Call<ResponseBody> call, String result);

    /**
     * 返回请求失败情况
     * @param call
     * @param result
     */
    public abstract void handleFailure(Call<ResponseBody> call, String result);
}
