package com.pelnetec.ads;

public interface ListenerMarker2 {
}
