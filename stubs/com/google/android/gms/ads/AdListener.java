package b.e.b.b.a;

/**
 * Stand-in for AdMob's AdListener (com.google.android.gms.ads.AdListener) under the name the code
 * extends: a() ad loaded, a(errorCode) failed to load (2: network). Like the SDK's, both do
 * nothing until overridden.
 */
public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
