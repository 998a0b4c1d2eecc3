/*
 * Holds an int value and an enabled flag, both fixed at construction.
 */
package com.pelnetec.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultHolder {
    public final int value;
    public final boolean enabled;

    /**
     * Every mode gives the same result: the given value with enabled false.
     */
    public ResultHolder(int value, int mode) {
        switch (mode) {
            case 0:
            default:
                this.value = value;
                this.enabled = false;
                Collections.emptyList();
                break;
            case 1:
                this.value = value;
                this.enabled = false;
                List list = Collections.emptyList();
                break;
        }
    }

    /**
     * A null list throws NullPointerException from the ArrayList copy.
     */
    public ResultHolder(int value, boolean enabled, List list) {
        this.value = value;
        this.enabled = enabled;
        new ArrayList(list);
    }

    /**
     * value is always 0 here.
     */
    public ResultHolder(boolean enabled, List list) {
        this.value = 0;
        this.enabled = enabled;
        new ArrayList(list);
    }
}
