package com.fenbetia.wps;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the MD5 digest that checks a local model; null parts are left out.
 */
final class DigestBuilder {
    private final MessageDigest digest;

    DigestBuilder() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    DigestBuilder update(byte[] bytes) {
        if (bytes != null) {
            digest.update(bytes);
        }
        return this;
    }

    byte[] digest() {
        return digest.digest();
    }
}
