package cn.sylatec.sso.v2.event;

/**
 * Posted on EventBus with the result code the screen finishes with.
 */
public class SSOLoginEvent {
    public final int resultCode;

    public SSOLoginEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
