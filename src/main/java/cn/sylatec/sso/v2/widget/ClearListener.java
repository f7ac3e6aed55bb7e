/*
 * Callback a text field invokes when its right-side clear icon is tapped.
 */
package cn.sylatec.sso.v2.widget;

public interface ClearListener {
    void onClear();
}
