/*
 * Receives plugin statistics: StatisticsReporter uses the four-argument form for stages and the
 * one-argument form for events.
 */
package com.galdetix.host.library;

public interface OnStatisticListener {
    void onStatistic(String pageName, String type, String position, String ckId);

    void onStatistic(String ckId);
}
