/*
 * One synced person row, filled by BeanPropertyRowMapper from the person query's columns (dep_id
 * to depId, update_time to updateTime). updateTime is in epoch milliseconds and is what
 * incremental sync compares against. image comes through a left join, so it is null for a person
 * with no image row.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 同步的人员信息，image为人员头像（base64）
 */
public class SynPersonBean {
  private String id;
  private String code;
  private String name;
  private String depId;
  private String mobile;
  private Long updateTime;
  private String image;

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getCode() { return code; }
  public void setCode(String code) { this.code = code; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDepId() { return depId; }
  public void setDepId(String depId) { this.depId = depId; }
  public String getMobile() { return mobile; }
  public void setMobile(String mobile) { this.mobile = mobile; }
  public Long getUpdateTime() { return updateTime; }
  public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }
  public String getImage() { return image; }
  public void setImage(String image) { this.image = image; }
}
