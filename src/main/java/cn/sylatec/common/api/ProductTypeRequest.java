/*
 * Requests the product list for one product type and parses the response into AppInfo entries.
 */
package cn.sylatec.common.api;

import android.content.Context;

import cn.sylatec.common.StringIds;
import cn.sylatec.common.model.AppInfo;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.SsoException;

import org.json.JSONObject;

import java.util.List;

public class ProductTypeRequest extends BaseApi {
	
	public ProductTypeRequest(Context context) {
		super(context);
	}
	
	public List getProductList(int productType) throws SsoException {

		String url = "";
		url += context.getResources().getString(StringIds.productListUrl);

		// The query always sends type=3 plus the given productType, so 7 gives
		// base?type=3&productType=7.
		url += "?";
		url += "type=3";
		url += "&productType=" + productType;
		
		JSONObject response = fetch(url);
		
		return AppInfo.parseAppList(response);
	}
}
