package com.pelnetec.ads;

public final class ListenerWrapper implements Marker {
    public final WrappedListener wrapped;

    public ListenerWrapper(final WrappedListener wrapped) {
        this.wrapped = wrapped;
    }
}
