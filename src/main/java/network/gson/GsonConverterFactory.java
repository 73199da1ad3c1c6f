/*
 * Retrofit converter factory that serializes request bodies to JSON with Gson and deserializes
 * responses after passing them through an optional ResponseBodyParser, which can unwrap or reject
 * the server's envelope.
 */
package network.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.network.ResponseBodyParser;
import app.network2.ResponseBodyWrapper;

/**
 * 兼容 ResponseWrapper class
 * {@link ResponseBodyWrapper}
 */
public class GsonConverterFactory extends Converter.Factory {
    /**
     * gson is required; responseParser may be null, in which case response converters read the raw
     * body.
     */
    public static GsonConverterFactory create(Gson gson, ResponseBodyParser responseParser) {
        return new GsonConverterFactory(gson, responseParser);
    }

    private final Gson gson;
    private final ResponseBodyParser responseParser;

    private GsonConverterFactory(Gson gson, ResponseBodyParser responseParser) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.responseParser = responseParser;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
        // Exact class match only: a ResponseBodyWrapper return type gets its own converter fed by
        // the same parser instead of Gson.
        if (type == ResponseBodyWrapper.class) {
            return new ResponseBodyWrapper.BodyConverter(responseParser);
        }

        TypeToken<?> token = TypeToken.get(type);
        // Logs the raw type name each time Retrofit asks for a response converter.
        Log.d("GsonConverterFactoryI", "GsonConverterFactoryI simpleName: " + token.getRawType().getSimpleName());

        TypeAdapter<?> adapter = gson.getAdapter(token);
        // Other types are read by Gson from whatever string the parser returns.
        return new GsonResponseBodyConverter<>(gson, adapter, responseParser);
    }
}
