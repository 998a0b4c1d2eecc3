/*
 * Adds no behaviour of its own and passes all three arguments to BaseFileStore.
 */
package com.pelnetec.ads;

import java.io.File;

public class CacheFileStore extends BaseFileStore {
   public CacheFileStore(File cacheDir, File backupDir, AdMarker2 lru) {
      super(cacheDir, backupDir, lru);
   }
}
