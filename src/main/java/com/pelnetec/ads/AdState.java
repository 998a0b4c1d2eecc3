package com.pelnetec.ads;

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
}
