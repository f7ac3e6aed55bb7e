package cn.sylatec.sso.util;

/**
 * Checked exception with a numeric code, which the constructor always sets.
 */
public class SsoException extends Exception {
  private int code = -1;

  public SsoException(String msg, int code) {
    super(msg);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
