package cn.sylatec.sso.v2.model;

/**
 * Answer of a password-reset request: the account's name and where the code or mail went.
 */
public class SSOPasswordBean extends SSOBaseBean {
    public String username;
    public String phone;
    public String email;
}
