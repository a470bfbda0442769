/*
 * Plain data holder for one anti-addiction status update: a status string, an over-time string and
 * two long durations, each with a getter and setter and no checks. The socket manager builds one
 * from each server reply and passes it to its callbacks.
 */
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {

    /**
     * 防沉迷状态
     */
    private String status;

    /**
     * 超过时间
     */
    private String overTime;

    /**
     * 已游玩时长
     */
    private long totalTime;

    /**
     * 在线时长
     */
    private long onlineTime;

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
