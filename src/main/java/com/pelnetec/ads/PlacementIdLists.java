/*
 * Holds the placement id lists for nine ad kinds and fills them from a config string. The nine
 * kind keys are decoded once when the class is initialized. parseConfig splits the string into
 * entries, each entry into a key part and an id part, and the id part into ids. An entry whose key
 * equals one of the kind keys replaces that kind's list. Entries that are empty, have fewer than
 * two parts or have an unknown key change nothing. Any exception ends the parse silently and keeps
 * the lists already replaced. Callers get the instance from getInstance, which returns the one
 * kept in Defaults.
 */
package com.pelnetec.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import com.pelnetec.ist.ScreenUtils;

public final class PlacementIdLists {
    /**
     * Each kind key is compared with an entry's key part using equals in parseConfig.
     */
    public static final String bannerKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String splashKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String nativeKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String rewardKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String interstitialKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String feedKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String drawKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String fullscreenKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String appOpenKey = ScreenUtils.xorDecode(new byte[]{},
            new byte[]{});
    public static final String extraKey;
    public static final String optionKey;
    public static final String settingKey;
    public static final String paramKey;
    public static final String flagKey;
    /**
     * Raw lists of id strings, one per kind. parseConfig clears a list before adding to it, so if
     * a key repeats, only its last entry's ids remain.
     */
    public final ArrayList bannerIds = new ArrayList();
    public final ArrayList splashIds = new ArrayList();
    public final ArrayList nativeIds = new ArrayList();
    public final ArrayList interstitialIds = new ArrayList();
    public final ArrayList rewardIds = new ArrayList();
    public final ArrayList feedIds = new ArrayList();
    public final ArrayList drawIds = new ArrayList();
    public final ArrayList fullscreenIds = new ArrayList();
    public final ArrayList appOpenIds = new ArrayList();

    static {
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        extraKey = ScreenUtils.xorDecode(new byte[]{},
                new byte[]{});
        optionKey = ScreenUtils.xorDecode(new byte[]{},
                new byte[]{});
        settingKey = ScreenUtils.xorDecode(new byte[]{},
                new byte[]{});
        paramKey = ScreenUtils.xorDecode(new byte[]{},
                new byte[]{});
        flagKey = ScreenUtils.xorDecode(new byte[]{},
                new byte[]{});
        // Decoded values that are not kept.
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
        ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the instance held by Defaults.values instead of creating a new one.
     */
    public static PlacementIdLists getInstance() {
        return Defaults.values;
    }

    // Each entry holds a key and its id list; a known key replaces that list.
    public final void parseConfig(String str) {
        // Any Throwable is swallowed here; lists replaced before it keep their new ids and the
        // rest keep their old ones.
        try {
            // Null or empty input leaves every list unchanged.
            if (!TextUtils.isEmpty(str)) {
                // Each separator is treated by split as a regular expression.
                String[] entries = str.split(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                if (entries != null && entries.length > 0) {
                    for (String entry : entries) {
                        if (!TextUtils.isEmpty(entry)) {
                            String[] strArr = entry.split(ScreenUtils.xorDecode(new byte[]{},
                                    new byte[]{}));
                            // An entry without the separator, or one whose only separator comes
                            // last, splits into a single part (split drops trailing empty strings)
                            // and is skipped. Parts after the second are ignored.
                            if (strArr != null && strArr.length >= 2) {
                                String str2 = strArr[0];
                                String[] split = strArr[1].split(ScreenUtils.xorDecode(new byte[]{},
                                        new byte[]{}));
                                // An id part made only of separators splits into an empty array,
                                // which leaves the lists unchanged. An empty id part between two
                                // separators splits into one empty string, which does replace the
                                // list.
                                if (split != null && split.length > 0) {
                                    // Keys are tested in a fixed order and the first match wins,
                                    // so if two kind keys were equal, only the earlier kind would
                                    // be filled.
                                    if (bannerKey.equals(str2)) {
                                        this.bannerIds.clear();
                                        // The ids go in as split returns them: in order,
                                        // untrimmed, with empty strings kept.
                                        this.bannerIds.addAll(Arrays.asList(split));
                                    } else if (splashKey.equals(str2)) {
                                        this.splashIds.clear();
                                        this.splashIds.addAll(Arrays.asList(split));
                                    } else if (nativeKey.equals(str2)) {
                                        this.nativeIds.clear();
                                        this.nativeIds.addAll(Arrays.asList(split));
                                    } else if (rewardKey.equals(str2)) {
                                        this.rewardIds.clear();
                                        this.rewardIds.addAll(Arrays.asList(split));
                                    } else {
                                        // The remaining five kinds are tested inside this else
                                        // branch; a key that matches none of them changes nothing.
                                        if (interstitialKey.equals(str2)) {
                                            this.interstitialIds.clear();
                                            this.interstitialIds.addAll(Arrays.asList(split));
                                        } else if (feedKey.equals(str2)) {
                                            this.feedIds.clear();
                                            this.feedIds.addAll(Arrays.asList(split));
                                        } else if (drawKey.equals(str2)) {
                                            this.drawIds.clear();
                                            this.drawIds.addAll(Arrays.asList(split));
                                        } else if (fullscreenKey.equals(str2)) {
                                            this.fullscreenIds.clear();
                                            this.fullscreenIds.addAll(Arrays.asList(split));
                                        } else if (appOpenKey.equals(str2)) {
                                            this.appOpenIds.clear();
                                            this.appOpenIds.addAll(Arrays.asList(split));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
    }
}
