/*
 * Declares a request listener with required start, success, failure and finish callbacks, plus
 * optional no-op hooks for progress, send progress, errors and toast interception.
 */
package app.net;

public abstract class NetworkCallback<T> {

    public abstract void onStart();

    public abstract void onSuccess(boolean result, T t);

    public void onProgress(int progress, int total) {
    }

    public void onSendProgress(int progress, int total) {
    }

    public abstract void onFinish();

    public abstract void onFailure(String code, String message);

    public void onError() {
    }

    /**
     * 拦截Toast
     */
    public boolean interceptToast(int code, String message) {
        return false;
    }

}
