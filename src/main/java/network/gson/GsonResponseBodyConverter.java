/*
 * Deserializes a response into T, first letting the parser turn the body into a JSON string when
 * one is set, and insisting the whole document is consumed.
 */
package network.gson;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.melsanor.business.network.exception.ResponseException;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.network.ResponseBodyParser;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> typeAdapter;
  private final ResponseBodyParser responseParser;

  GsonResponseBodyConverter(Gson gson,
                            TypeAdapter<T> typeAdapter, ResponseBodyParser responseParser) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
    this.responseParser = responseParser;
  }

  @Override
  public T convert(@NonNull ResponseBody value) throws IOException {
    JsonReader jsonReader;
    if (responseParser != null) {
      try {
          jsonReader = gson.newJsonReader(new StringReader(responseParser.parse(value)));
      } catch (Exception e) {
          e.printStackTrace();
          if (e instanceof ResponseException) {
              throw (ResponseException) e;
          }
          throw new RuntimeException(e.getMessage());
      }
    } else {
      jsonReader = gson.newJsonReader(value.charStream());
    }

    try {
      T result = typeAdapter.read(jsonReader);
      // Trailing content after the value, e.g. {"a":1}{"b":2}, fails instead of being ignored.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document wat not fully consumed");
      }
      return result;
    } finally {
      // Closed whether Gson reading succeeds or throws.
      value.close();
    }
  }
}
