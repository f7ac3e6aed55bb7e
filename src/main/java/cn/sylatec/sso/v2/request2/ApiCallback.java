/*
 * Receives the outcome of an SSO request: the parsed JSON body or an ApiException.
 */
package cn.sylatec.sso.v2.request2;

import cn.sylatec.sso.v2.ApiException;

import org.json.JSONObject;

public interface ApiCallback {

    public void onSuccess(JSONObject response);

    public void onError(ApiException error);

}
