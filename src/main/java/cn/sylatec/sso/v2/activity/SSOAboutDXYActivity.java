/*
 * About screen that shows the app version and icon, plus four link rows. The website and email
 * rows open URIs from string resources through openUri. The terms row opens
 * SSODXYServiceTermsActivity in its read-only mode. The remaining row copies an account id to the
 * clipboard, then asks whether to launch a messaging app. Launch failures are handled here:
 * openUri ignores them silently, and openWechat shows a toast.
 */
package cn.sylatec.sso.v2.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.AppInfoUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.widget.DXYAboutItemView;

public class SSOAboutDXYActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SSOAboutDXYActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_about_dxy);
        TextView appVersion = (TextView) findViewById(R.id.app_version);
        // The version name and version code come from AppInfoUtils and fill a format string
        // resource.
        appVersion.setText(getString(R.string.sso_about_version, AppInfoUtils.getVersionName(this), AppInfoUtils.getVersionCode(this)));
        ImageView appIcon = (ImageView) findViewById(R.id.app_icon);
        // Uses the icon declared by the host application, not an image from this layout.
        appIcon.setImageResource(getApplicationInfo().icon);

        DXYAboutItemView dxyAboutWebsiteView = (DXYAboutItemView) findViewById(R.id.www);
        dxyAboutWebsiteView.setOnLinkClickListener(new DXYAboutItemView.OnLinkClickListener() {
            @Override
            public void onLinkClick() {
                openUri(Uri.parse(getString(R.string.sso_about_www_url)));
            }
        });
        DXYAboutItemView dxyAboutWechatView = (DXYAboutItemView) findViewById(R.id.wechat);
        dxyAboutWechatView.setOnLinkClickListener(new DXYAboutItemView.OnLinkClickListener() {
            @Override
            public void onLinkClick() {
                // Passes the activity rather than the application context because the AlertDialog
                // it builds needs an activity window.
                copyWechatAndOpen(SSOAboutDXYActivity.this);
            }
        });
        DXYAboutItemView dxyAboutEmailView = (DXYAboutItemView) findViewById(R.id.email);
        dxyAboutEmailView.setOnLinkClickListener(new DXYAboutItemView.OnLinkClickListener() {
            @Override
            public void onLinkClick() {
                openUri(Uri.parse(getString(R.string.sso_about_email_url)));
            }
        });
        DXYAboutItemView dxyAboutTermsView = (DXYAboutItemView) findViewById(R.id.clause);
        dxyAboutTermsView.setOnLinkClickListener(new DXYAboutItemView.OnLinkClickListener() {
            @Override
            public void onLinkClick() {
                SSODXYServiceTermsActivity.start(SSOAboutDXYActivity.this);
            }
        });
    }

    private void copyWechatAndOpen(final Context context) {
        final String wechat = context.getString(R.string.sso_about_wechat_url);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, wechat);
        // The text is copied before the dialog appears, so it stays on the clipboard whichever
        // button the user picks.
        clipboard.setPrimaryClip(clip);

        new AlertDialog.Builder(context, R.style.SSOAlertTheme)
                .setMessage(R.string.sso_about_wechat_copy)
                .setPositiveButton(R.string.sso_about_wechat_open_wechat_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWechat(context);
                    }
                })
                .setNegativeButton(R.string.sso_about_wechat_open_wechat_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void openWechat(Context context) {
        try {
            Intent intent = new Intent();
            // Targets a fixed package and launcher activity explicitly. If that app is not
            // installed, startActivity throws ActivityNotFoundException, which the catch below
            // turns into a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external app in its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, R.string.sso_about_wechat_not_install);
        }
    }

    private void openUri(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // EXTRA_APPLICATION_ID tells the browser which app sent the link, so links from here
            // can reuse the same browser window.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
            startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

}
