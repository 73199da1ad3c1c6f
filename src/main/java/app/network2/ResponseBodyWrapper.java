/*
 * Retrofit converter that turns a response body into a wrapped string using a ResponseBodyParser.
 * A ResponseException from the parser passes through unchanged. Any other failure becomes a Gson
 * JsonParseException, and a null parse result yields a null wrapper.
 */
package app.network2;

import androidx.annotation.NonNull;

import app.network.ResponseBodyParser;

import com.google.gson.JsonParseException;
import com.melsanor.business.network.exception.ResponseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyWrapper {

    public final String body;

    public ResponseBodyWrapper(String body) {
        this.body = body;
    }

    public static class BodyConverter implements Converter<ResponseBody, ResponseBodyWrapper> {

        private final ResponseBodyParser parser;

        public BodyConverter(ResponseBodyParser parser) {
            this.parser = parser;
        }

        @Override
        public ResponseBodyWrapper convert(@NonNull ResponseBody value) throws IOException {
            try {
                String body;
                try {
                    body = parser.parse(value);
                } catch (Exception errorBody) {
                    if (errorBody instanceof ResponseException) {
                        throw (ResponseException) errorBody;
                    }
                    // Only the message is kept; the original exception is not attached as the
                    // cause.
                    throw new JsonParseException(errorBody.getMessage());
                }
                return body == null ? null : new ResponseBodyWrapper(body);
            } finally {
                // Runs on every path, including thrown exceptions, so the response body is always
                // closed.
                value.close();
            }
        }
    }

    @Override
    public String toString() {
        return "ResponseBodyWrapper{" +
                "body='" + body + '\'' +
                '}';
    }
}
