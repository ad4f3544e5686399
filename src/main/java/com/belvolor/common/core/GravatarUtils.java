package com.belvolor.common.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Utility class for retrieving an unique ID for a Gravatar image.
 *
 */
public class GravatarUtils {


    /**
     * Hash algorithm used to identify each image.
     */
    public static final String HASH_ALGORITHM = "MD5";

    /**
     * Charset used to encode the email address before hashing.
     */
    public static final String CHARSET = "CP1252";

    /**
     * Number of characters in an MD5 hash.
     */
    public static final int HASH_LENGTH = 32;

    /**
     * Returns the lowercase hex MD5 of s, padded to 32 characters, or null if MD5 or CP1252 is
     * unavailable.
     */
    private static String digest(String s) {
        final String hash;
        try {
            final byte[] bytes = MessageDigest.getInstance(HASH_ALGORITHM).digest(s.getBytes(CHARSET));
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a yields only 31
            // hex digits.
            hash = new BigInteger(1, bytes).toString(16);
        } catch (final NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            return null;
        }
        // For example, a 30-digit hash gets two '0' characters prepended to reach 32.
        final int padding = (HASH_LENGTH - hash.length());
        if (padding != 0) {
            final char[] zeros = new char[padding];
            Arrays.fill(zeros, '0');
            return new StringBuilder(HASH_LENGTH).append(zeros).append(hash).toString();
        }
        return hash;
    }

    /**
     * Returns an unique ID for the image associated with given email address.
     *
     * @param email Email address
     * @return Unique ID for the image
     */
    public static String getHash(final String email) {
    	// A null, empty or whitespace-only email yields null instead of a hash.
    	String s = null;
    	if (!TextUtils.isEmpty(email)) {
    		final String tmpEmail;
    		// Trimming and lowercasing make different typings of one address hash alike. Locale.US
    		// avoids locale-specific case rules.
    		tmpEmail = email.trim().toLowerCase(Locale.US);
    		if (tmpEmail.length() > 0) {
    			s = digest(tmpEmail);
    		}
    	}
    	return s;
	}

}
