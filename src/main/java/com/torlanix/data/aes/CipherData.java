package com.torlanix.data.aes;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * An encrypted request body: the time it was made, the AES ciphertext (Base64) and the HMAC
 * signature over both, as the server expects them.
 */
public final class CipherData {
    public final String timestamp;
    public final String ciphertext;
    public final String signature;

    public CipherData(String timestamp, String ciphertext, String signature) {
        this.timestamp = timestamp;
        this.ciphertext = ciphertext;
        this.signature = signature;
    }

    /**
     * The three form fields of an encrypted request.
     */
    public ArrayList<BasicNameValuePair> build() {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("timestamp", timestamp));
        params.add(new BasicNameValuePair("ciphertext", ciphertext));
        params.add(new BasicNameValuePair("signature", signature));
        return params;
    }
}
