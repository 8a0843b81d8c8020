/*
 * Holds a startup event with a stay time; its toString labels it "StartupDurEvent".
 */
package com.ralsatro.statis.event;

public class StartupDurationEvent extends Event {
    private long stayTime;

    public StartupDurationEvent() {
    }

    @Override
    public String toString() {
        return "StartupDurEvent [stayTime=" + stayTime + ", toString()="
                + super.toString() + "]";
    }

    /**
     * The constructor keeps stayTime as given, while setStayTime turns zero or negative values
     * into 1.
     */
    public StartupDurationEvent(long proofTime, String sessionID, long stayTime) {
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
