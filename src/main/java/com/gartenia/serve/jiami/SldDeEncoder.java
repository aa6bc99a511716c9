/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, taking the key as a hex
 * string. encrypt turns the text's bytes into cipher bytes and Base64-encodes them, and decrypt
 * reverses these steps. Both ends must therefore use the same hex key and the platform's default
 * charset.
 */
package com.gartenia.serve.jiami;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SldDeEncoder {


    /**
     * AES
     */
    private static final String ALGORITHM = "AES";

    /**
     * 加密字符串，返回Base64编码的密文
     */
    public static String encrypt(String content, String key) throws Exception {
        // The hex key's length sets the AES size: 32 hex characters give 16 bytes, i.e. AES-128.
        // An empty key string gives null, which SecretKeySpec rejects.
        byte[] byteKey = parseHexStr2Byte(key);
        // AES密钥长度可以是128位、192位或256位，而128位=16字节，192位=24字节，256位=32字节，即生成的秘钥应该是16位、24位、32位的长度。
        Key generatekey = new SecretKeySpec(byteKey, ALGORITHM);  // 生成密钥，这里是AES类型的
        // 创建密码器
        Cipher cipher = Cipher.getInstance("aes/ECB/PKCS5Padding");
        // 初始化为加密密码器,
        cipher.init(Cipher.ENCRYPT_MODE, generatekey);

        // With PKCS5 padding the output is always a whole number of 16-byte blocks, e.g. 5 bytes
        // of text become 16, and exactly 16 become 32.
        byte[] cipherBytes = cipher.doFinal(content.getBytes());
        // 返回Base64编码的字符串
        return encodeBase64(cipherBytes);
    }

    /**
     * 解密字符串
     */
    public static String decrypt(String ciphertext, String key) throws Exception {
        // 先进行base64解码
        byte[] cipherBytes = decodeBase64(ciphertext);

        byte[] byteKey = parseHexStr2Byte(key);
        Key generatekey = new SecretKeySpec(byteKey, ALGORITHM);
        // 创建密码器
        Cipher cipher = Cipher.getInstance("aes/ECB/PKCS5Padding");
        // 初始化为解密密码器
        cipher.init(Cipher.DECRYPT_MODE, generatekey);
        // 解密
        byte[] plaintext = cipher.doFinal(cipherBytes);
        return new String(plaintext);
    }

    /**
     * encodeBase64
     * @param b bytes
     * @return base64String
     * @throws Exception
     */
    public static String encodeBase64(byte[] b) throws Exception {
        return Base64.encode(b);
    }


    /**
     * decodeBase64
     * @param base64Code base64String
     * @return bytes
     */
    public static byte[] decodeBase64(String base64Code){

        return Base64.decode(base64Code);
    }

    /**
     * 十六进制字符串转换byte数组
     * @param hexStr
     * @return byte[]
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        }
        // An odd-length string loses its last character, since length/2 rounds down.
        byte[] result = new byte[hexStr.length()/2];

        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // Example: "a1" gives high 10 and low 1, so 161, which the cast stores as -95. A
            // character outside 0-9, a-f and A-F makes parseInt throw NumberFormatException.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
