package com.pelnetec.ads;

public interface EmptyMarker {
}
