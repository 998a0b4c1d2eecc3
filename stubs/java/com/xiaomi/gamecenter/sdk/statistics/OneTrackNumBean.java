// Stand-in for the Xiaomi game center SDK's numeric tracking event.
package com.xiaomi.gamecenter.sdk.statistics;

public final class OneTrackNumBean {
    public final int num;

    private OneTrackNumBean(int num) {
        this.num = num;
    }

    public static final class Builder {
        private int num;

        public Builder num(int value) {
            num = value;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(num);
        }
    }
}
