package b.i.a.a.a;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig(consumerKey, consumerSecret) under the name
 * App.onCreate uses.
 */
public class r {
    public r(String consumerKey, String consumerSecret) {
    }
}
