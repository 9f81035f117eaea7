/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. A 16-character key and a 16-character
 * IV are both assembled from the "ENCRYPT" value in shared preferences and an MD5 string.
 * Encryption prefixes the plain text with three random digits and an underscore, and prefixes the
 * Base64 cipher text with nine random characters. Decryption drops those nine characters first.
 */
package com.brarinor.znzf.utils;

import android.util.Base64;

import com.brarinor.znzf.MyApplication;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static String charset = "UTF-8";

    /**
     * Each of the codeLength characters comes from one of three offset ranges, picked uniformly at
     * random; the result is used only as throwaway padding.
     */
    public static String getChar(int codeLength) { //  ASCII码转换为字符
        char[] code = new char[codeLength];
        for (int i = 0; i < codeLength; i++) {
            int type = (int) (Math.random() * 3);
            if (type == 0) {
                code[i] = (char) (Math.random() * 26 + 'S');
            } else if (type == 1) {
                code[i] = (char) (Math.random() * 26 + 'D');
            } else {
                code[i] = (char) (Math.random() * 10 + 'K');
            }
        }
        return new String(code);
    }

    //第一次加密的密钥
    public static String getOneUserKey(String ENCRYPT, String MD5Str) {
        // Joins four 4-character slices into a 16-character key: ENCRYPT[2..5], ENCRYPT[8..11],
        // MD5Str[6..9], ENCRYPT[18..21]. ENCRYPT needs at least 22 characters and MD5Str at least
        // 10, else substring throws.
        String userKey1 = ENCRYPT.substring(2, 6);
        String userKey2 = ENCRYPT.substring(8, 12);
        String userKey3 = ENCRYPT.substring(18, 22);
        String MD5Str1 = MD5Str.substring(6, 10);//密钥（MD5加密值）
        return userKey1 + userKey2 + MD5Str1 + userKey3;
    }

    //第二次加密的密钥
    public static String getTwoUserKey(String ENCRYPT, String MD5Str) {
        // Same slices in a different order, with the MD5 slice second; cipherAction uses this as
        // the IV.
        String userKey1 = ENCRYPT.substring(2, 6);
        String userKey2 = ENCRYPT.substring(8, 12);
        String userKey3 = ENCRYPT.substring(18, 22);
        String MD5Str1 = MD5Str.substring(6, 10);//密钥（MD5加密值）
        return userKey1 + MD5Str1 + userKey2 + userKey3;
    }


    public static String getFixRandom(int n) {//生成n位随机数字串
        // Adds 1 to a random value in [0,1) to force a leading 1, then drops it. E.g. n=3, 0.4567
        // gives "1456.7", and substring(1,4) gives "456".
        String t = String.valueOf((new Random().nextDouble() + 1) * Math.pow(10.0, n));
        return t.substring(1, n + 1);
    }

    /**
     * AES密码体制加密，返回string类型的加密字符串
     */
    public static String aesEncrypt(String value) {
        String result = "";
        String randomDR = getFixRandom(3);
        value = randomDR + "_" + value;
        String key1 = SharedPreferencesUtil.getString(MyApplication.getContext(), "ENCRYPT");
        String key2 = MD5Utils.justMd5("EXAMPLE_KEY_SEED");
        String oneUserKey = getOneUserKey(key1, key2);//密钥（第一次加密）
        String twoUserKey = getTwoUserKey(key1, key2);//密钥（第二次加密）
        try {
            // Mode 1 is Cipher.ENCRYPT_MODE; line separators are stripped because Base64.DEFAULT
            // wraps long output.
            String encoded = Base64.encodeToString(cipherAction(value.getBytes(charset), oneUserKey.getBytes(charset), 1, twoUserKey), Base64.DEFAULT).replaceAll(System.lineSeparator(), "");
            String changeStr = getChar(9);
            // If any step throws, result stays empty and that empty string is still passed to
            // getEncoderStr.
            result = changeStr + encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppUtils.getEncoderStr(result);
    }

    public static String aesDecrypt(String value) {
        String key1 = SharedPreferencesUtil.getString(MyApplication.getContext(), "ENCRYPT");
        String key2 = MD5Utils.justMd5("EXAMPLE_KEY_SEED");
        String result = "";
        try {
            // Drops the nine padding characters added by aesEncrypt; the decrypted text still
            // begins with the three digits and underscore. Mode 2 is Cipher.DECRYPT_MODE.
            value = value.substring(9);
            String oneUserKey = getOneUserKey(key1, key2);//密钥（第一次加密）
            String twoUserKey = getTwoUserKey(key1, key2);//密钥（第二次加密）
            byte[] cipherArray = cipherAction(Base64.decode(value, Base64.DEFAULT), oneUserKey.getBytes(charset), 2, twoUserKey);
            result = new String(cipherArray, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] cipherAction(byte[] ciphertext, byte[] key1, int action, String key2) {
        byte[] result = null;
        try {
            // AES-128 needs a 16-byte key and CBC a 16-byte IV, which 16 single-byte characters
            // provide. On any exception the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key1, "AES");                  //生成的 Key
            byte[] paramsBytes = key2.getBytes(charset);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(paramsBytes);  //IV
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(action, skeySpec, ivParameterSpec);
            result = cipher.doFinal(ciphertext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
