package com.xdja.pams.common.bean;

/** Stand-in for the platform's page parameters: the menu a page is opened from. */
public class PageParam {
    private String menuId;
    private String parentId;

    public String getMenuId() { return menuId; }
    public void setMenuId(String menuId) { this.menuId = menuId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
}
