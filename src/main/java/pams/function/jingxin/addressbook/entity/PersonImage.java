/*
 * Image text for one person, kept as one row per personId, so a later save replaces the earlier
 * one.
 */
package pams.function.jingxin.addressbook.entity;

/**
 * 人员头像，image为base64文本
 */
public class PersonImage {
  private String personId;
  private String image;

  public String getPersonId() { return personId; }
  public void setPersonId(String personId) { this.personId = personId; }
  public String getImage() { return image; }
  public void setImage(String image) { this.image = image; }
}
