package com.pelnetec.ads;

public interface Marker {
}
