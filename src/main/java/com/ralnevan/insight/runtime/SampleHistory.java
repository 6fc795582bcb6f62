/*
 * Holds a bounded sample history with a capacity and a sampling interval, and converts the kernel
 * clock tick rate into milliseconds per tick. ClockTicks asks for the tick rate once: through
 * android.system.Os on API 21 and above, through libcore reflection on API 14 to 20, and otherwise
 * by falling back to 100. Both the tick count and the derived milliseconds are cached in static
 * fields, and later calls return them unchanged.
 */
package com.ralnevan.insight.runtime;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class SampleHistory {
    private LinkedList<Object> samples;
    private int capacity;
    private long sampleCount;
    private long sampleIntervalMillis;
    private final long millisPerTick;

    /**
     * A non-positive capacity keeps the default of 1; the sample interval starts at 50 ms, and
     * millisPerTick is fixed when the object is built.
     */
    public SampleHistory(int capacity) {
        this.samples = new LinkedList<>();
        this.capacity = 1;
        this.sampleCount = 0;
        this.sampleIntervalMillis = 50;
        this.millisPerTick = ClockTicks.getMillisPerTick();

        if (capacity > 0) {
            this.capacity = capacity;
        }

    }

    public static class ClockTicks {
        private static long cachedTicks = -1;

        /**
         * Uses integer division: 100 ticks per second gives 10 ms, while 300 would truncate to 3.
         * The result is cached on the outer class, with -1 meaning not yet computed.
         */
        public static long getMillisPerTick() {
            if (SampleHistory.cachedMillisPerTick == -1L) {
                SampleHistory.cachedMillisPerTick = 1000L / getDefaultClockTicks();
            }

            return SampleHistory.cachedMillisPerTick;
        }

        /**
         * The first call decides the cached value; later calls return it and ignore their
         * argument. A non-positive answer from the system falls back to expected.
         */
        public static long getClockTicks(long expected) {
            if (cachedTicks > 0) {
                return cachedTicks;
            } else {
                long clockTicks;
                if (Build.VERSION.SDK_INT >= 21) {
                    clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
                } else if (Build.VERSION.SDK_INT >= 14) {
                    clockTicks = readSysconfReflectively("_SC_CLK_TCK", expected);
                } else {
                    clockTicks = expected;
                }

                if (clockTicks > 0) {
                    expected = clockTicks;
                }

                return cachedTicks = expected;
            }
        }

        // Calls libcore's Os.sysconf through reflection on devices without android.system.Os
        private static long readSysconfReflectively(String constantName, long defaultValue) {
            try {
                Class constantsClass = Class.forName("libcore.io.OsConstants");
                Field constantField = constantsClass.getField(constantName);
                int constant = constantField.getInt(null);
                Class libcoreClass = Class.forName("libcore.io.Libcore");
                Class osClass = Class.forName("libcore.io.Os");
                Field osField = libcoreClass.getField("os");
                Object os = osField.get(null);
                Method sysconfMethod = osClass.getMethod("sysconf", int.class);
                return (Long) sysconfMethod.invoke(os, constant);
            } catch (Throwable e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        public static long getDefaultClockTicks() {
            return getClockTicks(100L);
        }
    }

    /**
     * Written and read only by ClockTicks.getMillisPerTick.
     */
    private static long cachedMillisPerTick = -1L;
}
