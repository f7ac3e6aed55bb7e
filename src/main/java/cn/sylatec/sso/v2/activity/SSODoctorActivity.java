/*
 * Runs the doctor sign-in chain without a layout of its own. It first launches either the WeChat
 * or the regular login screen for a result. Once that returns OK, it asks the SSO API for the
 * doctor record. If the first record already carries an appuid, it is stored through SsoManager at
 * once; otherwise it goes through verifyDoctor and then saveDoctor, and only the record returned
 * by the save call is stored. A network failure, unsuccessful response or empty item list ends the
 * activity with RESULT_CANCELED, and each of the three asynchronous Retrofit calls is started only
 * from the previous one's callback.
 */
package cn.sylatec.sso.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.model.SSODoctorData;
import cn.sylatec.sso.v2.model.SSODoctorUserBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 医生用户登录流程
 * 登录 fetch -> verify -> save -> finish
 */
public class SSODoctorActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated while the login screen it
        // launched is still pending; that result still arrives in onActivityResult, so launching
        // again here would stack a second login screen.
        if (savedInstanceState != null) {
            return;
        }
        // The caller picks the route with the boolean extra wechatLogin; when it is absent it
        // defaults to false and the regular login screen is used.
        boolean wechatLogin = getIntent().getBooleanExtra("wechatLogin", false);
        if (wechatLogin) {
            startActivityForResult(new Intent(this, SSOWeChatLoginActivity.class), 601);
        } else {
            startActivityForResult(new Intent(this, SSOLoginActivity.class), 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same fetch; any other request code is ignored and leaves
        // this activity open.
        if (requestCode == 500) {
            // Anything but RESULT_OK from the login screen, such as a back press, cancels the
            // whole chain.
            if (resultCode != Activity.RESULT_OK) {
                finishWithResult(Activity.RESULT_CANCELED);
                return;
            }
            fetchDoctorInfo();
        } else if (requestCode == 601) {
            if (resultCode != Activity.RESULT_OK) {
                finishWithResult(Activity.RESULT_CANCELED);
                return;
            }
            fetchDoctorInfo();
        }
    }

    /**
     * 获取医生用户信息
     */
    private void fetchDoctorInfo() {
        // Device id and app id are sent together with the app code from SsoManager; note the order
        // here is appId then deviceId.
        final String deviceId = DeviceUtils.getDeviceId(this);
        final String appId = DeviceUtils.getAppId(this);
        Call<SSODoctorData> call = SSOApi.getSsoApi(this, null, null).fetchDoctor(SsoManager.getInstance(this).getAppCode(), appId, deviceId);
        call.enqueue(new Callback<SSODoctorData>() {
            @Override
            public void onResponse(Call<SSODoctorData> call, Response<SSODoctorData> response) {
                // Only the first item is used; a null body, missing data, null list or empty list
                // all fall through to the cancel below.
                if (response.isSuccessful()) {
                    SSODoctorData result = response.body();
                    if (result != null && result.data != null && result.data.items != null &&
                            !result.data.items.isEmpty()) {
                        SSODoctorUserBean userBean = result.data.items.get(0);
                        // A null or empty appuid is what routes the record through verification
                        // and saving instead of storing it directly.
                        if (TextUtils.isEmpty(userBean.appuid)) {
                            // 没有 appuid, 先做登录验证
                            verifyDoctor(userBean);
                        } else {
                            // 已有 appuid, 直接保存用户
                            userBean.saveTo(SsoManager.getInstance(SSODoctorActivity.this));
                            finishWithResult(Activity.RESULT_OK);
                        }
                        // Returning here keeps the handled cases from reaching the cancel below,
                        // which would otherwise set RESULT_CANCELED and finish a second time.
                        return;
                    }
                }
                finishWithResult(Activity.RESULT_CANCELED);
            }

            @Override
            public void onFailure(Call<SSODoctorData> call, Throwable t) {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * 登录验证
     */
    private void verifyDoctor(SSODoctorUserBean user) {
        // The credential fields come from the fetched record; unlike fetchDoctor, deviceId is
        // passed before appId here.
        final String deviceId = DeviceUtils.getDeviceId(this);
        final String appId = DeviceUtils.getAppId(this);
        // 登录验证
        Call<SSODoctorData> call = SSOApi.getSsoApi(this, null, null)
                .verifyDoctor(user.unique_id, user.timestamp, user.auth_type, user.secret, deviceId, appId);
        call.enqueue(new Callback<SSODoctorData>() {
            @Override
            public void onResponse(Call<SSODoctorData> call, Response<SSODoctorData> response) {
                if (response.isSuccessful()) {
                    SSODoctorData result = response.body();
                    if (result != null && result.data != null && result.data.items != null &&
                            !result.data.items.isEmpty()) {
                        // The record returned by verification, not the one passed in, goes on to
                        // saveDoctor, so the save call sends the fields as the server returned
                        // them.
                        SSODoctorUserBean userBean = result.data.items.get(0);
                        saveDoctor(userBean);
                        return;
                    }
                }
                finishWithResult(Activity.RESULT_CANCELED);
            }

            @Override
            public void onFailure(Call<SSODoctorData> call, Throwable t) {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * 保存登录过的用户信息
     */
    private void saveDoctor(SSODoctorUserBean user) {
        // Sends the same credential fields and device values as verifyDoctor; only the endpoint
        // differs.
        final String deviceId = DeviceUtils.getDeviceId(this);
        final String appId = DeviceUtils.getAppId(this);
        // 保存登录用户
        Call<SSODoctorData> call = SSOApi.getSsoApi(this, null, null)
                .saveDoctor(user.unique_id, user.timestamp, user.auth_type, user.secret, deviceId, appId);
        call.enqueue(new Callback<SSODoctorData>() {
            @Override
            public void onResponse(Call<SSODoctorData> call, Response<SSODoctorData> response) {
                if (response.isSuccessful()) {
                    SSODoctorData result = response.body();
                    if (result != null && result.data != null && result.data.items != null &&
                            !result.data.items.isEmpty()) {
                        SSODoctorUserBean userBean = result.data.items.get(0);
                        // On the verify path nothing is stored through SsoManager before this
                        // point.
                        userBean.saveTo(SsoManager.getInstance(SSODoctorActivity.this));
                        finishWithResult(Activity.RESULT_OK);
                        return;
                    }
                }
                finishWithResult(Activity.RESULT_CANCELED);
            }

            @Override
            public void onFailure(Call<SSODoctorData> call, Throwable t) {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * Sets the result code with no data Intent and closes the activity; each exit of the chain in
     * this class goes through here.
     */
    public void finishWithResult(int result) {
        setResult(result);
        finish();
    }
}
