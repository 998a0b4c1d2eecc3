/*
 * Marker type with no methods; FloatingWindow keeps one, built as a ListenerWrapper around itself.
 */
package com.pelnetec.ads;

public interface DragListener {
}
