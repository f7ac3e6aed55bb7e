/*
 * Result of a WeChat check that adds one exists flag to SSOBaseBean's fields.
 */
package cn.sylatec.sso.v2.model;

public class SSOWechatCheckBean extends SSOBaseBean {
    public boolean exists;
}
