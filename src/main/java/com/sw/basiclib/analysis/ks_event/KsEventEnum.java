/*
 * Each constant's name() is sent as the event value, so renaming one changes what the server
 * receives.
 */
package com.sw.basiclib.analysis.ks_event;

/**
 * Conversion events reported for Kuaishou campaigns (the name is what is sent).
 */
public enum KsEventEnum {
    OPEN_APP,
    ACTIVE,
    WATCH_AD,
    Retained24H,
    RetainedNextDay,
    Retained2Day,
    Retained3Day,
    Retained4Day,
    Retained5Day,
    Retained6Day,
    Retained7Day,
    Retained14Day,
    Retained30Day
}
