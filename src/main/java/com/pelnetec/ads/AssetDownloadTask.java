/*
 * Fetches url into targetPath, skipping the fetch when a bundled asset or an existing file already
 * matches. A match means the url text contains the content's hex digest, compared
 * case-insensitively. A download is written to a temp path, hash-checked, and only then renamed to
 * targetPath. The skip, success and IOException paths all remove targetPath from
 * DownloadSecurity.pending. onComplete is posted to the shared runtime's main handler only after a
 * rename has been attempted.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;
import com.pelnetec.ist.ScreenUtils;

public final class AssetDownloadTask implements Runnable {

    public final String assetPath;
    public final Context context;
    public final String url;
    public final String targetPath;
    public final Runnable onComplete;

    public AssetDownloadTask(String assetPath, Context context, String url, String targetPath, Runnable onComplete) {
        this.assetPath = assetPath;
        this.context = context;
        this.url = url;
        this.targetPath = targetPath;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        // This becomes true only when the bundled asset's digest appears in the url, in which case
        // nothing is downloaded.
        boolean exists = false;
        String downloadedPath = "";
        if (!TextUtils.isEmpty(assetPath)) {
            Context ctx = context;
            String path = assetPath;
            String assetHash = "";
            try {
                // The algorithm name is produced at runtime by ScreenUtils.decodeLower.
                MessageDigest digest = MessageDigest.getInstance(ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                InputStream is = ctx.getAssets().open(path);
                if (is != null) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        digest.update(buf, 0, len);
                    }
                    is.close();

                    byte[] hashBytes = digest.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hashBytes) {
                        // Adding 0x100 forces three hex digits, so substring(1) keeps a
                        // zero-padded pair. For example, byte 0x0A gives 266, which is "10a" in
                        // hex, and keeps "0a".
                        String hex = Integer.toString((b & 0xFF) + 0x100, 16).substring(1);
                        sb.append(hex);
                    }
                    assetHash = sb.toString().toUpperCase();
                }
            } catch (Throwable t) {
                // Any failure, including an asset that cannot be opened, leaves the hash empty so
                // that the download goes ahead.
                assetHash = "";
            }

            if (!TextUtils.isEmpty(assetHash) && !TextUtils.isEmpty(url) && url.toUpperCase().contains(assetHash.toUpperCase())) {
                exists = true;
            }
        }

        if (exists) {
            // The asset already matches, so the pending mark for targetPath is cleared without any
            // network work.
            DownloadSecurity.pending.remove(targetPath);
            return;
        }

        DownloadSecurity download = new DownloadSecurity();
        String finalPath = download.path = targetPath;
        // The data lands at targetPath plus a runtime-decoded suffix first, and is renamed to
        // targetPath only after it is verified.
        String tempPath = download.path + ScreenUtils.decodeLower(new byte[]{}, new byte[]{});
        String parentPath = download.path;
        try {
            // getParentFile returns null for a path with no parent; the resulting exception is
            // swallowed and the download continues.
            File parentFile = new File(parentPath).getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        } catch (Throwable t) {
        }

        // Breaking out of this block skips the pending removal at its end. Each path that breaks
        // has either removed the mark already or set downloadedPath for the rename step below.
        finished:
        {
            try {
                // the url carries the file hash, so an already downloaded file can be reused
                if (url != null && url.length() > 16) {
                    File outputFile = new File(finalPath);
                    if (outputFile.exists()) {
                        String fileHash = DownloadSecurity.fileHash(outputFile);
                        if (!TextUtils.isEmpty(fileHash) && url.toLowerCase().contains(fileHash.toLowerCase())) {
                            DownloadSecurity.pending.remove(download.path);
                            break finished;
                        }
                        // An existing file whose hash is not in the url is deleted so it can be
                        // fetched again.
                        outputFile.delete();
                    }
                }

                URL downloadUrl = new URL(url);
                URLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                try {
                    connection.connect();
                } catch (Throwable t) {
                    downloadUrl = new URL(url);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(DownloadSecurity.sslSocketFactory);
                        ((HttpsURLConnection) connection).setHostnameVerifier(DownloadSecurity.hostnameVerifier);
                    }
                    connection.connect();
                }
                connection.getContentLength();

                // try-with-resources closes both streams, and the finally block disconnects even
                // when copying throws.
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     FileOutputStream out = new FileOutputStream(tempPath)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                } finally {
                    ((HttpURLConnection) connection).disconnect();
                }

                if (TextUtils.isEmpty(url)) {
                    downloadedPath = tempPath;
                    break finished;
                }
                File tempFile = new File(tempPath);
                if (tempFile.exists()) {
                    String fileHash = DownloadSecurity.fileHash(tempFile);
                    // The temp file is accepted only if its hash is found in the url. Otherwise it
                    // is deleted and downloadedPath stays empty, so no rename happens.
                    if (url.toLowerCase().contains(fileHash.toLowerCase())) {
                        downloadedPath = tempPath;
                        break finished;
                    }
                    tempFile.delete();
                }
            } catch (IOException e) {
                ScreenUtils.decodeLower(new byte[]{}, new byte[]{});
                ScreenUtils.decodeLower(new byte[]{}, new byte[]{});
                e.getMessage();
            }
            DownloadSecurity.pending.remove(download.path);
        }

        // downloadedPath is set only at the two breaks that accept the temp file, so a non-empty
        // value means a rename is due.
        if (!TextUtils.isEmpty(downloadedPath)) {
            String destinationPath = targetPath;
            try {
                // The result of renameTo is ignored, so onComplete is still posted if the move
                // fails.
                new File(downloadedPath).renameTo(new File(destinationPath));
            } catch (Throwable t) {
            }

            DownloadSecurity.pending.remove(targetPath);

            if (onComplete != null) {
                // The completion runs on the shared main handler rather than on whichever thread
                // ran this task.
                AdRuntime.runtime.mainHandler.post(onComplete);
            }
        }
    }
}
