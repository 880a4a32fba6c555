/*
 * Checked exception that keeps a caller-given message in its own field and returns it from
 * getMessage.
 */
package com.ixnovel.tiantianlianche_t.exception;

/**
 * SD卡不可用
 *
 */
public class SDUnavailableException extends Exception {
    private String msg = null;

    public SDUnavailableException(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }
}
