package com.game.fkttl.nearme.gamecenter;

import java.nio.charset.StandardCharsets;

/** The hidden strings' accessor: it gives back the data as a string and decodes nothing. */
public final class StringFog {

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
