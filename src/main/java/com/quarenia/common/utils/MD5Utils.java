/*
 * Hashes a file in 8 KB chunks and formats the digest as lowercase hex.
 */
package com.quarenia.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 of a file's bytes, as 32 hex digits ("" when it can't be read).
 */
public class MD5Utils {

    public static String getMD5(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            // A positive BigInteger drops a leading zero, so %032x pads back to 32 digits; a
            // digest starting with byte 0a keeps its leading 0.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
