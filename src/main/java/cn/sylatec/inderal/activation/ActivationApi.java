/*
 * Wraps the licence and payment endpoints. Each method reads a server URL from string resources,
 * starts from the shared common parameter list and adds its own fields. It posts them through the
 * inherited request method and hands the JSON reply to a parser on LicenseInfo or PayResult.
 * Failures come back as SsoException from request or the parsers. The methods share no state
 * beyond the context kept by BaseApi, so they may be called in any order.
 */
package cn.sylatec.inderal.activation;

import android.content.Context;
import android.util.Log;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.inderal.activation.model.PayResult;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivationApi extends BaseApi
{

	public ActivationApi(Context context)
	{
		super(context);
	}

	/**
	 * Only type 2 sends num as orderId; for any other type num is dropped and the server gets the
	 * type alone. The same type goes to parsePayResult so the reply is read according to it.
	 */
	public PayResult fetchInviteInfo(int type, String num) throws SsoException
	{
		JSONObject response;
		String url = context.getString(R.string.pay_result_url);
		List<NameValuePair> params = AppUtils.buildCommonParams();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		if (type == 2)
		{
			params.add(new BasicNameValuePair("orderId", num));
		}
		response = request(url, params);
		return PayResult.parsePayResult(response,type);
	}

	/**
	 * A null or blank token is left out, so the search then uses only the common parameters. The
	 * whole reply is written to the error log before it is parsed.
	 */
	public LicenseInfo searchActive(String token) throws SsoException
	{
		JSONObject response;
        List<NameValuePair> params = AppUtils.buildCommonParams();
        if (CommonUtils.isNotBlank(token))
        {
            params.add(new BasicNameValuePair("deviceToken", token));
        }
        response = request(context.getResources().getString(R.string.search_active_url),
                params);

        Log.e("ActiveApi searchActive", response.toString());
        return LicenseInfo.parseActiveCodes(response);
	}

	/**
	 * 激活
	 * 
	 * @param code
	 *            激活码
	 * @return result
	 * @throws SsoException
	 */
	public LicenseInfo activate(String code) throws SsoException
	{
		JSONObject response;
		List<NameValuePair> params = AppUtils.buildCommonParams();
		params.add(new BasicNameValuePair("activeCode", code));
        response = request(context.getResources().getString(R.string.activation_url),
                params);
        return LicenseInfo.parseCodeInfo(response);
	}

	/**
	 * The result is whatever LicenseInfo.isUnactive derives from the verify endpoint's reply for
	 * this code.
	 */
	public boolean isActivated (String code) throws SsoException
	{
		JSONObject response;
		List<NameValuePair> params = AppUtils.buildCommonParams();
        params.add(new BasicNameValuePair("activeCode", code));

        response = request(context.getResources().getString(R.string.verify_active_url),
                params);

        return LicenseInfo.isUnactive(response);
	}

	/**
	 * verifyPrimary and verifySecondary post to the same invite-apps URL with the same code. They
	 * differ only in sending type 1 or 2 and in which LicenseInfo parser reads the reply:
	 * parsePayResult or parsePayStatus.
	 */
	public LicenseInfo verifyPrimary(String code) throws SsoException
	{
		JSONObject response;
		String url = context.getString(R.string.activation_invite_apps_url);
		List<NameValuePair> params = AppUtils.buildCommonParams();
		params.add(new BasicNameValuePair("type", "1"));
		params.add(new BasicNameValuePair("activeCode", code));
		response = request(url, params);
		return LicenseInfo.parsePayResult(response);
	}

	public LicenseInfo verifySecondary(String code) throws SsoException
	{
		JSONObject response;
		String url = context.getString(R.string.activation_invite_apps_url);
		List<NameValuePair> params = AppUtils.buildCommonParams();
		params.add(new BasicNameValuePair("type", "2"));
		params.add(new BasicNameValuePair("activeCode", code));
		response = request(url, params);
		return LicenseInfo.parsePayStatus(response);
	}
}
