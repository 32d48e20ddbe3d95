package app.ui;

import android.util.Base64;

import com.torlanix.data.aes.CipherData;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shop's request keys (from o.Con): AES-CBC key and IV for encrypted bodies, and the
 * HMAC-SHA256 key for signatures. The server checks both with the same keys.
 */
public final class SignatureKeys {
    private final byte[] aesKey;
    private final byte[] aesIv;
    private final byte[] hmacKey;

    public SignatureKeys(byte[] aesKey, byte[] aesIv, byte[] hmacKey) {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.hmacKey = hmacKey;
    }

    /**
     * The timestamp that a signature is made with: the current Unix time in seconds.
     */
    public static String getSignatureKey() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Lower-case hex HMAC-SHA256 of timestamp + data.
     */
    public String sign(String timestamp, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((timestamp + data).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts the text and signs the ciphertext with the current timestamp.
     */
    public CipherData encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            String ciphertext = Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            String timestamp = getSignatureKey();
            return new CipherData(timestamp, ciphertext, sign(timestamp, ciphertext));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The encrypted form of a JSON body; build() gives its form fields.
     */
    public CipherData create(String json) {
        return encrypt(json);
    }
}
