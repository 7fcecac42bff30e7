package b.e.b.b.a.b;

/**
 * Stand-in for AdMob's UnifiedNativeAd under the name the code uses: a blank ad. Its loaded
 * listener (UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) is j.a_2.
 */
public class j {
    public interface a_2 {
        void a(j ad);
    }
}
