/*
 * Parameters of a sync query. pageNo and pageSize stay strings and are parsed only when the query
 * runs, so a non-numeric value fails there. A blank id adds no filter. A null updateTime means a
 * full sync; otherwise only rows updated strictly after it are returned.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 同步查询参数：分页，按id查询，按更新时间（毫秒）增量同步
 */
public class SynQueryParamBean {
  private String interfaceType;
  private String type;
  private String pageNo;
  private String pageSize;
  private String id;
  private Long updateTime;

  public String getInterfaceType() { return interfaceType; }
  public void setInterfaceType(String interfaceType) { this.interfaceType = interfaceType; }
  public String getType() { return type; }
  public void setType(String type) { this.type = type; }
  public String getPageNo() { return pageNo; }
  public void setPageNo(String pageNo) { this.pageNo = pageNo; }
  public String getPageSize() { return pageSize; }
  public void setPageSize(String pageSize) { this.pageSize = pageSize; }
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public Long getUpdateTime() { return updateTime; }
  public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
}
