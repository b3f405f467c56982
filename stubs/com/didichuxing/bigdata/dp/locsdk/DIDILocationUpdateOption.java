// Stand-in for the closed location SDK's update option: how often the SDK asks the device's
// providers for a fix.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {

    /** How often the location is updated. */
    public enum IntervalMode {
        HIGH_FREQUENCY(1000L),
        NORMAL(3000L),
        LOW_FREQUENCY(9000L);

        private final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }

        /** The time between two fixes, in ms. */
        public long getMillis() {
            return millis;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;

    public DIDILocationUpdateOption setInterval(IntervalMode interval) {
        if (interval != null) {
            this.interval = interval;
        }
        return this;
    }

    public IntervalMode getInterval() {
        return interval;
    }
}
