package com.xdja.pams.bims.entity;

/** Stand-in for the platform's department entity. */
public class Department {
    private String id;
    private String code;
    private String name;
    private String parentId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
}
