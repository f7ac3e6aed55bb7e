package cn.sylatec.inderal.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.ActiveActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.sso.v2.activity.SSOActivity;

/**
 * Base of this app's screens: the toolbar of the layout and the status bar.
 */
public class BaseActivity extends cn.sylatec.common.base.BaseActivity {

    protected ProgressDialog progressDialog;

    /**
     * 1 draws dark status bar icons over a light status bar.
     */
    public void setStatusBarStyle(int style) {
        if (style == 1 && Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Colours the status bar of the window.
     */
    public void setWindowColor(Window window, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Takes the layout's toolbar as the action bar, without a title.
     */
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setToolbar(toolbar);
        }
    }

    @Override
    public void initToolbar(String title, boolean showBack) {
        initToolbar();
        super.initToolbar(title, showBack);
    }

    /**
     * True while the licence is in force (a stored expiry, not past).
     */
    public boolean isUserLoggedIn() {
        return MyApplication.userManager.isUserLoggedIn();
    }

    /**
     * False, after asking to activate, when the licence is not in force.
     */
    public boolean checkLogin() {
        if (!isUserLoggedIn()) {
            if (MyApplication.userManager.isLegacyExpired()) {
                showActiveDialog(getString(R.string.info_expiration), getString(R.string.activation));
            } else {
                showActiveDialog(getString(R.string.info_new_year, MyApplication.currentYear),
                        getString(R.string.dialog_ok_button));
            }
            return false;
        }
        return true;
    }

    /**
     * The activation screen.
     */
    public void goToActive() {
        openActivity(ActiveActivity.class, null);
    }

    /**
     * The login screen.
     */
    public void goToLogin() {
        openActivity(SSOActivity.class, null);
    }

    /**
     * Asks to activate; the positive button opens the activation page (main tab 5).
     */
    public void showActiveDialog(String message, String positiveButton) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_hint)).setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.currentTab = 5;
                        startActivity(new Intent(BaseActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel_button), null).show();
    }
}
