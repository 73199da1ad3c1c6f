/*
 * Gives Retrofit a body converter only for String results, returning the body's full text. For any
 * other type it returns null, which makes Retrofit ask the next converter factory.
 */
package dataconverter;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a response body as plain text for services that declare String results.
 */
public class DataConverterFactory extends Converter.Factory {

    public static DataConverterFactory create() {
        return new DataConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations,
                                                            @NonNull Retrofit retrofit) {
        if (type == String.class) {
            // ResponseBody.string reads the whole body into memory in one go.
            return ResponseBody::string;
        }
        return null;
    }
}
