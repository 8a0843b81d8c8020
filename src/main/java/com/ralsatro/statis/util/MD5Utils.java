/*
 * Hashes the text's default-charset bytes with MD5 into 32 lowercase hex digits, or returns null
 * if the algorithm is unavailable.
 */
package com.ralsatro.statis.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /* 生成MD5的十六进制字符串 */
    public static String md5(String plaintext) {
        String md5 = null;

        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] secret = md.digest(plaintext.getBytes());
            BigInteger bi = new BigInteger(1, secret);
            // %032x restores leading zeros that BigInteger drops, e.g. a digest starting with byte
            // 0x0a keeps its "0a".
            md5 = String.format("%032x", bi);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}
