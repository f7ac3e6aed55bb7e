package cn.sylatec.sso.v2.model;

/**
 * Common reply of the account API: whether the call succeeded, an error code and a message.
 */
public class SSOBaseBean {
    public boolean success;
    public int error;
    public String message;
}
