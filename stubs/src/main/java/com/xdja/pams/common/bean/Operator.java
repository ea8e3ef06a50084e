package com.xdja.pams.common.bean;

/** Stand-in for the platform's operator: where the signed-in person works from. */
public class Operator {
    private final String loginIp;

    public Operator(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getLoginIp() { return loginIp; }
}
