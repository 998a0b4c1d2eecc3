/*
 * WebChromeClient subclass with no overrides, so each callback keeps its default behaviour.
 */
package com.pelnetec.ads;

import android.webkit.WebChromeClient;

public final class EmptyChromeClient extends WebChromeClient {
}
