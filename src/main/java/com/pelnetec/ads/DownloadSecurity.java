package com.pelnetec.ads;

import com.pelnetec.ist.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One asset download (its target path), the paths still being downloaded, the file hash a
 * download is checked against, and the TLS settings of the retried connection (the platform's).
 */
public final class DownloadSecurity {
    public static final List pending = Collections.synchronizedList(new ArrayList());
    public static final SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public String path;

    /** The hex digest of the file, as AssetDownloadTask computes it for an asset; "" if unreadable. */
    public static String fileHash(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
