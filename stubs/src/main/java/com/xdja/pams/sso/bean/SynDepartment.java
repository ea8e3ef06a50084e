package com.xdja.pams.sso.bean;

/** Stand-in for the platform's department as the sync returns it; update time in epoch milliseconds. */
public class SynDepartment {
    private String id;
    private String code;
    private String name;
    private String parentId;
    private Long updateTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
}
