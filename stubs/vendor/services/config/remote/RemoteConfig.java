package vendor.services.config.remote;

import b.e.c.h.a_2;

/**
 * Stand-in for the vendor's remote config wrapper: reads the same values as the remote config
 * stand-in (b.e.c.h.a_2).
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return a_2.a().getString(key);
    }
}
