/*
 * Builds an article-list query URL, fetches it through BaseApi and parses the JSON into a
 * TopicList. It chooses between a paged list query and a lookup by infoId.
 */
package cn.sylatec.common.api;

import android.content.Context;

import cn.sylatec.common.StringIds;
import cn.sylatec.common.model.PageInfo;
import cn.sylatec.common.model.TopicList;
import cn.sylatec.sso.api.BaseApi;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRequest extends BaseApi {

	public ArticleRequest(Context context) {
		super(context);
	}

	public TopicList fetchArticleList(String lastTime, String activeCode,
			String cateId, String infoId, String agentCode, PageInfo pageInfo)
			throws SsoException, JSONException {
		JSONObject response = null;
		TopicList result = null;
		String url = "";
		// In the paged form, each optional parameter ends in '&' and the fixed bv parameter closes
		// the string. For example, lastTime "100", cateId "5" and page 2 give
		// base?last_time=100&cateId=5&page=2&bv=2013.
		if (CommonUtils.isBlank(infoId)) {
			url += context.getString(StringIds.articleListUrl);
			url += "?";
			if (CommonUtils.isNotBlank(lastTime)) {
				url += "last_time=" + lastTime + "&";
			}
			if (CommonUtils.isNotBlank(activeCode)) {
				url += "activeCode=" + activeCode + "&";
			}
			if (CommonUtils.isNotBlank(cateId)) {
				url += "cateId=" + cateId + "&";
			}
			if (pageInfo != null) {
				url += "page=" + pageInfo.getPage() + "&";
			}

			// 代理商代码
			if (CommonUtils.isNotBlank(agentCode)) {
				url += "ac=" + agentCode + "&";
			}
			url += "bv=2013";

			response = fetch(url);

			result = TopicList.parsePage(response, pageInfo);
		} else {
			// The single-item form sends only infoId and an optional ac, and passes the response
			// to parseResult instead of parsePage.
			url += context.getString(StringIds.articleListUrl);
			url += "?";
			url += "infoId=" + infoId;
			if (CommonUtils.isNotBlank(agentCode)) {
				url += "&ac=" + agentCode;
			}

			response = fetch(url);

			result = TopicList.parseResult(response);
		}

		return result;
	}
}
