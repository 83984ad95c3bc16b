package com.dalnelix.student.utils;

import com.dalnelix.student.constants.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request data: sign = lower-case hex MD5 of (data JSON + Constant.PARTNER_KEY), so it
 * follows the key that setOfficalKey/setTestKey select.
 */
public class SignUtil {

    public static String dataDealWith(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((data + Constant.PARTNER_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
