/*
 * Keeps one Retrofit-backed client per base URL and one generated service object per interface
 * within each client. Each client's OkHttp stack carries an interceptor that reads the JSON body
 * of every response without consuming it. Depending on its flags, the interceptor saves a new
 * token into SessionManager and clears the session cookie on failure codes. Callers get a client
 * through getInstance and then ask it for services.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.melsanor.support.networklib.NetworkClients;
import com.melsanor.support.networklib.ResponseDataHelper;

import network.gson.GsonConverterFactory;
import network.gson.DefaultResponseParser;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import app.session.SessionManager;

public class ApiClient {
  /**
   * Keyed by the base URL string given to getInstance; an empty string gets its own entry whose
   * client uses HostUtil.HOST_API.
   */
  private static final ConcurrentHashMap<String, ApiClient> INSTANCES = new ConcurrentHashMap<>();

  private final Retrofit retrofit;

  private final ConcurrentHashMap<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();

  private ApiClient(String baseUrl, boolean shouldHandleToken, boolean shouldClearTokenOnFailure) {
    // Calls adapted by RxJava3 are subscribed on the io scheduler, and responses pass through
    // DefaultResponseParser inside the Gson converter.
    retrofit = new Retrofit.Builder()
        .baseUrl(TextUtils.isEmpty(baseUrl) ? HostUtil.HOST_API : baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .client(NetworkClients.createClientBuilder(0).addInterceptor(new TokenInterceptor(shouldHandleToken, shouldClearTokenOnFailure)).build())
        .addConverterFactory(GsonConverterFactory.create(JsonUtil.getGsonInstance(), new DefaultResponseParser()))
        .build();
  }

  public static ApiClient getInstance(String baseUrl) {
    if (INSTANCES.get(baseUrl) != null) {
      return INSTANCES.get(baseUrl);
    }

    // Token saving is on only for these two hosts; clearing on failure is passed as false for
    // every client made here.
    boolean shouldHandleToken = HostUtil.HOST_TAPP.equals(baseUrl) || HostUtil.HOST_PASSPORT.equals(baseUrl);
    ApiClient instance = new ApiClient(baseUrl, shouldHandleToken, false);
    INSTANCES.put(baseUrl, instance);
    return instance;
  }

  public <T> T createService(Class<T> clazz) {
    if (clazz == null) {
      throw new RuntimeException("service is null!");
    }

    // Services are cached per interface, so repeated calls return the same proxy object instead of
    // calling retrofit.create again.
    if (serviceCache.get(clazz) != null) {
      return (T) serviceCache.get(clazz);
    }

    Object service = retrofit.create(clazz);
    serviceCache.put(clazz, service);
    return (T) service;
  }

  /** createService, under the name the Kotlin repositories call. */
  public <T> T buildService(Class<T> clazz) {
    return createService(clazz);
  }

  // Internal interceptor for Token handling
  private static class TokenInterceptor implements Interceptor {
    private final boolean handleToken;

    private final boolean clearOnFailure;

    public TokenInterceptor(boolean handleToken, boolean clearOnFailure) {
      this.handleToken = handleToken;
      this.clearOnFailure = clearOnFailure;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Response response = chain.proceed(chain.request());
      try {
        if (response.body() != null && response.body().contentType() != null) {
          BufferedSource source = response.body().source();

          // Buffer the whole body so it can be read without consuming it
          source.request(Long.MAX_VALUE);

          // The request above loads the whole body into this buffer; reading a clone leaves the
          // original bytes in place so the caller still receives the full body.
          Buffer buffer = source.getBuffer();
          Charset charset = StandardCharsets.UTF_8;

          MediaType contentType = response.body().contentType();
          if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
          }

          String responseBody = buffer.clone().readString(charset);
          Log.d("TokenHandlerInterceptor", "intercept responseBody length: " + responseBody.length());

          if (!TextUtils.isEmpty(responseBody)) {
            // A body that is not a JSON object throws here and is caught below, so the response is
            // still returned unchanged.
            JSONObject jsonObject = new JSONObject(responseBody);

            // Handle token if enabled
            if (handleToken) {
              saveToken(jsonObject);
            }

            // Process clearing token if clearOnFailure is enabled
            boolean isSuccess = jsonObject.has("status") ?
                jsonObject.optBoolean("status") : jsonObject.optInt("error_code") == 0;

            // Success is the boolean status field when present, else error_code equal to 0, and a
            // missing error_code also counts as 0. E.g. {"error_code":5} is a failure and
            // {"status":true} a success.
            if (isSuccess) {
              String data = ResponseDataHelper.decode(jsonObject.optString("data"));
              if (clearOnFailure) {
                clearTokenIfFailed(data);
              }
            } else {
              if (clearOnFailure) {
                clearTokenIfFailed("");
              }
            }
          }
        }
      } catch (Exception e) {
        // Any failure in this inspection is logged and swallowed, so it never stops the response
        // from being returned.
        e.printStackTrace();
        Log.e("TokenHandlerInterceptor", "token handler exception: " + e.getMessage());
      }

      return response;
    }

    // Stores the response's token when it differs from the current one
    private void saveToken(JSONObject jsonObject) {
      String token = jsonObject.optString("token");
      // Only a non-empty token that differs from the cached one is written.
      if (!TextUtils.isEmpty(token) && !token.equals(SessionManager.getCachedCookieName())) {
        Log.d("TokenHandlerInterceptor", " NetWorkLocalConfig.setTokenValue");
        SessionManager.updateCookieName(token);
      }
    }

    // Clear token if failure occurs
    private void clearTokenIfFailed(String data) throws JSONException {
      if (!TextUtils.isEmpty(data)) {
        JSONObject jsonObject = new JSONObject(data);
        Integer code = (Integer) jsonObject.opt("code");
        Log.d("TokenHandlerInterceptor", " isFailedClearToken code: " + code);
        // Codes 101 through 103 in the decoded data clear the session cookie and other codes leave
        // it; an empty data string, which the failure path passes, clears it unconditionally.
        if (code >= 101 && code <= 103) {
          SessionManager.clearCookie();
          Log.d("HttpResponseDCB", "setTokenValue(null)");
        }
      } else {
        SessionManager.clearCookie();
        Log.d("TokenHandlerInterceptor", " isFailedClearToken isFailedClearToken setTokenValue");
      }
    }
  }
}
