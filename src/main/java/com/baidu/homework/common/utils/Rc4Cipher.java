/*
 * Implements the RC4 stream cipher, keyed by the bytes of a string. encrypt and decrypt each reset
 * the state through the key schedule and then XOR the input with the keystream. Both therefore
 * perform the same operation, and decrypt(encrypt(x)) returns x. The S-box and both indices are
 * instance fields changed by every call, so one instance must not be used by overlapping calls.
 */
package com.baidu.homework.common.utils;

/**
 * Rc4Cipher.
 */
public class Rc4Cipher {
    private byte[] sBox = null;
    private int indexI = 0;
    private int indexJ = 0;
    private byte[] key = null;

    /**
     * Rc4Cipher加密.
     * @param keyString 密钥.
     */
    public Rc4Cipher(String keyString) {
        // getBytes uses the platform default charset. An empty key string leads to an
        // ArrayIndexOutOfBoundsException at the first key schedule.
        this.key = keyString.getBytes();
    }

    private void crypt(byte[] dataIn, int offsetIn, int length,
                       byte[] dataOut, int offsetOut) {
        if (offsetIn + length > dataIn.length) {
            throw new RuntimeException("input buffer too short");
        }
        if (offsetOut + length > dataOut.length) {
            throw new RuntimeException("output buffer too short");
        }

        for (int i = 0; i < length; i++) {
            indexI = (indexI + 1) & 0xFF;
            int in = (0x000000FF & sBox[indexI]);     //将byte类型转换成int类型
            indexJ = (indexJ + in) & 0xFF;
            //swap i and j
            byte temp = sBox[indexI];
            sBox[indexI] = sBox[indexJ];
            sBox[indexJ] = temp;

            // Masking with 0xFF makes the sum of two signed bytes give the same index 0..255 as
            // unsigned bytes would: -1 + 2 gives 1, just as 255 + 2 = 257 does.
            int val = 0xFF & (sBox[indexI] + sBox[indexJ]);
            dataOut[i + offsetOut] =
                    (byte) (dataIn[i + offsetIn] ^ (sBox[val]));
        }
    }

    private void prepare() {
        keySchedule(key);
    }

    private void keySchedule(byte[] key) {
        indexI = indexJ = 0;

        if (sBox == null) {
            sBox = new byte[256];
        }

        for (int i = 0; i < 256; i++) {
            sBox[i] = (byte)i;
        }

        byte temp;
        int t = 0;
        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            // The key bytes repeat cyclically over the 256 steps, so a 3-byte key is read at
            // indexes 0, 1, 2, 0, 1 and so on.
            int val = (int) (0x000000FF & key[keyIndex]);
            t = (t + val + sBox[i]) & 0xFF;
            temp = sBox[i];
            sBox[i] = sBox[t];
            sBox[t] = temp;

            keyIndex++;
            keyIndex = keyIndex % key.length;
        }
    }

    /**
     * 加密Rc4算法加密.
     * @param msg 待加密数据.
     * @return 加密后数据.
     */
    public byte[] encrypt(byte[] msg) {
        prepare();
        byte[] out = new byte[msg.length];
        crypt(msg, 0, msg.length, out, 0);
        return out;
    }

    /**
     * 解密算法.
     * @param encryptedMsg 待解密数据.
     * @return 解密后数据.
     */
    public byte[] decrypt(byte[] encryptedMsg) {
        prepare();
        byte[] out = new byte[encryptedMsg.length];
        crypt(encryptedMsg, 0, encryptedMsg.length, out, 0);
        return out;
    }
}
