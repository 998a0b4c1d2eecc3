package com.pelnetec.ads;

public final class ListenerWrapper implements Marker {
    public final FloatingWindow wrapped;

    public ListenerWrapper(final FloatingWindow wrapped) {
        this.wrapped = wrapped;
    }
}
