/*
 * Hook that FocusDrawableListener calls after updating a field's icons on a focus change.
 */
package cn.sylatec.sso.v2.register;

import android.view.View;

public interface FocusChangeCallback {

    void onFocusChanged(View view, boolean hasFocus);

}
