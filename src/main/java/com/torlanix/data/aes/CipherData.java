/*
 * A plain mutable holder; nothing here checks that the signature matches the other two fields.
 */
package com.torlanix.data.aes;

/**
 * An encrypted request body: the cipher text, the time stamp it was signed with, and the signature.
 */
public class CipherData {
    public String cipherText;
    public String timeStamp;
    public String signature;
}
