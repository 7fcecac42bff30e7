package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a response body as JSON and always closes the body, whether parsing succeeds or fails.
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final com.google.gson.TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, com.google.gson.TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // Reuses a reader already stored on the body, so later reads share one decoder; the charset
    // comes from the content type (UTF-8 when it names none or an unknown one).
    Reader reader = value.charStream();
    // Gson's reader settings, such as leniency, apply here.
    JsonReader jsonReader = gson.newJsonReader(reader);
    try {
      // An empty or malformed body throws out of read. The finally block closes the body first.
      return adapter.read(jsonReader);
    } finally {
      // Runs even when parsing throws, so the body is never left open.
      value.close();
    }
  }
}
