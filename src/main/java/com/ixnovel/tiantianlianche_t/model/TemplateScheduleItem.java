/*
 * Pairs one attendance count with its begin time string. Both are stored and returned unchanged,
 * and AttendNumber reads 0 when never set.
 */
package com.ixnovel.tiantianlianche_t.model;

public class TemplateScheduleItem {
    private int AttendNumber;//当前次数
    private String BeginTime;

    public void setAttendNumber(int AttendNumber) {
        this.AttendNumber = AttendNumber;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public int getAttendNumber() {
        return AttendNumber;
    }

    public String getBeginTime() {
        return BeginTime;
    }
}
