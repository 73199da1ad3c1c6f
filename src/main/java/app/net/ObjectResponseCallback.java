/*
 * Callback for calls whose body is already converted to T. A response passes body() straight to
 * onDataReceived, and a failure is turned into a message for onApiError. onStart runs in the
 * constructor, so it fires when the callback is created rather than when the call is enqueued.
 * Every path ends with onEnd.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.melsanor.support.networklib.RequestCallback;
import com.melsanor.support.networklib.api.ErrorState;
import com.melsanor.support.retrofit.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ObjectResponseCallback<T> extends RequestCallback<T> {

    public ObjectResponseCallback() {
        onStart();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String errorMessage = null;
        if (t instanceof ApiException) {
            // An ApiException carries the raw JSON. Its errMsg, falling back to error, becomes the
            // message.
            String errorBody = ((ApiException) t).jsonData;
            try {
                JSONObject json = new JSONObject(errorBody);
                errorMessage = json.optString("errMsg");
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = json.optString("error");
                }
                Log.e("HttpResponseGson", "data : " + errorBody);
                int errorType = ErrorState.resolvingType(errorBody);
                // Error types other than 3 and 4 pass the error field to onErrorState and skip
                // both the toast and onApiError.
                if (errorType != 3 && errorType != 4) {
                    onErrorState(json.optString("error"));
                    onEnd();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Error data that is not JSON leaves a null message, which still reaches the toast
                // and onApiError.
                errorMessage = null;
            }
        } else {
            errorMessage = errorIntercept(t);
        }
        onToast(0, errorMessage);
        onApiError(call, errorMessage);
        onEnd();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // No status check here. Retrofit's body() is null for a non-2xx response, and that null
        // reaches onDataReceived.
        onDataReceived(call, response.body());
        onEnd();
    }


    public abstract void onDataReceived(Call<T> call, T t);

    public abstract void onApiError(Call<T> call, String message);
}
