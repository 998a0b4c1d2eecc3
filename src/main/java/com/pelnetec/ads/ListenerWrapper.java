package com.pelnetec.ads;

/**
 * DragListener implementation that only holds the FloatingWindow it was built with.
 */
public final class ListenerWrapper implements DragListener {
    public final FloatingWindow wrapped;

    public ListenerWrapper(final FloatingWindow wrapped) {
        this.wrapped = wrapped;
    }
}
