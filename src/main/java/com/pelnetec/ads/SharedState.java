/*
 * Static holders: a volatile instance reference and one shared HashMap.
 */
package com.pelnetec.ads;

import java.util.HashMap;

public final class SharedState {
   public static volatile SharedState instance;
   public static final HashMap cache = new HashMap();
}
