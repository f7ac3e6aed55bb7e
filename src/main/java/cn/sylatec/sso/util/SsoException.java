/*
 * Checked exception that carries an integer error code alongside its message.
 */
package cn.sylatec.sso.util;

public class SsoException extends Exception {
  private int code = -1;

  public SsoException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
