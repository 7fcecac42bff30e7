package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory that builds JSON request and response converters from one shared Gson instance
 * for every type it is asked about.
 */
public final class GsonConverterFactory extends Converter.Factory {
  /**
   * This one instance is shared by every converter the factory creates.
   */
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    // Fails at construction rather than on the first conversion when no Gson is given.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  /**
   * This method never returns null, so Retrofit's lookup stops here for every response type.
   * Factories added after this one are never asked about bodies.
   */
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter( Type type, Annotation[] annotations,
                                          Retrofit retrofit) {
    // Looks up the adapter for the full generic type, so parameterized types keep their type
    // arguments.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter( Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
      Retrofit retrofit) {
    // Request bodies use the same adapter lookup as responses, so one type reads and writes the
    // same way.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
