package i.a.a;

import b.e.d.d.d_2;
import b.e.d.p;

import f.C;
import f.J;

import g.g_2;

import i.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes a value as a UTF-8 JSON request body.
 */
public final class b_2<T> implements e_2 {
  /**
   * Every body produced here is labelled with this media type, matching the charset used by the
   * writer.
   */
  public static final C a = C.b("application/json; charset=UTF-8");
  public static final Charset b = Charset.forName("UTF-8");

  public final p c;
  public final b.e.d.F<T> d;

  public b_2(p gson, b.e.d.F<T> adapter) {
    this.c = gson;
    this.d = adapter;
  }

  @Override public Object a(Object value) throws IOException {
    g_2 buffer = new g_2();
    Writer writer = new OutputStreamWriter(new g.e_2(buffer), b);
    d_2 jsonWriter = c.a(writer);
    d.a(jsonWriter, (T) value);
    // Closing flushes the writer into the buffer; without it the body may come out truncated.
    jsonWriter.close();
    // The buffer contents are read only after the close above, so the body holds the complete
    // JSON.
    return new J(a, buffer.n());
  }
}
