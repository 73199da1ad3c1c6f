package app.net;

import androidx.annotation.Nullable;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import com.library.util.JsonUtil;
import com.melsanor.support.networklib.NetworkClients;

import network.gson.GsonConverterFactory;

import dataconverter.DataConverterFactory;

import app.network.ResponseBodyParser;

import retrofit2.Retrofit;

/**
 * For legacy code
 */
@Deprecated
public class LegacyServiceFactory {

  /**
   * Creates a service on its own Retrofit instance.
   *
   * @param serviceClass           service class
   * @param baseUrl                base url
   * @param version                passed to the client factory
   * @param responseBodyParser     parser handed to the Gson converter (may be {@code null})
   * @param <T>                    service type
   */
  public static <T> T createService(Class<T> serviceClass, String baseUrl,
                                    int version, @Nullable ResponseBodyParser responseBodyParser) {
    // Every call builds a new Retrofit and client with no caching. The Gson converter is added
    // first, so it gets the first chance to handle each type before DataConverterFactory.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(NetworkClients.createClientBuilder(version).build())
        .addConverterFactory(GsonConverterFactory.create(JsonUtil.getGsonInstance(), responseBodyParser))
        .addConverterFactory(DataConverterFactory.create())
        .build().create(serviceClass);
  }
}
