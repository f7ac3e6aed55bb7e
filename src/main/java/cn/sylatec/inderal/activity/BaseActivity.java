/*
 * Base class for the app's activities that holds shared fields set in onCreate and helpers for
 * navigation, dialogs, login checks and upload of installed-app records. onCreate must run before
 * any helper, since the dialogs build on context and navigation on activity. Opening a screen
 * slides in from the right; back key and the home arrow slide the other way. Login state lives in
 * MyApplication.userManager and storagePath, which clearLoginInfo and the logout listener reset.
 */
package cn.sylatec.inderal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.helper.SsoHelper;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.v2.activity.SSOActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends AppCompatActivity {

  protected MyApplication app;

  /**
   * Set to this in onCreate; dialogs are built on it, so it is null before then.
   */
  protected Context context;

  /**
   * Also this, set in onCreate; navigation intents and login start from it.
   */
  protected Activity activity;

  /**
   * Filled by subclass task callbacks; onPause dismisses it when present.
   */
  protected ProgressDialog progressDialog;

  /**
   * The intent that started this screen, read in onCreate.
   */
  protected Intent intent;

  /**
   * Holds the support action bar; the loading helpers show their text by setting its title.
   */
  protected ActionBar loadingDialog;

  protected LayoutInflater inflater;

  protected SsoHelper ssoHelper;

  /**
   * 弹出框
   */
  private void showNoNetworkDialog() {
    // Shown by checkNetwork; OK goes to NoNetworkConfirmListener and cancel to
    // NoNetworkCancelListener.
    AlertDialog.Builder dialog;
    dialog = new AlertDialog.Builder(context);
    dialog.setTitle(getString(R.string.dialog_title));
    dialog.setMessage(getString(R.string.network_inaccessible_hint));
    dialog.setPositiveButton(getString(R.string.dialog_ok_button),
        new NoNetworkConfirmListener(this));
    dialog.setNegativeButton(getString(R.string.dialog_cancel_button),
        new NoNetworkCancelListener(this));
    dialog.show();
  }

  /**
   * Opens the feedback screen on the feedback agent's default conversation, passing its id as the
   * conversation_id extra; the argument, not the field, is the context used.
   */
  public void openFeedback(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, UmengFeedbackActivity.class);
    FeedbackAgent fb = new FeedbackAgent(context);
    com.umeng.fb.model.Conversation defaultConversation = fb.getDefaultConversation();
    intent.putExtra("conversation_id", defaultConversation.getId());
    startActivity(intent);
  }

  /**
   * Opens the login screen for a result; a null bundle adds no extras. Callers in these files pass
   * request code 1000.
   */
  protected void startSsoForResult(Bundle bundle, int requestCode) {
    Intent loginIntent = new Intent(activity, SSOActivity.class);
    if (bundle != null) {
      loginIntent.putExtras(bundle);
    }
    startActivityForResult(loginIntent, requestCode);
    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  /**
   * 跳转Activity
   */
  public void openActivity(Class<?> cls, Bundle bundle) {
    Intent intent = new Intent(activity, cls);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  /**
   * Same as openActivity, but the started screen's result comes back under requestCode.
   */
  protected void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
    Intent intent = new Intent(activity, cls);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  /**
   * Puts the title in the action bar, with the back arrow when showBack is true.
   */
  protected void setupTitle(String title, boolean showBack) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
      actionBar.setDisplayHomeAsUpEnabled(showBack);
    }
  }

  /**
   * Sets the action bar title to msg without making the bar visible.
   */
  protected void showLoadingMessage(String msg) {
    loadingDialog = getSupportActionBar();
    loadingDialog.setTitle(msg);
  }

  /**
   * 弹出框
   *
   * @param message 弹出框message
   * @param listener 点击监听
   */
  public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder dialog;
    dialog = new AlertDialog.Builder(context);
    dialog.setTitle(getString(R.string.dialog_title)).setMessage(message).setPositiveButton(
        getString(R.string.dialog_ok_button), listener).show();
  }

  /**
   * The positive button takes the given label and goes to OpenMainTabListener; the cancel label
   * and ChoiceCancelListener are fixed.
   */
  public void showChoiceDialog(String message, String positiveButton) {
    AlertDialog.Builder dialog;
    dialog = new AlertDialog.Builder(context);
    dialog.setTitle(getString(R.string.dialog_hint)).setMessage(message).setPositiveButton(
        positiveButton, new OpenMainTabListener(this)).setNegativeButton(
        getString(R.string.dialog_cancel_button), new ChoiceCancelListener(this)).show();
  }

  protected void showLoading(String msg, boolean messageMode) {
    // With messageMode true the null check is skipped, so getSupportActionBar() must return non-null there.
    loadingDialog = getSupportActionBar();
    // Without messageMode and with no action bar, nothing changes.
    if (!messageMode && loadingDialog == null) {
      return;
    }
    // Only the non-message mode makes the bar visible; message mode just retitles it.
    if (!messageMode) {
      loadingDialog.show();
    }
    loadingDialog.setTitle(msg);
  }

  /**
   * Needs loadingDialog already set by showLoading or showLoadingMessage.
   */
  protected void updateLoadingMessage(String msg) {
    loadingDialog.setTitle(msg);
  }

  /**
   * One OK button, handled by SimpleAlertConfirmListener.
   */
  public void showSimpleAlert(String msg) {
    AlertDialog.Builder dialog;
    dialog = new AlertDialog.Builder(context);
    dialog.setTitle(getString(R.string.dialog_title)).setMessage(msg).setPositiveButton(
        getString(R.string.dialog_ok_button), new SimpleAlertConfirmListener(this)).show();
  }

  /**
   * Collects the package names and a seven-character prefix of each value from syncManager's
   * records, asks the record database for JSON built from those prefixes and packages, and uploads
   * that JSON.
   */
  public void uploadInstalledApps() {
    Map<String, String> installedApps = MyApplication.syncManager.getRecords();
    HashSet<String> timeLines = new HashSet<>();
    StringBuilder pkgBuilder = new StringBuilder();
    for (String pkg : installedApps.keySet()) {
      // Values of seven or more characters are cut to their first seven, shorter ones kept whole:
      // "abcdefghij" gives "abcdefg", "abc" stays "abc". The set drops repeats.
      if (installedApps.get(pkg).length() >= 7) {
        timeLines.add(installedApps.get(pkg).substring(0, 7));
      } else {
        timeLines.add(installedApps.get(pkg));
      }
      pkgBuilder.append(pkg).append(",");
    }
    String pkgs = pkgBuilder.toString();
    // Drops the trailing comma: packages a and b give "a,b"; an empty map leaves pkgs as "".
    if (pkgs.endsWith(",") && pkgs.length() > 1) {
      pkgs = pkgs.substring(0, pkgs.length() - 1);
    }
    RecordDatabase recordDatabase = RecordDatabase.getInstance(context);
    String jsonData = recordDatabase.buildRecordsJson(timeLines, pkgs);
    QuestionSyncApi questionSyncApi;
    try {
      // No upload when the JSON is empty or "[]"; an SsoException from the upload is only printed.
      if (!jsonData.isEmpty() && !jsonData.equals("[]")) {
        questionSyncApi = new QuestionSyncApi(context);
        questionSyncApi.uploadSync(jsonData);
      }
    } catch (SsoException e) {
      e.printStackTrace();
    }
  }

  /**
   * Confirm goes to LogoutConfirmListener, which signs out and reopens login; cancel leaves things
   * as they are.
   */
  protected void showLogoutDialog() {
    AlertDialog.Builder ad = new AlertDialog.Builder(context);
    ad.setTitle("提示").setMessage("您确定退出登录吗？").setIcon(android.R.drawable.ic_dialog_alert);
    ad.setPositiveButton("退出", new LogoutConfirmListener(this));
    ad.setNegativeButton("取消", new LogoutCancelListener(this));
    ad.show();
  }

  /**
   * Returns true when userManager reports a logged-in user. Otherwise it shows a choice dialog and
   * returns false: the expiry message with the activation label when isLegacyExpired, else a
   * message built with MyApplication.currentYear and the OK label.
   */
  public boolean checkLogin() {
    boolean state = true;
    if (!MyApplication.userManager.isUserLoggedIn()) {
      if (MyApplication.userManager.isLegacyExpired()) {
        showChoiceDialog(getString(R.string.info_expiration), getString(R.string.activation));
      } else {
        String info = getString(R.string.info_new_year, MyApplication.currentYear);
        showChoiceDialog(info, getString(R.string.dialog_ok_button));
      }
      state = false;
    }
    return state;
  }

  /**
   * Gates on AppUtils.isLoggedIn(); when it returns false the no-network dialog shows and the
   * result is false.
   */
  public boolean checkNetwork() {
    if (!AppUtils.isLoggedIn()) {
      showNoNetworkDialog();
      return false;
    }
    return true;
  }

  /**
   * Empties the values a successful activation sets: code and expiry to "", update flag false,
   * storagePath "".
   */
  public void clearLoginInfo() {
    MyApplication.userManager.setActiveCode("");
    MyApplication.userManager.setExpireDate("");
    MyApplication.userManager.setActiveUpdate(false);
    MyApplication.storagePath = "";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Helpers read context and activity, so a subclass calling them before this runs finds them
    // null.
    context = this;
    activity = this;
    app = (MyApplication) this.getApplication();
    ssoHelper = new SsoHelper(this);
    inflater = LayoutInflater.from(context);
    intent = activity.getIntent();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back on any screen but MainActivity finishes with result code 1000 and the reverse slide;
    // MainActivity and other keys get the default handling.
    if (!(activity instanceof MainActivity) && keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(1000);
      finish();
      overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow finishes like back but sets no result code.
    if (item.getItemId() == android.R.id.home) {
      finish();
      overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    // Dismissed here so a loading dialog does not stay up after the screen is paused.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    super.onPause();
    // The analytics agent's pause and resume calls are paired across onPause and onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
