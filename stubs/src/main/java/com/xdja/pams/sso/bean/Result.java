package com.xdja.pams.sso.bean;

/** Stand-in for the platform's result bean: flag "0" for success, "1" for failure, and a message. */
public class Result {
    private String flag;
    private String message;

    public Result() {
    }

    public Result(String flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
