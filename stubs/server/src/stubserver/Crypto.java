package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the shop's web API server for running the app here: the checks of the app's
 * encrypted and signed requests (700 APPRegister, SmartWiFi CheckBinding, the e-coupon gift
 * receiver), with the keys of data.json.
 * ciphertext = Base64(AES/CBC/PKCS5Padding(aesKey, aesIv, UTF-8 JSON));
 * signature = lower-case hex of HMAC-SHA256(hmacKey, timestamp + signed text);
 * timestamp = Unix seconds, at most 10 minutes off.
 */
final class Crypto {

    static final long MAX_SKEW_SECONDS = 600;

    private final SecretKeySpec aesKey;
    private final IvParameterSpec aesIv;
    private final SecretKeySpec hmacKey;

    Crypto(Shop.Keys keys) {
        Base64.Decoder b64 = Base64.getDecoder();
        aesKey = new SecretKeySpec(b64.decode(keys.aesKey), "AES");
        aesIv = new IvParameterSpec(b64.decode(keys.aesIv));
        hmacKey = new SecretKeySpec(b64.decode(keys.hmacKey), "HmacSHA256");
    }

    /** Null when timestamp and signature are good, else why not (the Message of API0002). */
    String check(String timestamp, String signed, String signature) {
        if (timestamp == null || signed == null || signature == null) {
            return "timestamp and signature are required";
        }
        long seconds;
        try {
            seconds = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return "Bad timestamp: " + timestamp;
        }
        byte[] expected = sign(timestamp + signed).getBytes(StandardCharsets.US_ASCII);
        byte[] given = signature.trim().toLowerCase().getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, given)) {
            return "Bad signature";
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - seconds) > MAX_SKEW_SECONDS) {
            return "Timestamp is more than 10 minutes off";
        }
        return null;
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(hmacKey);
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 text inside a ciphertext; throws when it is not ours. */
    String decrypt(String ciphertext) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, aesIv);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(ciphertext.trim());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
