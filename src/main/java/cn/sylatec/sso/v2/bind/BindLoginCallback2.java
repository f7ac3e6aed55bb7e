/*
 * Handles the reply to the OAuth bind request that BindLoginFragment sends after logging in to an
 * existing account. A non-empty token in the reply replaces the stored one. The host activity is
 * then finished with result code 20000 whether or not a token came back.
 */
package cn.sylatec.sso.v2.bind;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class BindLoginCallback2 implements ApiCallback{
        final BindLoginFragment fragment;

    BindLoginCallback2(BindLoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(fragment.getHostActivity(),e.getCode(),e.getMessage());

            }

        @Override
        public void onSuccess(JSONObject response) {
                    // An empty or missing token leaves the token saved at login in place.
                    if (!TextUtils.isEmpty(JsonUtils.optStringValue(response, "token"))) {
                        fragment.getAccountManager().setToken(JsonUtils.optStringValue(response, "token"));
                    }
                //绑定成功
                fragment.getHostActivity().finishWithResult(20000);
            }
        }
