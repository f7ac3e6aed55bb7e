/*
 * Shows the service terms in a WebView, in one of two modes chosen by the "show_bottom" extra.
 * start opens a read-only mode titled through the action bar. showPrivacyDialog leads to the
 * agreement mode, opened for result, which has its own top title and agree/disagree buttons.
 * Agreeing records consent through SsoPrivacyHelper and returns RESULT_OK. Disagreeing finishes
 * without setting a result, so the caller gets RESULT_CANCELED under the request code it passed.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.privacy.SsoPrivacyHelper;

public class SSODXYServiceTermsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent i = new Intent(context, SSODXYServiceTermsActivity.class);
        i.putExtra("show_bottom", false);
        context.startActivity(i);
    }

    /**
     * Shows the dialog only while SsoPrivacyHelper reports no agreement; once the user has agreed,
     * later calls do nothing.
     */
    public static void showPrivacyDialogIfNeeded(final Activity activity, final int requestCode) {
        if (!SsoPrivacyHelper.isPrivacyAgreed(activity)) {
            showPrivacyDialog(activity, requestCode);
        }
    }

    public static void showPrivacyDialog(final Activity activity, final int requestCode) {
        final String appName = activity.getString(R.string.app_name);
        final String serviceName = activity.getString(R.string.sso_dxy_service_name);
        // The message takes the app name, the service name, then the app name again. With
        // setCancelable(false) and a single button, back or an outside tap cannot close the
        // dialog; the only way on is the terms screen.
        new AlertDialog.Builder(activity, R.style.SSOAlertTheme)
                .setMessage(activity.getString(R.string.sso_dxy_privacy_dialog, appName, serviceName, appName))
                .setNegativeButton(R.string.sso_dxy_privacy_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(activity, SSODXYServiceTermsActivity.class);
                        i.putExtra("show_bottom", true);
                        // Started for result so the caller can check for RESULT_OK under
                        // requestCode.
                        activity.startActivityForResult(i, requestCode);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_dxy_service_terms);
        View topLayout = findViewById(R.id.topLayout);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        View extraView = findViewById(R.id.extra_view);
        WebView webView = (WebView) findViewById(R.id.webView);
        View bottomLayout = findViewById(R.id.bottomLayout);
        Button btnAgree = (Button) findViewById(R.id.btn_agree);
        Button btnDisAgree = (Button) findViewById(R.id.btn_disagree);

        final boolean showBottom = getIntent().getBooleanExtra("show_bottom", false);
        final ActionBar ab = getSupportActionBar();
        final String appName = getString(R.string.app_name);
        final String title = getString(R.string.sso_title_service_terms_title, appName);
        // Agreement mode hides the action bar and shows the custom top bar, buttons and extra
        // view; read-only mode does the reverse. ab is null-checked because the theme may provide
        // no action bar.
        if (showBottom) {
            topTitle.setText(title);
            if (ab != null) {
                ab.hide();
            }
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
        } else {
            setTitle(title);
            if (ab != null) {
                ab.show();
            }
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        }
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before the result is set, so a later showPrivacyDialogIfNeeded
                // call skips the dialog.
                SsoPrivacyHelper.setPrivacyAgreed(SSODXYServiceTermsActivity.this);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives RESULT_CANCELED and consent stays
                // unrecorded.
                finish();
            }
        });

        // Both modes load the same terms page from a string resource.
        webView.loadUrl(getString(R.string.sso_dxy_service_terms_url));
    }

}
