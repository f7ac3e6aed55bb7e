package cn.sylatec.sso.v2.model;

/**
 * Answer of a password-reset code check: the token that allows the reset.
 */
public class SSOSmsBean extends SSOBaseBean {
    public String token;
    public String username;
}
