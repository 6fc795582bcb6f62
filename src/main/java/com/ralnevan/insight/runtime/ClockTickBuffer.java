/*
 * Converts the kernel clock-tick rate into milliseconds per tick. ClockTicks looks the rate up
 * once through sysconf, where the API level allows, and caches it in CLK_TCK. The outer class
 * caches the derived milliseconds in the static msPerTick, and each new buffer copies that value
 * into tickInterval.
 */
package com.ralnevan.insight.runtime;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class ClockTickBuffer {

    private final long tickInterval;
    private LinkedList<Object> queue = new LinkedList<>();
    /**
     * Capacity stays 1 unless the constructor is given a positive value; zero or negative
     * arguments are ignored.
     */
    private int capacity = 1;
    private long count = 0;
    private long sampleInterval = 50;
    /**
     * -1 marks the value as not yet computed; it is shared by all instances and filled by
     * ClockTicks.getMsPerTick.
     */
    private static long msPerTick = -1;

    public ClockTickBuffer(int cap) {
        if (cap > 0) {
            capacity = cap;
        }
        tickInterval = ClockTicks.getMsPerTick();
    }


    static public class ClockTicks {


        private static long CLK_TCK = -1;

        public static long getMsPerTick() {

            if (msPerTick == -1) {
                // Integer division: the fallback of 100 ticks per second gives 10 ms per tick, and
                // 1000 ticks would give 1.
                msPerTick = 1000 / getDefaultTicks();
            }
            return msPerTick;
        }

        public static long getClockTicks(long defaultTicks) {
            // Once a rate is cached it is returned as is, so a later defaultTicks argument has no
            // effect.
            if (CLK_TCK > 0) {
                return CLK_TCK;
            }

            long ticks = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ticks = readSysconf("_SC_CLK_TCK", defaultTicks);
            } else {
                ticks = defaultTicks;
            }

            // A zero or negative sysconf result falls back to the supplied default before it is
            // cached.
            if (ticks > 0) {
                defaultTicks = ticks;
            }

            CLK_TCK = defaultTicks;
            return CLK_TCK;
        }

        // Reflective sysconf lookup for API levels without android.system.Os
        private static long readSysconf(String name, long defaultValue) {
            try {
                Class<?> libCoreClass = Class.forName("libcore.io.OsConstants");
                Field field = libCoreClass.getField(name);
                int osConstant = field.getInt(null);
                Class<?> libCore = Class.forName("libcore.io.Libcore");
                Class<?> os = Class.forName("libcore.io.Os");
                Field field2 = libCore.getField("os");
                Object os1 = field2.get(null);
                Method method = os.getMethod("sysconf", int.class);
                return (Long) method.invoke(os1, osConstant);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Reached when any class, field or method lookup or the invocation throws.
            return defaultValue;
        }

        public static long getDefaultTicks() {
            return getClockTicks(100L);
        }
    }
}
