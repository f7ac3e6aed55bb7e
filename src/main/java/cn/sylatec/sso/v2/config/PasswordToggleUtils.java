/*
 * Switches an EditText between masked and plain password display and swaps its right-hand drawable
 * to match.
 */
package cn.sylatec.sso.v2.config;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleUtils {

    /**
     * The icon arguments are drawable resource ids. The right-hand slot gets showPasswordIcon when
     * the text is revealed and hidePasswordIcon when it is masked again.
     */
    public static void togglePasswordVisibility(EditText editText, int leftIcon, int topIcon, int showPasswordIcon, int hidePasswordIcon, int bottomIcon) {
        // Saved first because replacing the transformation method moves the cursor; it is put back
        // at the end.
        int cursorPosition = editText.getSelectionStart();

        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, topIcon, showPasswordIcon, bottomIcon);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, topIcon, hidePasswordIcon, bottomIcon);
        }

        editText.postInvalidate();
        // Both states end with the same typeface, so toggling does not change the font.
        if (Typeface.MONOSPACE != null) {
            editText.setTypeface(Typeface.MONOSPACE);
        } else {
            editText.setTypeface(Typeface.DEFAULT);
        }
        editText.setSelection(cursorPosition);
    }

}
