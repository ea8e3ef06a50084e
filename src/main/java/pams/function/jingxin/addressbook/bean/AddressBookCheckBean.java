/*
 * Carries the address-book check result: person and department row counts and the newest update
 * time of each, filled by column name from the check query. The times are Long because MAX over an
 * empty table gives null while the counts give 0.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 通讯录检测结果：人员数、单位数及其最新更新时间
 */
public class AddressBookCheckBean {
  private long personCount;
  private long depCount;
  private Long personUpdateTime;
  private Long depUpdateTime;

  public long getPersonCount() { return personCount; }
  public void setPersonCount(long personCount) { this.personCount = personCount; }
  public long getDepCount() { return depCount; }
  public void setDepCount(long depCount) { this.depCount = depCount; }
  public Long getPersonUpdateTime() { return personUpdateTime; }
  public void setPersonUpdateTime(Long personUpdateTime) { this.personUpdateTime = personUpdateTime; }
  public Long getDepUpdateTime() { return depUpdateTime; }
  public void setDepUpdateTime(Long depUpdateTime) { this.depUpdateTime = depUpdateTime; }
}
