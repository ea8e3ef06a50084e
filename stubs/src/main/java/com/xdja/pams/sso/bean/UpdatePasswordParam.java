package com.xdja.pams.sso.bean;

/** Stand-in for the platform's password change parameters. */
public class UpdatePasswordParam {
    private String personId;
    private String oldPassword;
    private String newPassword;

    public String getPersonId() { return personId; }
    public void setPersonId(String personId) { this.personId = personId; }
    public String getOldPassword() { return oldPassword; }
    public void setOldPassword(String oldPassword) { this.oldPassword = oldPassword; }
    public String getNewPassword() { return newPassword; }
    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }
}
