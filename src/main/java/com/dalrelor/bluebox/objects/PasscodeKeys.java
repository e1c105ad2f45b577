package com.dalrelor.bluebox.objects;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Zone keys for the PIN challenge: the app shows a public key and the user must enter the
 * private key that support gives for it. The app holds no way to work out a private key, so
 * matchesPrivateKey accepts none.
 */
public class PasscodeKeys {
    /** The zone for skipping the update prompt. */
    public static final int thirdOffset = 3;
    /** The zone for connecting while location is disabled. */
    public static final int fourthOffset = 4;

    public final String publicKey;

    private PasscodeKeys(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * A new random six-digit public key for the zone.
     */
    public static PasscodeKeys generate(int zone) {
        int code = new SecureRandom().nextInt(1000000);
        return new PasscodeKeys(String.format(Locale.ENGLISH, "%06d", code));
    }

    /**
     * No private key can be matched here, so every entry is refused.
     */
    public static boolean matchesPrivateKey(String publicKey, String entered) {
        return false;
    }
}
