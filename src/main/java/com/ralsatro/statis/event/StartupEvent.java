/*
 * Holds an event with a stay time, alongside the shared Event fields.
 */
package com.ralsatro.statis.event;

public class StartupEvent extends Event {
    private long stayTime;

    public StartupEvent() {
    }

    @Override
    public String toString() {
        return "StartupEvent [stayTime=" + stayTime + ", toString()="
                + super.toString() + "]";
    }

    /**
     * Stored unchanged here; only setStayTime turns zero or negative values into 1.
     */
    public StartupEvent(long proofTime, String sessionID, long stayTime) {
        super(proofTime, sessionID);
        this.stayTime = stayTime;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
        if (stayTime <= 0) {
            this.stayTime = 1;
        }
    }

}
