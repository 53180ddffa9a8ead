/*
 * Converts a megabyte count to bytes using 1024 × 1024.
 */
package com.bririfen.clean.security.android.boost.dialog;

public final class MemoryUnits {

    public static long megabytesToBytes(int megabyte) {
        // Example: 3 gives 3,145,728.
        return megabyte * 1024 * 1024L;
    }

}
