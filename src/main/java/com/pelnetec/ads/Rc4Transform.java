package com.pelnetec.ads;

// RC4 stream cipher
public abstract class Rc4Transform {

    static {
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
    }

    /**
     * RC4 keystream XOR crypt — encrypts/decrypts data using password as the key.
     *
     * @param data     raw byte array to crypt
     * @param password cipher key string
     * @return the corresponding crypted byte array
     */
    public static byte[] rc4Crypt(byte[] data, String password) {
        int[] state = new int[256];
        char[] keyChars = new char[256];
        int keyLen = password.length();
        int dataLen = data.length;
        int pos = 0;
        for (int k = 0; k < 256; k++) {
            keyChars[k] = password.charAt(k % keyLen);
            state[k] = k;
        }
        int j = 0;
        for (int k = 0; k < 256; k++) {
            int swap = state[k];
            j = (j + swap + keyChars[k]) % 256;
            state[k] = state[j];
            state[j] = swap;
        }
        byte[] out = new byte[data.length];
        int x = 0;
        int y = 0;
        for (; pos < dataLen; pos++) {
            x++;
            x %= 256;
            int swap = state[x];
            y = (y + swap) % 256;
            state[x] = state[y];
            state[y] = swap;
            out[pos] = (byte) (state[(state[x] + swap) % 256] ^ data[pos]);
        }
        return out;
    }
}
