/*
 * Names the conversion events. TtEventReportHelper sends each one as its name(), so renaming a
 * constant changes what the server receives.
 */
package com.sw.basiclib.analysis.tt_event;

/**
 * Conversion events reported for Toutiao (ByteDance) campaigns (the name is what is sent).
 */
public enum TtEventEnum {
    OpenApp,
    RetainedNextDay,
    ClickProduct,
    CollectProduct,
    CollectProduct2,
    ExchangeProduct,
    ExchangeProduct2,
    ExchangeProduct3,
    ReceiveRankingFragment
}
