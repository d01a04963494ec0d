/*
 * Turns text into Base64 cipher text and signs a time stamp together with a cipher text, in the
 * formats the class comment gives. Each encrypt call draws a fresh IV, so the same text gives
 * different cipher text each time. encrypt and sign are independent calls: sign hashes exactly the
 * two strings it is given, joined in that order. Failures from the JCA are rethrown unchecked.
 */
package com.torlanix.data.aes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and signs request bodies for the shop's servers.
 * <p>
 * Cipher text: Base64 (no wrap) of a random 16-byte IV followed by AES/CBC/PKCS5Padding of
 * (prefix bytes + UTF-8 text) under the raw key (16, 24 or 32 bytes).
 * Signature: lower-case hex of HMAC-SHA256 keyed with the salt over UTF-8 (timeStamp + cipherText).
 */
public class AesCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;

    private final byte[] key;
    private final byte[] prefix;
    private final byte[] salt;
    private final SecureRandom random = new SecureRandom();

    /**
     * Clones each array, so changes the caller later makes to its own buffers do not reach this
     * cipher; a null prefix becomes empty, so nothing is prepended.
     */
    public AesCipher(byte[] key, byte[] prefix, byte[] salt) {
        this.key = key.clone();
        this.prefix = prefix == null ? new byte[0] : prefix.clone();
        this.salt = salt.clone();
    }

    public String encrypt(String text) {
        try {
            // A new random IV for every call; reusing one would make equal plaintexts start with
            // equal cipher blocks.
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            byte[] body = text.getBytes(UTF_8);
            // The prefix bytes come first. With a 3-byte prefix and text "ab", plain is 5 bytes,
            // which PKCS5 padding grows to one 16-byte block.
            byte[] plain = new byte[prefix.length + body.length];
            System.arraycopy(prefix, 0, plain, 0, prefix.length);
            System.arraycopy(body, 0, plain, prefix.length, body.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            // The IV is placed in front, so a receiver can take the first 16 bytes as the IV. In
            // the example above, 16 + 16 = 32 bytes become 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A bad key length (anything other than 16, 24 or 32 bytes) or a missing algorithm
            // surfaces here as an unchecked exception.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public String sign(String timeStamp, String cipherText) {
        try {
            // A new Mac on each call means no Mac state is shared between calls or threads.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(salt, "HmacSHA256"));
            // There is no separator between the two parts, so "12"+"3ab" and "123"+"ab" produce
            // the same signature.
            byte[] digest = mac.doFinal((timeStamp + cipherText).getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, high nibble first. The & 0xf undoes
                // sign extension, so byte -89 (0xA7) gives "a7". A 32-byte digest yields 64
                // characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("signing failed", e);
        }
    }
}
