/*
 * Unchecked exception passed to SsoCallback.onError, holding an error code that can still be
 * changed after construction.
 */
package cn.sylatec.sso.v2;

public class ApiException extends RuntimeException {
  protected int code = -1;

  public ApiException(int code, String msg) {
    super(msg);
    this.setCode(code);
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  @Override public String getMessage() {
    return super.getMessage();
  }
}
