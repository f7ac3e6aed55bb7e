package cn.sylatec.sso.v2.event;

/**
 * Posted on EventBus with the result code the screen finishes with.
 */
public class SSOResultEvent {
    public final int resultCode;

    public SSOResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
