/*
 * JSON model for a send response. Its "data" object carries throttle seconds for new and active
 * statistics, plus an interval whose unit is given separately in "nai_type".
 */
package com.pelvivia.internal.response;

import com.pelvivia.annotations.WlbJsonAlias;
import com.pelvivia.util.json.IJsonAble;

import java.util.concurrent.TimeUnit;

public class SendDataResponse extends BaseResponse {
    @WlbJsonAlias("status")
    public boolean status;
    @WlbJsonAlias("code")
    public String code;
    @WlbJsonAlias("msg")
    public String message;

    @WlbJsonAlias("st")
    public int serverTime;

    @WlbJsonAlias("act")
    public int activeDays;

    @WlbJsonAlias("data")
    public ActiveConfig activeConfig;

    public boolean isSuccess() {
        return status;
    }

    public ActiveConfig getActiveConfig() {
        return activeConfig;
    }

    public static class ActiveConfig implements IJsonAble {
        public static final int INTERVAL_UNIT_DAY = 1;
        public static final int INTERVAL_UNIT_SECOND = 2;

        /**
         * 新增统计
         */
        @WlbJsonAlias("nd")
        public int newlyThrottleSeconds;
        /**
         * 活跃统计
         */
        @WlbJsonAlias("ad")
        public int activeThrottleSeconds;

        @WlbJsonAlias("nai")
        public int newlyActiveInterval;
        @WlbJsonAlias("nai_type")
        public int newlyActiveIntervalUnit;

        public int getActiveThrottleSeconds() {
            return activeThrottleSeconds;
        }

        /**
         * Example: nai 2 with nai_type 1 gives 172800 seconds. Any unit other than 1, including 2,
         * returns nai unchanged as seconds.
         */
        public int getNewlyActiveIntervalSeconds() {
            if (newlyActiveIntervalUnit == INTERVAL_UNIT_DAY) {
                return (int) TimeUnit.DAYS.toSeconds(newlyActiveInterval);
            }
            // INTERVAL_UNIT_SECOND
            return newlyActiveInterval;
        }

        public int getNewlyThrottleSeconds() {
            return newlyThrottleSeconds;
        }

        /**
         * All four values must be positive. A unit greater than 2 still passes and is then treated
         * as seconds by getNewlyActiveIntervalSeconds.
         */
        public boolean isValid() {
            return newlyThrottleSeconds > 0
                    && activeThrottleSeconds > 0
                    && newlyActiveInterval > 0
                    && newlyActiveIntervalUnit > 0;
        }
    }
}
