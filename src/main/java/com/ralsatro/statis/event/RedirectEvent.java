/*
 * Describes a page-navigation event: the page shown, a type code, the stay time and the previous
 * page, on top of the Event fields.
 */
package com.ralsatro.statis.event;

public class RedirectEvent extends Event {
    private String pageName; // 页面名称
    /**
     * Only stored and printed here; nothing in this class gives it a meaning.
     */
    private int type;
    private long stayTime; // 停留时长
    private String perPageName; // 前一页面名称

    public RedirectEvent() {

    }

    /**
     * Unlike setStayTime, the constructor keeps stayTime as given, so a zero or negative value is
     * stored unchanged.
     */
    public RedirectEvent(long proofTime, String sessionID, String pageName,
                         int type, long stayTime, String perPageName) {
        super(proofTime, sessionID);
        this.pageName = pageName;
        this.type = type;
        this.stayTime = stayTime;
        this.perPageName = perPageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStayTime() {
        return stayTime;
    }

    /**
     * Values of zero or below become 1, so -20 is stored as 1.
     */
    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
        if (stayTime <= 0) {
            this.stayTime = 1;
        }
    }

    public String getPerPageName() {
        return perPageName;
    }

    public void setPerPageName(String perPageName) {
        this.perPageName = perPageName;
    }

    @Override
    public String toString() {
        return "RedirectEvent [pageName=" + pageName + ", type=" + type
                + ", stayTime=" + stayTime + ", perPageName=" + perPageName
                + ", toString()=" + super.toString() + "]";
    }

}
