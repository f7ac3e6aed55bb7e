/*
 * Hosts the SSO screens as fragments in the window's content view and puts each one on the back
 * stack. Back and the action bar up button both hide the keyboard, then pop one fragment, or call
 * the subclass's finishWithResult(10000) when only the first one remains. onCreate must run before
 * any fragment method, because it sets fragmentManager and fetches the SsoManager that
 * getSsoClient returns.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import cn.sylatec.sso.v2.AnimResources;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.config.KeyboardUtils;

public abstract class BaseSsoActivity extends AppCompatActivity {

    protected SsoManager ssoClient;
    protected FragmentManager fragmentManager;

    /**
     * commitAllowingStateLoss lets this run even after the state is saved, but the change may then
     * be lost on restore.
     */
    public void addFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * When the back stack is empty the animations are skipped, so the first fragment appears
     * without a transition; plain commit() throws IllegalStateException if it is called after the
     * state is saved.
     */
    public void replaceFragmentWithAnimation(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.getBackStackEntryCount() > 0){
            fragmentTransaction.setCustomAnimations(AnimResources.enter, AnimResources.exit,
                    AnimResources.popEnter, AnimResources.popExit);
        }
        fragmentTransaction.replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void popFragment() {
        fragmentManager.popBackStack();
    }

    /**
     * 弹出栈中除第一个以外的所有 Fragment
     *
     * @return BackStackEntryCount <= 1 时返回 false
     */
    public boolean popTopFragment() {
        // Index 1 is the entry just above the root, and popping it inclusively also removes
        // everything after it: from [A, B, C], B and C go and A stays.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(1);
            fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        } else {
            return false;
        }
    }

    public abstract void finishWithResult(int result);

    public abstract int getOpenType();

    public SsoManager getSsoClient() {
        return ssoClient;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);

        // The root fragment is never popped, which would leave an empty screen; the activity ends
        // with result 10000 instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            popFragment();
        } else {
            finishWithResult(10000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // The application context is passed rather than this activity.
        ssoClient = SsoManager.getInstance(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This mirrors onBackPressed for the up button enabled in onCreate, and returning true
        // marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.hideKeyboard(this);

            if (fragmentManager.getBackStackEntryCount() > 1) {
                popFragment();
            } else {
                finishWithResult(10000);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideSoftKeyboardAndRequestFocus(View view) {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(this);
        // Once the keyboard is hidden, focus moves to the given view.
        view.requestFocus();
    }

}
