/*
 * Wraps two kinds of calls as RxJava observables: a Retrofit service on the base URL from
 * api_client_base_url, and blocking activation and sync APIs run inside Observable.fromCallable.
 * The sync calls go through request, which runs them on the io thread, delivers on the main thread
 * and turns an SsoException into false. fetchProgress and fetchInit also deliver on the main
 * thread. The push token and start-up picture results arrive on the io thread, and queryMedals
 * runs on whichever thread subscribes.
 */
package cn.sylatec.common.model.remote;

import cn.sylatec.common.R;
import cn.sylatec.inderal.MyApplication;

import cn.sylatec.common.model.UserState;
import cn.sylatec.common.model.bean.AdPicture;
import cn.sylatec.common.model.bean.InitV2;
import cn.sylatec.common.model.bean.http.HttpResult;
import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.activation.ListEditApi;
import cn.sylatec.inderal.activation.QuestionRecordApi;
import cn.sylatec.inderal.activation.UpdateListApi;
import cn.sylatec.inderal.activation.model.UserActivation;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.activation.model.DataResult;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用接口的客户端，地址为字符串资源 api_client_base_url，请求在 io 线程执行
 */
public class ApiClient {

    /**
     * Created on first getInstance; the Retrofit service inside it is built once and reused.
     */
    private static ApiClient instance;

    private final ApiService service;

    /**
     * Paths are relative to the base URL; the form-encoded posts send their Field values in the
     * request body.
     */
    interface ApiService {

        @GET("startup/picture")
        Observable<AdPicture> getStartUpPicture();

        @FormUrlEncoded
        @POST("push/token")
        Observable<JsonObject> uploadPushToken(@Field("token") String token);

        @FormUrlEncoded
        @POST("question/progress")
        Observable<JsonObject> fetchProgress(@Field("token") String token, @Field("cateNo") String cateNo);
    }

    /**
     * The call adapter is made with Schedulers.io(), so every ApiService observable subscribes on
     * the io thread without its own subscribeOn. Retrofit's builder rejects a base URL whose path
     * does not end with a slash.
     */
    private ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.appContext.getString(R.string.api_client_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 上传推送的 token
     */
    public Observable<JsonObject> uploadPushToken(String token) {
        // No observeOn, so the caller receives the reply on the io thread.
        return service.uploadPushToken(token);
    }

    /**
     * 该分类云端记录的做题进度（已做的题数），结果回到主线程
     */
    public Observable<String> fetchProgress(String cateNo) {
        // The token is read from AppUtils at call time. The reply's data member is read as a
        // string; a reply without it makes get return null, and the failure reaches onError.
        return service.fetchProgress(AppUtils.getToken(), cateNo).map(new Func1<JsonObject, String>() {
            @Override public String call(JsonObject json) {
                return json.get("data").getAsString();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 启动页图片
     */
    public Observable<AdPicture> getStartUpPicture() {
        // Like uploadPushToken, the result arrives on the io thread.
        return service.getStartUpPicture();
    }

    /**
     * 用户的激活状态和价格（程序的 listSince 接口，发送上次检查的时间）
     */
    public Observable<InitV2> fetchInit() {
        // listSince blocks, so it runs inside fromCallable on io; an SsoException thrown there
        // reaches the subscriber's onError rather than becoming a value.
        return Observable.fromCallable(new Callable<InitV2>() {
            @Override public InitV2 call() throws SsoException {
                UserActivation user = new UpdateListApi(MyApplication.appContext)
                        .listSince(String.valueOf(MyApplication.userManager.getLastInitUpdateTime()));
                // 程序的价格以元计，InitV2 以分计；未激活为普通用户，激活为专业版
                int active = user.active ? UserState.PRO_NORMAL.getCode() : UserState.NORMAL.getCode();
                // Math.round keeps float error from costing a cent: 19.9 times 100 is just under
                // 1990 as a float and rounds to 1990. The pay and update prices are each passed
                // twice, and the last argument is an empty string.
                return new InitV2(active, user.codeExpirationDate, user.activeMessage,
                        Math.round(user.activePayPrice * 100), Math.round(user.activeUpdatePrice * 100),
                        Math.round(user.activePayPrice * 100), Math.round(user.activeUpdatePrice * 100), "");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务器记录的勋章；失败时 error 为服务器的错误
     */
    public Observable<HttpResult<List>> queryMedals(final String token, final String level, final String time) {
        // Without subscribeOn or observeOn, the blocking query runs on the subscribing thread.
        // Only SsoException becomes a failed HttpResult carrying its code and message; other
        // exceptions reach onError.
        return Observable.fromCallable(new Callable<HttpResult<List>>() {
            @Override public HttpResult<List> call() {
                try {
                    return new HttpResult<List>(true,
                            new QuestionRecordApi(MyApplication.appContext).queryRecords(token, level, time), null);
                } catch (SsoException e) {
                    return new HttpResult<List>(false, null, new ErrorInfo(e.getCode(), e.getMessage()));
                }
            }
        });
    }

    /**
     * 同步第一步：上传收藏和掌握状态的变更（MyApplication.settings），成功后清空这些变更
     */
    public Observable<Boolean> prepareSync() {
        return request(new Callable<Boolean>() {
            @Override public Boolean call() throws SsoException {
                String mastered = "";
                String wrong = "";
                // Each pending action maps a question id to a status: 1 goes to mastered, 0 to
                // wrong, other values are dropped. For {12:1, 15:0, 20:1} the lists end as "12,20"
                // and "15" once the trailing comma is cut; the order follows the map's iteration.
                Map<String, Integer> states = MyApplication.settings.getFavoriteActions();
                for (String questionId : states.keySet()) {
                    int status = states.get(questionId);
                    if (status == 1) {
                        mastered += questionId + ",";
                    } else if (status == 0) {
                        wrong += questionId + ",";
                    }
                }
                if (mastered.endsWith(",")) {
                    mastered = mastered.substring(0, mastered.length() - 1);
                }
                if (wrong.endsWith(",")) {
                    wrong = wrong.substring(0, wrong.length() - 1);
                }
                // An empty map still sends two empty lists.
                DataResult res = new ListEditApi(MyApplication.appContext).update(mastered, wrong);
                if (CommonUtils.isNotBlank(res.data)) {
                    // Data the server sends back, when not blank, is copied into the local
                    // favourites.
                    RecordDatabase.getInstance(MyApplication.appContext).copyFavorites(res.data);
                }
                // Runs only after update returned. If it throws, request yields false and the
                // pending actions stay for the next try.
                MyApplication.settings.clear();
                return true;
            }
        });
    }

    /**
     * 上传本地待同步的答题记录，没有待传的记录时为 true
     */
    public Observable<Boolean> uploadAnswers() {
        return request(new Callable<Boolean>() {
            @Override public Boolean call() throws SsoException {
                String pendingRecords = MyApplication.syncManager.uploadRecords();
                // A blank string or an empty JSON array means nothing is pending, so no request is
                // made and the result is true.
                if (CommonUtils.isNotBlank(pendingRecords) && !pendingRecords.equals("[]")) {
                    return new QuestionSyncApi(MyApplication.appContext).uploadSync(pendingRecords);
                }
                return true;
            }
        });
    }

    /**
     * 下载云端的答题记录，存入本地记录库
     */
    public Observable<Boolean> downloadAnswers() {
        return request(new Callable<Boolean>() {
            @Override public Boolean call() throws SsoException {
                List records = new QuestionSyncApi(MyApplication.appContext)
                        .syncQuestions(MyApplication.database.getSyncRecordTime());
                // An empty download leaves local records alone; otherwise they are replaced, with
                // AppConfig.lockTag passed along.
                if (records.size() > 0) {
                    RecordDatabase.getInstance(MyApplication.appContext).replaceRecords(records, AppConfig.lockTag);
                }
                return true;
            }
        });
    }

    /**
     * 清空云端答题记录；未登录时没有云端记录，为 true
     */
    public Observable<Boolean> clearCloudAnswers() {
        return request(new Callable<Boolean>() {
            @Override public Boolean call() throws SsoException {
                if (AppUtils.isLoggedIn()) {
                    return new QuestionSyncApi(MyApplication.appContext).resetSync();
                }
                return true;
            }
        });
    }

    /**
     * 各分类的答题评估状态，存入 MyApplication.database（成就页的评估列表）
     */
    public Observable<Boolean> loadStatus() {
        return request(new Callable<Boolean>() {
            @Override public Boolean call() throws SsoException {
                List status = new QuestionSyncApi(MyApplication.appContext).fetchQuestions();
                MyApplication.database.setAssessCategoryList(status);
                return true;
            }
        });
    }

    /**
     * 程序的同步接口在 io 线程调用，结果回到主线程；接口报错时为 false
     */
    private Observable<Boolean> request(final Callable<Boolean> call) {
        // Only SsoException becomes false, after its stack trace is printed; any other exception
        // from call reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                try {
                    return call.call();
                } catch (SsoException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
