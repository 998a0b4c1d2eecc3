/*
 * Looks up protobuf's built-in descriptor message types by position.
 */
package com.pelnetec.ads;

import com.google.protobuf.DescriptorProtos;

public final class ProtoTypes {
    public static Object getMessageType(final int n) {
        // An out-of-range n throws IndexOutOfBoundsException from the list lookup.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(n);
    }
}
