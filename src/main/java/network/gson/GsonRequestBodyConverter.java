/*
 * Serializes a value to a UTF-8 JSON request body using the Gson instance's writer settings and
 * the type's adapter.
 */
package network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
  private static final Charset charset = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> typeAdapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    typeAdapter.write(jsonWriter, value);
    // Closing flushes the OutputStreamWriter into the buffer; reading before this could miss
    // buffered characters.
    jsonWriter.close();
    // The bytes are copied out of the buffer into a body typed application/json; charset=UTF-8.
    return RequestBody.create(mediaType, buffer.readByteString());
  }
}
