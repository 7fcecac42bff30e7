package i.a.a;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a response body as JSON and always closes the body, whether parsing succeeds or fails.
 */
public final class c_2<T> implements Converter<ResponseBody, T> {
  public final Gson a;
  public final com.google.gson.TypeAdapter<T> b;

  public c_2(Gson gson, com.google.gson.TypeAdapter<T> adapter) {
    this.a = gson;
    this.b = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    Gson gson = this.a;
    // Reuses a reader already stored on the body, so later reads share one decoder; the charset
    // comes from the content type (UTF-8 when it names none or an unknown one).
    Reader reader = value.charStream();
    JsonReader jsonReader = gson.newJsonReader(reader);
    try {
      return b.read(jsonReader);
    } finally {
      // Runs even when parsing throws, so the body is never left open.
      value.close();
    }
  }
}
