/*
 * Encrypts and decrypts short strings with AES in CBC mode, using a random 128-bit key created
 * once and kept in its own private preferences file. A lazily created singleton loads or creates
 * that key; encrypt prefixes a fresh random IV to the ciphertext and Base64-encodes the whole, and
 * decrypt splits the same layout apart. Both return an empty string on empty input and on any
 * failure, so an empty result covers both cases.
 */
package com.fenvinex.tutu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加密：AES/CBC，密钥在首次使用时随机生成，保存在应用私有的独立配置文件中
 * （不在"config"里，退出登录清空配置时密钥保留）。密文为 Base64(16字节IV + 密文)。
 * decrypt 是 encrypt 的逆运算，自动登录靠它取回保存的密码。
 */
public class EncryptUtil {
    private static final String SP_NAME = "encrypt";
    private static final String KEY_NAME = "key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static EncryptUtil instance;
    private final SecretKeySpec keySpec;
    private final SecureRandom random = new SecureRandom();

    /**
     * commit writes synchronously, so the key is stored before any ciphertext exists; with a
     * different key, older ciphertexts fail to decrypt and give "".
     */
    private EncryptUtil(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = sp.getString(KEY_NAME, "");
        byte[] keyBytes;
        if (TextUtils.isEmpty(key)) {
            keyBytes = new byte[16];
            random.nextBytes(keyBytes);
            sp.edit().putString(KEY_NAME, Base64.encodeToString(keyBytes, Base64.NO_WRAP)).commit();
        } else {
            keyBytes = Base64.decode(key, Base64.NO_WRAP);
        }
        keySpec = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Synchronized so concurrent first calls create one instance; only the first caller's context
     * is used to read the key.
     */
    public static synchronized EncryptUtil getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptUtil(context);
        }
        return instance;
    }

    /**
     * 加密；空串或null返回""，出错返回""。
     */
    public String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            // A new random IV per call makes equal plain texts encrypt differently, which is why
            // the IV travels with the ciphertext.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
            // Layout is 16 IV bytes followed by the ciphertext; e.g. a 5-byte UTF-8 text pads to
            // one 16-byte block, giving 32 bytes and a 44-character Base64 string.
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密 encrypt 的结果；空串、格式不对或密钥不符时返回""。
     */
    public String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // Sixteen bytes or fewer leave no ciphertext after the IV; real output is at least 32
            // bytes.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is taken from the first 16 bytes; a wrong key or altered data usually fails
            // the padding check and ends in the catch.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(in, 0, 16));
            byte[] data = cipher.doFinal(in, 16, in.length - 16);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
