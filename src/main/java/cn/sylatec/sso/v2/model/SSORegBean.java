package cn.sylatec.sso.v2.model;

/**
 * Answer of a registration: the new account, already signed in.
 */
public class SSORegBean extends SSOUserBean {
}
