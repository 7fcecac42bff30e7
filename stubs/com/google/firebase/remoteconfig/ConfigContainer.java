package com.google.firebase.remoteconfig;

import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's container of fetched values: configs maps each key to its
 * string value, fetchTime is the fetch time in milliseconds. There are no A/B experiments here.
 */
public class ConfigContainer {
    public Map<String, String> configs;
    public long fetchTime;

    public ConfigContainer(Map<String, String> configs, long fetchTime, Object abtExperiments) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
