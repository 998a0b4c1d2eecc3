/*
 * Parses a delimited ad source list into CacheKey items and hands them out in round-robin order.
 * parseConfig first passes the list through recordAndNext, which tracks keys per group id in
 * static collections shared by all instances. It then splits the list into entries and fields, and
 * replaces both lists only when the text differs from lastConfig and at least one entry parsed.
 * nextItem cycles the rotation, removeTypes filters it, and itemsOfType and getAllItems read
 * allItems; the methods that change the lists are synchronized on the instance, while those two
 * readers are not.
 */
package com.pelnetec.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdSourceManager {
   /**
    * Maps a group id to the keys recorded under it; static, so shared by every instance.
    */
   public static final HashMap groupMap = new HashMap();
   /**
    * Only read in this class: the early-return path of recordAndNext runs only when this list
    * already holds the key, and nothing here adds to it.
    */
   public static final ArrayList knownKeys = new ArrayList();
   public String lastConfig = "";
   /**
    * Round-robin queue whose head nextItem moves to the tail; allItems holds the same items for
    * type lookups.
    */
   public final ArrayList rotation = new ArrayList();
   public final ArrayList allItems = new ArrayList();

   // Records the key under the group; a known key already grouped yields the group's last other key instead.
   public static String recordAndNext(String key, String groupId) {
      // An empty key or group id, or any throwable, ends with the key returned unchanged.
      try {
         if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(groupId)) {
            if (!knownKeys.isEmpty() && knownKeys.contains(key) && groupMap.containsKey(groupId)) {
               List viewed = (List) groupMap.get(groupId);
               if (viewed != null && !viewed.isEmpty()) {
                  // The key is removed from the stored list before picking, so another key is
                  // returned: a group holding [A, B, C] asked with C loses C and yields B. If the
                  // key was the only entry, the list ends empty and the key is added back below.
                  viewed.remove(key);
                  int size = viewed.size();
                  if (size >= 1) {
                     String lastName = (String) viewed.get(size - 1);
                     if (!TextUtils.isEmpty(lastName)) {
                        return lastName;
                     }
                  }
               }
            }

            List existing = (List) groupMap.get(groupId);
            if (existing == null) {
               existing = new ArrayList();
            }
            // Duplicates are skipped; the put stores the list for a group seen for the first time.
            if (!existing.contains(key)) {
               existing.add(key);
            }
            groupMap.put(groupId, existing);
         }
      } catch (Throwable ignored) {
      }
      return key;
   }

   public final synchronized CacheKey nextItem() {
      try {
         if (this.rotation.size() > 0) {
            // Example: [A, B, C] returns A and leaves [B, C, A]; an empty rotation returns null.
            CacheKey top = (CacheKey) this.rotation.remove(0);
            this.rotation.add(top);
            return top;
         }
      } catch (Throwable ignored) {
      }
      return null;
   }

   public final synchronized void setItems(ArrayList loaded) {
      // Both lists are refilled with the same items, so a later removeTypes also replaces
      // allItems.
      this.rotation.clear();
      this.rotation.addAll(loaded);
      this.allItems.clear();
      this.allItems.addAll(loaded);
   }

   public final ArrayList itemsOfType(int adType) {
      ArrayList loaded = new ArrayList();
      if (this.allItems.size() > 0) {
         ArrayList items = this.allItems;
         int index = 0;
         int size = items.size();
         while (index < size) {
            CacheKey item = (CacheKey) items.get(index);
            index++;
            if (item.adType == adType) {
               loaded.add(item);
            }
         }
      }
      return loaded;
   }

   // Each entry holds source, type and optional priority, retries and hits.
   public final synchronized void parseConfig(String sourceList, String groupId) {
      try {
         if (!TextUtils.isEmpty(sourceList)) {
            sourceList = recordAndNext(sourceList, groupId);
            // Reparsing is skipped when the text equals the last applied one; lastConfig changes
            // only after at least one entry parses.
            if (TextUtils.isEmpty(this.lastConfig) || !this.lastConfig.equals(sourceList)) {
               ArrayList loaded = new ArrayList();
               String[] entries = sourceList.split(AdHelper.xorDecode(new byte[0], new byte[0]));
               if (entries != null && entries.length > 0) {
                  int idx = 0;
                  while (idx < entries.length) {
                     String entry = entries[idx];
                     // A malformed entry, such as a missing type field or non-numeric text, is
                     // skipped silently; the item is added before its optional fields, so a bad
                     // later field keeps the item with the fields parsed so far.
                     try {
                        String[] parts = entry.split(AdHelper.xorDecode(new byte[]{'{'},
                                new byte[]{'A', '^', -44, -65, -113, 'D', -92, 'y'}));
                        String source = parts[0];
                        String typeField = parts[1];
                        int typeValue = Integer.valueOf(typeField.trim());
                        CacheKey item = new CacheKey(typeValue, source);
                        loaded.add(item);
                        if (parts.length > 2) {
                           String priorityStr = parts[2].trim();
                           if (!TextUtils.isEmpty(priorityStr)) {
                              int p = Integer.valueOf(priorityStr);
                              // Priority is raised to at least 1, so 0 or -3 become 1; retries and
                              // hits keep any parsed value.
                              if (p <= 0) {
                                 p = 1;
                              }
                              item.priority = p;
                           }
                        }
                        if (parts.length > 3) {
                           String field = parts[3].trim();
                           if (!TextUtils.isEmpty(field)) {
                              item.retries = Integer.valueOf(field);
                           }
                        }
                        if (parts.length > 4) {
                           String field = parts[4].trim();
                           if (!TextUtils.isEmpty(field)) {
                              item.hits = Integer.valueOf(field);
                           }
                        }
                     } catch (Throwable ignored) {
                     }
                     idx++;
                  }
                  // When nothing parsed, the current items and lastConfig stay as they were.
                  if (loaded.size() > 0) {
                     this.lastConfig = sourceList;
                     this.setItems(loaded);
                  }
               }
            }
         }
      } catch (Throwable ignored) {
      }
   }

   // Keeps only the items whose type is not among the given ones.
   public final void removeTypes(int... typesToRemove) {
      // With no types given, the lists are left untouched.
      if (typesToRemove.length <= 0) {
         return;
      }

      ArrayList kept = new ArrayList();

      synchronized (this) {
         if (this.rotation.size() > 0) {
            ArrayList rotation = this.rotation;
            int size = rotation.size();
            int index = 0;
            nextItem:
            while (index < size) {
               CacheKey item = (CacheKey) rotation.get(index);
               index++;
               for (int bad : typesToRemove) {
                  if (item.adType == bad) {
                     continue nextItem;
                  }
               }
               kept.add(item);
            }
            // allItems is rebuilt from the rotation, so it takes the rotation's current order, not
            // the loading order; an empty rotation changes nothing.
            this.setItems(kept);
         }
      }
   }

   public final String getLastConfig() {
      return this.lastConfig == null ? "" : this.lastConfig;
   }

   public final ArrayList getAllItems() {
      // A new list, so callers can change it without touching allItems; the items themselves are
      // shared.
      ArrayList copy = new ArrayList();
      if (this.allItems.size() > 0) {
         copy.addAll(this.allItems);
      }
      return copy;
   }
}
