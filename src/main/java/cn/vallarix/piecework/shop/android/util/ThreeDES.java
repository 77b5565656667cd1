package cn.vallarix.piecework.shop.android.util;

import android.util.Base64;

import cn.vallarix.piecework.shop.android.service.HttpHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend sends each result as Base64 of its 3DES (ECB, PKCS5 padding) encrypted UTF-8
 * JSON. The key is des.key in piecework.properties, a setting shared with the backend.
 */
public class ThreeDES {
    private static SecretKeySpec key;

    /**
     * Opens the data field of an answer. A value that doesn't decrypt throws, and the caller's
     * subscriber gets the error.
     */
    public static String getValue(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("无法解密数据", e);
        }
    }

    private static synchronized SecretKeySpec getKey() {
        if (key == null) {
            key = new SecretKeySpec(HttpHelper.settings().getProperty("des.key").getBytes(StandardCharsets.UTF_8), "DESede");
        }
        return key;
    }
}
