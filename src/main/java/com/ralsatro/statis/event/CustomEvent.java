/*
 * Describes a user-defined event with an ID, a duration, the previous event's ID, an occurrence
 * count and extra parameters. The parameters are kept both as a map and as that map's Gson JSON
 * text. The constructor and setExtraParameterMap keep the two in step, while setExtraParameter
 * changes only the text.
 */
package com.ralsatro.statis.event;

import com.google.gson.Gson;

import java.util.Map;

public class CustomEvent extends Event {
    private String eventID; // 事件ID
    private long duration; // 持续时长
    /**
     * Stays "root" unless a previous event ID is set.
     */
    private String perEventID = "root"; // 前一事件ID
    /**
     * Instances made with the no-argument constructor keep a count of 1.
     */
    private int count = 1; // 出现次数
    private String extraParameter; // 扩展字段
    private Map<String, String> extraParameterMap;

    public CustomEvent() {

    }

    public CustomEvent(long proofTime, String sessionID, String eventID,
                       Map<String, String> extraParameter, int count) {
        super(proofTime, sessionID);
        this.eventID = eventID;
        this.count = count;
        extraParameterMap = extraParameter;
        // Gson turns the map into a JSON object string such as {"k":"v"}, and a null map becomes
        // the string "null".
        this.extraParameter = new Gson().toJson(extraParameterMap);
    }

    @Override
    public String toString() {
        return "CustomEvent [eventID=" + eventID + ", duration=" + duration
                + ", perEventID=" + perEventID + ", extraParameter="
                + extraParameter + ", toString()=" + super.toString() + "]";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Values of zero or below are stored as 1, so 0 or -5 become 1.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (duration <= 0) {
            this.duration = 1;
        }
    }

    public String getPerEventID() {
        return perEventID;
    }

    public void setPerEventID(String perEventID) {
        this.perEventID = perEventID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public void setExtraParameter(String extraParameter) {
        this.extraParameter = extraParameter;
    }

    public Map<String, String> getExtraParameterMap() {
        return extraParameterMap;
    }

    public void setExtraParameterMap(Map<String, String> extraParameterMap) {
        this.extraParameterMap = extraParameterMap;
        this.extraParameter = new Gson().toJson(extraParameterMap);
    }

}
