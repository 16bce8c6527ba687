/*
 * Checks a file against an expected hex digest. verifyFileHash turns bad input and any error into
 * false, and digest streams the file in 8 KB chunks before hex-encoding the result.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class HashUtils {
    private HashUtils() {
    }

    /**
     * True only when the file exists and its digest, as hex, equals the expected value (case
     * ignored).
     */
    public static boolean verifyFileHash(HashAlgorithm algorithm, String expected, File file) {
        if (TextUtils.isEmpty(expected) || file == null || !file.isFile()) {
            return false;
        }
        try {
            return expected.equalsIgnoreCase(digest(algorithm, file));
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static String digest(HashAlgorithm algorithm, File file) throws IOException, NoSuchAlgorithmException {
        // SHA256 is mapped to the JCA name "SHA-256"; other constants go by their enum name, and a
        // name with no provider ends as false.
        MessageDigest digest = MessageDigest.getInstance(algorithm == HashAlgorithm.SHA256 ? "SHA-256" : algorithm.name());
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two lowercase hex digits per byte, so 0x0A becomes "0a" and SHA-256 gives 64
            // characters.
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        return hex.toString();
    }
}
