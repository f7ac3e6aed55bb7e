package cn.sylatec.sso.v2.api.request;

import retrofit2.Response;

/**
 * Answer of a SendCodeRequest. onFinish follows onResponse or onFailure; onCancel comes instead
 * when the screen that asked is gone.
 */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(Response<T> response);

    public abstract void onFailure();

    public void onCancel() {
    }

    public void onFinish() {
    }
}
