/*
 * Person id and new mobile for the mobile update, which rejects a blank mobile before writing
 * anything.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 修改私人手机号参数
 */
public class UpdatePersonalMobileParam {
  private String personId;
  private String mobile;

  public String getPersonId() { return personId; }
  public void setPersonId(String personId) { this.personId = personId; }
  public String getMobile() { return mobile; }
  public void setMobile(String mobile) { this.mobile = mobile; }
}
