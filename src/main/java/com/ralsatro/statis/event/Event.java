/*
 * Base for all events: a local id, device time, corrected time, session ID and uid. The
 * two-argument constructor fills all five. The no-argument one leaves them at their defaults for
 * callers that fill them through setters.
 */
package com.ralsatro.statis.event;

import java.util.UUID;

public class Event {
    private long id; // 本地ID
    private long deviceTime; // 设备时间
    private long proofTime; //校正时间
    private String sessionID; // 会话ID
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "Event [id=" + id + ", deviceTime=" + deviceTime
                + ", proofTime=" + proofTime + ", sessionID=" + sessionID + "]";
    }

    public Event() {

    }

    /**
     * The id is the current millis plus the uid string's hash code, so a negative hash gives an id
     * below the time; for example, 1000 plus -7 gives 993.
     */
    public Event(long proofTime, String sessionID) {
        deviceTime = System.currentTimeMillis();
        uid = UUID.randomUUID().toString();
        this.id = System.currentTimeMillis() + uid.hashCode();
        this.proofTime = proofTime;
        this.sessionID = sessionID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public long getProofTime() {
        return proofTime;
    }

    public void setProofTime(long proofTime) {
        this.proofTime = proofTime;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

}
