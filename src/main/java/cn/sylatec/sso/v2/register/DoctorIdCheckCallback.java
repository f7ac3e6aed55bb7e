/*
 * Handles the id check request that ForgetPasswordFragment queues for an all-digit input; after
 * closing the loading dialog it either starts the retrieval code request with the stored doctorId
 * or shows a toast.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class DoctorIdCheckCallback implements ApiCallback {

    final ForgetPasswordFragment owner;

    DoctorIdCheckCallback(ForgetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException error) {
        LoadingDialogFragment.dismissLoading(this.owner.getFragmentManager());
        ToastUtils.showToast(this.owner.getHostActivity(), error.getMessage());
    }

    @Override
    public void onSuccess(JSONObject data) {
        LoadingDialogFragment.dismissLoading(this.owner.getFragmentManager());
        JSONObject jsonItem = JsonUtils.getJsonObject(data, "data");
        // Proceeds only when a "data" object is present and its can_use flag is false; a missing
        // object or a true flag ends with the doctor_id_unavailable toast.
        if (jsonItem != null && !JsonUtils.optBoolean(jsonItem, "can_use")) {
            this.owner.submitVerify(this.owner.doctorId);
        } else {
            ToastUtils.showToast(this.owner.getHostActivity(), SsoStringIds.doctor_id_unavailable);
        }
    }

}
