package i.a.a;

import b.e.d.p;

import f.C;
import f.P;

import g.i_2;

import i.e_2;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads a response body as JSON and always closes the body, whether parsing succeeds or fails.
 */
public final class c_2<T> implements e_2 {
  public final p a;
  public final b.e.d.F<T> b;

  public c_2(p gson, b.e.d.F<T> adapter) {
    this.a = gson;
    this.b = adapter;
  }

  @Override
  public Object a(Object input) throws IOException {
    P value = (P) input;
    p gson = this.a;
    // Reuses a reader already stored on the body, so later reads share one decoder.
    Reader reader = value.a;
    if (reader == null) {
      i_2 source = value.k();
      C contentType = value.j();
      Charset charset;
      if (contentType != null) {
        // Falls back to the default charset when the content type names none or names an unknown
        // one.
        charset = f.a.e_2.i;
        try {
          String charsetName = contentType.e;
          if (charsetName != null) {
            charset = Charset.forName(charsetName);
          }
        }
        catch (IllegalArgumentException e) {
        }
      }
      else {
        charset = f.a.e_2.i;
      }
      reader = new P.a_2(source, charset);
      // Stores the new reader on the body so the next read of it finds this one.
      value.a = reader;
    }
    b.e.d.d.b_2 jsonReader = gson.a(reader);
    try {
      return b.a(jsonReader);
    } finally {
      // Runs even when parsing throws, so the body is never left open.
      value.close();
    }
  }
}
