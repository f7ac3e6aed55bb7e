package cn.sylatec.sso.v2.model;

/**
 * Answer of SSOCompleteActivity's phone binding: the signed-in user.
 */
public class SSOCompleteBean extends SSOUserBean {
}
