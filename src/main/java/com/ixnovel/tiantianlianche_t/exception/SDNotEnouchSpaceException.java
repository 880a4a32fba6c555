/*
 * Checked exception that keeps a caller-given message in its own field and returns it from
 * getMessage.
 */
package com.ixnovel.tiantianlianche_t.exception;

/**
 * SD卡空间不足
 *
 */
public class SDNotEnouchSpaceException extends Exception {
    private String msg = null;

    public SDNotEnouchSpaceException(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }
}
