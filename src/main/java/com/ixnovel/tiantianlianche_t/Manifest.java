/*
 * Holds the package's custom message permission name as a string constant.
 */
package com.ixnovel.tiantianlianche_t;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixnovel.tiantianlianche_t.permission.JPUSH_MESSAGE";
    }
}
