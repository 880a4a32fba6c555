/*
 * Single-method callback: doNext receives a student ID as an int.
 */
package com.ixnovel.tiantianlianche_t.interfaces;

public interface ApplyCallBack {
    void doNext(int studentId);
}
