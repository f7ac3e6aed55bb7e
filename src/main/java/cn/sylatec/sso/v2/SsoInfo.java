/*
 * Plain Serializable holder for a user's app uid, username, avatar, nickname, token and email,
 * with a getter and a setter for each and no other logic.
 */
package cn.sylatec.sso.v2;

import java.io.Serializable;

public class SsoInfo implements Serializable{
	/**
	 * Every field is null until its setter runs, and each setter stores the value as given,
	 * without checks.
	 */
	private String appUid;
	private String username;
	private String avatar;
	private String nickname;
	private String token;
  private String email;

  public String getAppUid() {
    return appUid;
  }

  public void setAppUid(String appUid) {
    this.appUid = appUid;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }
}
