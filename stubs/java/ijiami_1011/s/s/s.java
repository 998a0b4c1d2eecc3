// Stand-in for the app packer's string helper: it decodes nothing and gives the bytes back as a String.
package ijiami_1011.s.s;

import java.nio.charset.StandardCharsets;

public final class s {
    public static String d(byte[] data, String key) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
