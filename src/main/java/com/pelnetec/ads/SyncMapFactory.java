/*
 * Returns a new HashMap wrapped by Collections.synchronizedMap, so each single call locks the map.
 */
package com.pelnetec.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SyncMapFactory {
   public static Map createSyncMap() {
      return Collections.synchronizedMap(new HashMap());
   }
}
