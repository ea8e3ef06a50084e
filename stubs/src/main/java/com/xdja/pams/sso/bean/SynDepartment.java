package com.xdja.pams.sso.bean;

import com.xdja.pams.bims.entity.Department;

/** Stand-in for the platform's department as the sync returns it; update time in epoch milliseconds. */
public class SynDepartment extends Department {
    private Long updateTime;

    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
}
