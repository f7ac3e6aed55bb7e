/*
 * Hides the soft keyboard for an activity window or for a single field through InputMethodManager,
 * which needs only a window token from a view attached to that window.
 */
package cn.sylatec.sso.v2.config;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(Activity context){
        hideKeyboardFromWindow(context, context.getWindow());
    }

    /**
     * A non-null window supplies its decor view. A null window falls back to the activity's
     * focused view, and when nothing has focus the call does nothing. Flag 0 hides the keyboard
     * however it was shown.
     */
    public static void hideKeyboardFromWindow(Activity context, Window window){

            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View targetView = null;
        if (window != null) {
            targetView = window.getDecorView();
        } else {
            targetView = context.getWindow().getCurrentFocus();
        }

        if (targetView != null) {
            inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }
        }

    public static void hideKeyboardForView(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
    }
