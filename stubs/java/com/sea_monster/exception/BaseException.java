// Stand-in for RongCloud demo's network library (com.sea_monster, not served): its error type.
package com.sea_monster.exception;

public class BaseException extends Exception {

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
