/*
 * Holds one crash record, the exception's name and stack text, alongside the shared Event fields.
 */
package com.ralsatro.statis.event;

public class CrashEvent extends Event {
    private String exceptionName; // 异常名称
    private String exceptionStack; // 异常堆栈

    public CrashEvent() {

    }

    /**
     * The proof time and session ID go to Event, which also stamps the device time, uid and id;
     * the name and stack text are stored as given.
     */
    public CrashEvent(long proofTime, String sessionID, String exceptionName,
                      String exceptionStack) {
        super(proofTime, sessionID);
        this.exceptionName = exceptionName;
        this.exceptionStack = exceptionStack;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionStack() {
        return exceptionStack;
    }

    public void setExceptionStack(String exceptionStack) {
        this.exceptionStack = exceptionStack;
    }

    @Override
    public String toString() {
        return "CrashEvent [exceptionName=" + exceptionName
                + ", exceptionStack=" + exceptionStack + ", toString()="
                + super.toString() + "]";
    }

}
