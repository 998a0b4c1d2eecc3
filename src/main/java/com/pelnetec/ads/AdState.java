/*
 * Holds the url, text, name, index and enabled flag of one slot, plus an active flag. store fills
 * every field and marks the state active. clear blanks the three strings and deactivates the
 * state, but keeps index and enabled. A fresh state has index -1 and null strings.
 */
package com.pelnetec.ads;

import java.util.Objects;

public final class AdState {
    public boolean active;
    public int index;
    public boolean enabled;
    public String url;
    public String text;
    public String name;

    public AdState() {
        this.active = false;
        this.index = -1;
        this.enabled = false;
    }

    public final void store(String url, String text, String name, int index, boolean enabled) {
        this.url = url;
        this.text = text;
        this.name = name;
        this.index = index;
        this.enabled = enabled;
        this.active = true;
    }

    public final void clear() {
        this.url = "";
        this.text = "";
        this.name = "";
        this.active = false;
    }

    // Two states are equal when they hold the same slot data.
    @Override
    public final boolean equals(Object o) {
        // Every field takes part, including active. A cleared state has "" strings and a fresh one
        // has null strings, so the two are never equal. Objects.equals lets the null strings be
        // compared without throwing.
        if (!(o instanceof AdState)) {
            return false;
        }
        AdState other = (AdState) o;
        return this.active == other.active && this.index == other.index && this.enabled == other.enabled
                && Objects.equals(this.url, other.url) && Objects.equals(this.text, other.text) && Objects.equals(this.name, other.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.active, this.index, this.enabled, this.url, this.text, this.name);
    }
}
