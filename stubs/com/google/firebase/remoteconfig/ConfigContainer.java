package b.e.b.b.h.e;

import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's ConfigContainer under the name the code uses: c holds the
 * values (key to string), b the fetch time in milliseconds. There are no A/B experiments here.
 */
public class p {
    public Map<String, String> c;
    public long b;

    public p(Map<String, String> values, long fetchTime, Object abtExperiments) {
        c = values;
        b = fetchTime;
    }
}
