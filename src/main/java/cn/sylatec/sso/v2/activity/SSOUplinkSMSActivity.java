/*
 * Verifies a phone number by having the user send an SMS to a number given by the server, then
 * polling until the server confirms it. onCreate requires a "phone" extra and calls
 * fetchSmsNumber, whose response fills smsNumber and the highlighted instructions shown by
 * showSmsTips. Tapping send opens the SMS app and sets clickedSendButton; on return, onResume
 * starts waitForUplink, which polls checkUplinkSms and finishes with the returned key as the
 * result. clickedSendButton survives recreation through the saved instance state, and onDestroy
 * cancels the polling subscription.
 */
package cn.sylatec.sso.v2.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R2;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.config.ToastUtils;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * uplink sms activity.
 */
public class SSOUplinkSMSActivity extends BaseActivity {

    /**
     * Fixed message text, prefilled in the SMS and highlighted in the instructions.
     */
    private String smsBody = "dxy";
    /**
     * Null until fetchSmsNumber succeeds.
     */
    private String smsNumber;
    private String phone;

    private TextView tips;
    private Button sendButton;

    private Subscription subscription;
    /**
     * Tells onResume whether the user has left to send the SMS; it is saved so polling resumes
     * after the activity is recreated.
     */
    private boolean clickedSendButton = false;

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isClickButton", clickedSendButton);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.sso_activity_uplink_sms);

        phone = getIntent().getStringExtra("phone");
        if (savedInstanceState != null) {
            clickedSendButton = savedInstanceState.getBoolean("isClickButton", false);
        }

        // Without a phone number nothing can be fetched or polled, so the screen closes before any
        // view is bound.
        if (TextUtils.isEmpty(phone)) {
            finish();
            return;
        }

        tips = (TextView) findViewById(R2.Id.sso_uplink_notify_tips);
        sendButton = (Button) findViewById(R2.Id.sso_uplink_notify_send_sms);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Set before launching, so that coming back to this screen triggers polling in
                // onResume.
                clickedSendButton = true;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("smsto:" + smsNumber));
                    // The smsto: URI addresses the fetched number, and the "sms_body" extra
                    // prefills the message text.
                    intent.putExtra("sms_body", smsBody);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showToast(SSOUplinkSMSActivity.this,
                            R2.StringRes.sso_dxy_phone_uplink_error_sms_app_not_found);
                }
            }
        });

        fetchSmsNumber();
    }

    private void fetchSmsNumber() {
        LoadingDialogFragment.showLoading(getString(R2.StringRes.sso_msg_loading), getSupportFragmentManager());
        SSOApi.getSsoApi(this, null, null).getUplinkNumber(phone)
                .enqueue(new Callback<SSOBaseBean>() {
                    @Override
                    public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        if (response.isSuccessful() && response.body() != null) {
                            SSOBaseBean body = response.body();
                            if (body.success) {
                                // On success the message field carries the number the SMS must be
                                // sent to.
                                smsNumber = body.message;
                                showSmsTips(smsNumber);
                            } else {
                                ToastUtils.showToast(SSOUplinkSMSActivity.this, body.message);
                            }
                        } else {
                            ToastUtils.showToast(SSOUplinkSMSActivity.this, R2.StringRes.sso_error_network);
                        }
                    }

                    @Override public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        ToastUtils.showToast(SSOUplinkSMSActivity.this, R2.StringRes.sso_error_network);
                    }
                });
    }

    private void showSmsTips(String smsNumber) {
        // The send button is enabled only here, once the target number is known.
        sendButton.setEnabled(true);
        String tipsText = getString(R2.StringRes.sso_dxy_phone_uplink_tips, phone,
                smsBody, smsNumber);
        SpannableString content = new SpannableString(tipsText);
        // Each of the three substituted values is located in the formatted text so it can be
        // styled; for example, an 11-digit phone found at index 5 gets spans over 5 to 16.
        int phoneIndex = content.toString().indexOf(phone);
        int smsIndex = content.toString().indexOf(smsBody);
        int numberIndex = content.toString().indexOf(smsNumber);
        // Each value is enlarged 1.5 times and then coloured with the warning colour below.
        content.setSpan(new RelativeSizeSpan(1.5f), phoneIndex,
                phoneIndex + phone.length(), 0);
        content.setSpan(new RelativeSizeSpan(1.5f), smsIndex,
                smsIndex + smsBody.length(), 0);
        content.setSpan(new RelativeSizeSpan(1.5f), numberIndex,
                numberIndex + smsNumber.length(), 0);

        int warningColor = ContextCompat.getColor(this, R2.ColorRes.sso_tips_warning);
        content.setSpan(new ForegroundColorSpan(warningColor), phoneIndex,
                phoneIndex + phone.length(), 0);
        content.setSpan(new ForegroundColorSpan(warningColor), smsIndex,
                smsIndex + smsBody.length(), 0);
        content.setSpan(new ForegroundColorSpan(warningColor), numberIndex,
                numberIndex + smsNumber.length(), 0);
        tips.setText(content);
    }

    @Override protected void onResume() {
        super.onResume();
        // Polling only starts after the send button was tapped, so the first resume after creation
        // does nothing.
        if (clickedSendButton) {
            waitForUplink();
        }
    }

    private void waitForUplink() {
        // Cancels any earlier polling, so repeated resumes never leave two polls running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        LoadingDialogFragment.showLoadingDismissable(getString(R2.StringRes.sso_msg_login),
                getSupportFragmentManager(), true);
        // repeat the check every 5 seconds until the server reports success
        subscription = SSOApi.getSsoApi(this, null, null).checkUplinkSms(phone)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .repeatWhen(new rx.functions.Func1<rx.Observable<? extends Void>, rx.Observable<?>>() {
                    @Override public rx.Observable<?> call(rx.Observable<? extends Void> observable) {
                        // Each completed check is resubscribed 5 seconds later, so the request
                        // repeats; for example, checks at 0 s and 5 s fail and one near 10 s
                        // succeeds.
                        return observable.delay(5L, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new rx.functions.Func1<SSOBaseBean, Boolean>() {
                    @Override public Boolean call(SSOBaseBean response) {
                        // takeUntil lets the first successful response through and then ends the
                        // repetition.
                        return response.success;
                    }
                })
                .filter(new rx.functions.Func1<SSOBaseBean, Boolean>() {
                    @Override
                    public Boolean call(SSOBaseBean response) {
                        // Unsuccessful responses are dropped, so the subscriber only receives the
                        // successful one.
                        return response.success;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SSOBaseBean>() {
                    @Override public void call(SSOBaseBean result) {
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        Intent intent = new Intent();
                        // The success response's message is the key that SSORegActivity forwards
                        // to the submit screen.
                        intent.putExtra("key", result.message);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Any error ends polling and closes the screen without RESULT_OK, so
                        // SSORegActivity takes no action on it.
                        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
                        finish();
                    }
                });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops polling once the screen is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
