/*
 * Gives every screen a context field set in onCreate, toolbar and title helpers, and ways to open
 * another screen with optional extras. A shared CompositeSubscription collects RxJava
 * subscriptions and unsubscribes them all in onDestroy, so their callbacks stop once the screen is
 * gone. The Up button closes the screen.
 */
package cn.sylatec.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens: toolbar, opening screens, and the subscriptions a screen
 * holds while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    /**
     * After onDestroy unsubscribes it, a CompositeSubscription unsubscribes anything added later
     * at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Reads what the screen needs before its views are set up; screens override it.
     */
    protected void initData() {
    }

    /**
     * 1 hides the window title.
     */
    public void setWindowMode(int mode) {
        if (mode == 1) {
            // supportRequestWindowFeature must run before setContentView, so call setWindowMode
            // first; any mode other than 1 changes nothing.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void initActionBar(String title, boolean showBack) {
        // With no action bar set, the title and back arrow are silently skipped, so setToolbar has
        // to run first when the theme has none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    public void initToolbar(String title, boolean showBack) {
        initActionBar(title, showBack);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle opens the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 提示信息对话框，只有确定按钮
     */
    public void showMessageDialog(String message) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen; it does not start a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
