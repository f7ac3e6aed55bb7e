/*
 * Hides the soft keyboard for the window that holds the given EditText.
 */
package cn.sylatec.inderal.http;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法工具类
 */
public class KeyboardUtils {

	 /**
     * 隐藏输入法键盘
     */
    public static void hideKeyboard(EditText view){
		  InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		  // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it to show.
		  imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
    }
}
