/*
 * Loads a page of articles in the background and hands them to a TaskCallback. loadTopics passes
 * five string arguments and the shared PageInfo to ArticleRequest.fetchArticleList, so that
 * PageInfo receives the totals while the response is parsed. An SsoException becomes an ErrorInfo
 * in result. onPostExecute then toasts that message and passes the list, which may be null, to the
 * callback.
 */
package cn.sylatec.common.task;

import org.json.JSONException;

import cn.sylatec.common.api.ArticleRequest;
import cn.sylatec.common.model.PageInfo;
import cn.sylatec.common.model.TopicList;
import cn.sylatec.sso.CoreConfig;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

public class TopicLoadTask extends CallbackTask {

    private ArticleRequest api;
    private PageInfo pageInfo;

    public TopicLoadTask(TaskCallback cb, ArticleRequest api, PageInfo pageInfo) {
        super(cb);
        this.api = api;
        this.pageInfo = pageInfo;
    }

    protected TopicList loadTopics(String... params) {
        TopicList topics = null;
        super.doInBackground(params);
        if (result != null) {
            return topics;
        }
        try {
            // Exactly five parameters are read, at indices 0 to 4; fewer throw
            // ArrayIndexOutOfBoundsException.
            topics = api.fetchArticleList(params[0], params[1], params[2], params[3], params[4], pageInfo);
            return topics;
        } catch (SsoException e) {
            result = new ErrorInfo(e.getCode(), e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topics;
    }

    protected void onTopicsLoaded(TopicList topics) {
        if (result != null) {
            CommonUtils.showShortToast(CoreConfig.appContext, result.getMessage());
        }
        // The callback runs even after an error, with null topics, so it must handle null.
        if (callback != null) {
            callback.onResult(topics);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadTopics(java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object topics) {
        onTopicsLoaded((TopicList) topics);
    }
}
