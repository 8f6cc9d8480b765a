/*
 * Reads an RSA public key from text and decrypts data with it. readPublicKey drops lines starting
 * with "-", joins the rest and passes them to parsePublicKey, which Base64-decodes an X.509
 * encoded key. Failures surface as plain Exceptions whose messages come from StringResolver,
 * without the original cause attached, while decrypt returns null instead of throwing.
 */
package com.baidu.homework.common.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import res.StringResolver;
import app.resources2.StringResources;

/**
 * RsaKeyUtil.
 */
public abstract class RsaKeyUtils {
    private static String algorithm = "RSA";

    /**
     * RSA解密算法.
     * @param data 待解密数据.
     * @param publicKey 公钥.
     * @return 解密后数据，失败返回null.
     */
    public static byte[] decrypt(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Any failure, such as bad padding, a null key or data too long for the key, returns
            // null, so callers must check for null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取PublicKey.
     *
     * @param inputStream 公钥输入流.
     * @return PublicKey.
     * @throws Exception 抛出异常.
     */
    public static PublicKey readPublicKey(InputStream inputStream)
            throws Exception {
        try {
            // A null stream makes InputStreamReader throw NullPointerException, which is reported
            // as an empty stream, while read errors get the stream error message.
            return parsePublicKey(readKeyBase64(inputStream));
        } catch (IOException e) {
            throw new Exception(
                    StringResolver.resolve(StringResources.common_pub_key_stream_error));
        } catch (NullPointerException e) {
            throw new Exception(
                    StringResolver.resolve(StringResources.common_pub_key_stream_empty));
        }
    }

    /**
     * parsePublicKey.
     * @param keyCode keyCode.
     * @return PublicKey.
     * @throws Exception 抛出异常.
     */
    public static PublicKey parsePublicKey(String keyCode) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(keyCode, Base64.NO_WRAP);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(
                    StringResolver.resolve(StringResources.common_none_arithmetic));
        } catch (InvalidKeySpecException e) {
            throw new Exception(
                    StringResolver.resolve(StringResources.common_pub_key_illegal));
        } catch (NullPointerException e) {
            throw new Exception(
                    StringResolver.resolve(StringResources.common_pub_key_data_empty));
        }
    }

    private static String readKeyBase64(InputStream key) throws IOException {
        // The reader uses the platform default charset and is not closed here, so the caller keeps
        // ownership of the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(key));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines beginning with "-", such as PEM BEGIN and END markers, are skipped, and every
            // other line is kept with a trailing carriage return.
            if (line.startsWith("-")) {
                continue;
            }
            sb.append(line);
            sb.append('\r');
        }

        return sb.toString();
    }
}
