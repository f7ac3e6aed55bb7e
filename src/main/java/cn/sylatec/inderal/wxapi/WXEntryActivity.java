/*
 * Receives WeChat SDK callbacks and finishes after each request or response it handles. A
 * show-message request opens MainActivity with any app-extension info attached. A send-message
 * result shows a toast for success, cancel or other errors, and a success can award a medal. Other
 * responses go to the base activity first.
 */
package cn.sylatec.inderal.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.fragment.ShareDialogFragment2;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.sso.v2.wxapi.BaseWXEntryActivity;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends BaseWXEntryActivity {

	private void openMain(WXMediaMessage msg) {
		Intent intent = new Intent(this, MainActivity.class);
		// Only an app-extension media object carries extInfo; any other message opens MainActivity
		// without the extra.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extObj = (WXAppExtendObject) msg.mediaObject;
			intent.putExtra("exInfo", extObj.extInfo);
		}
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
		finish();
	}

	public void handleWxMessage(WXMediaMessage msg) {
		openMain(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		super.onReq(baseReq);
		switch (baseReq.getType()) {
		// Get-message requests and unknown request types are not served here, so the activity just
		// closes.
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			finish();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			handleWxMessage(((ShowMessageFromWX.Req) baseReq).message);
			break;
		default:
			finish();
			break;
		}
	}


    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            int resourceId;
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    resourceId = R.string.wx_share_success;
                    // A medal is awarded only for a successful share when the static shareType of
                    // ShareDialogFragment2 is 1.
                    if (ShareDialogFragment2.shareType == 1) {
                        MedalManager.getInstance(this).awardMedal2();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resourceId = R.string.wx_cancel;
                    break;
				default:
                    resourceId = R.string.wx_unknow;
                    break;
            }
            Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            super.onResp(baseResp);
            finish();
        }
    }
}
