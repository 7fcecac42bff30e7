package i.a.a;

import b.e.d.F;
import b.e.d.p;

import f.M;
import f.P;

import i.e_2;
import i.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory that builds JSON request and response converters from one shared p instance
 * for every type it is asked about.
 */
public final class a_2 extends e_2.a_2 {
  public final p a;

  public a_2(p gson) {
    // Fails at construction rather than on the first conversion when no p is given.
    if (gson == null) throw new NullPointerException("gson == null");
    this.a = gson;
  }

  @Override
  public e_2<P, ?> a( Type type, Annotation[] annotations,
                                          w retrofit) {
    // Looks up the adapter for the full generic type, so parameterized types keep their type
    // arguments.
    F<?> adapter = a.a(new b.e.d.c.a_2(type));
    return new c_2<>(a, adapter);
  }

  @Override
  public e_2<?, M> a( Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
      w retrofit) {
    // Request bodies use the same adapter lookup as responses, so one type reads and writes the
    // same way.
    F<?> adapter = a.a(new b.e.d.c.a_2(type));
    return new b_2<>(a, adapter);
  }
}
