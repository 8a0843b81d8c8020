/*
 * Serializable bean holding three switch flags as strings, for acceleration, ads and channel, each
 * exposed by a plain getter and setter.
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox.model;

import java.io.Serializable;

/**
 * 总控数据模型
 */
public class SwitchModel implements Serializable
{
    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /** 加速开关 */
    private String acceleration;
    
    /** 广告开关 */
    private String ad;
    
    /** 渠道开关 */
    private String channel;
    
    public String getAcceleration() {
        return acceleration;
    }
    
    public String getAd() {
        return ad;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public void setAcceleration(String acceleration) {
        this.acceleration = acceleration;
    }
    
    public void setAd(String ad) {
        this.ad = ad;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
