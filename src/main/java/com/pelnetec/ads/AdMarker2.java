/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.pelnetec.ads;

public interface AdMarker2 {
}
