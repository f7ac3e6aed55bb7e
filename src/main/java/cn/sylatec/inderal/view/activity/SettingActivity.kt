/*
 * Backs the settings screen built by SettingUi: it syncs answer records with the cloud, clears
 * local and cloud records after confirmation, and offers a test-mode switch that restarts the app
 * at LoadingActivity. Network work goes through the shared ApiClient as Rx chains, and each chain
 * shows a progress dialog that is dismissed when the chain terminates. When a login result comes
 * back through onActivityResult, refreshInitInfo stores fresh prices and session state, uploads
 * and then downloads answers, and finally loads medals and status.
 */
package cn.sylatec.inderal.view.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import cn.sylatec.common.base.AppConstants
import cn.sylatec.common.base.BaseActivity
import cn.sylatec.common.base.BaseApplication
import cn.sylatec.common.model.UserState
import cn.sylatec.common.model.bean.InitV2
import cn.sylatec.common.model.prefs.UserSession
import cn.sylatec.common.model.remote.ApiClient
import cn.sylatec.common.model.prefs.preferences
import cn.sylatec.common.model.prefs.session
import cn.sylatec.common.util.AppUtil
import cn.sylatec.common.util.ErrorParser
import cn.sylatec.common.util.rx.RxUtil
import cn.sylatec.common.util.rx.SimpleSubscriber
import cn.sylatec.inderal.R
import cn.sylatec.inderal.MyApplication
import cn.sylatec.inderal.activity.LoadingActivity
import cn.sylatec.inderal.database.RecordDatabase
import cn.sylatec.inderal.service.MedalManager
import cn.sylatec.sso.v2.activity.SSOAboutDXYActivity
import cn.sylatec.sso.v2.util.AppInfoUtils
import com.afollestad.materialdialogs.MaterialDialog
import rx.Observable

class SettingActivity : BaseActivity() {

    /**
     * Kept as a field so the doOnTerminate in refreshInitInfo can dismiss it; it stays null until
     * the first refresh.
     */
    private var progressDialog: ProgressDialog? = null

    private val apiClient = ApiClient.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SettingUi().createView(this))
        initToolbar("设置", true)
    }

    fun openAboutDxy() {
        SSOAboutDXYActivity.start(this)
    }

    ////// 同步云端答题记录 START ///////
    fun syncData() {
        val dialog = AppUtil.showProgress(this)
        // Runs prepareSync and then uploadAnswers. The upload's Boolean picks the toast, and
        // downloadAnswers runs whichever way the upload went. The dialog is dismissed both on
        // terminate and in the subscriber's onNext.
        apiClient.prepareSync().flatMap { apiClient.uploadAnswers() }.flatMap {
            if (it) {
                AppUtil.showToast(this, "同步成功")
            } else {
                AppUtil.showToast(this, "同步失败，请重试")
            }
            apiClient.downloadAnswers()
        }.doOnTerminate { dialog.dismiss() }.subscribe(DismissProgressSubscriber(dialog))
    }

    /**
     * Dismisses the progress dialog it was built with each time the chain emits an item.
     */
    class DismissProgressSubscriber(private val dialog: ProgressDialog) : SimpleSubscriber<Any?>() {
        override fun onNext(o: Any?) {
            dismissProgress(o as Boolean?)
        }

        fun dismissProgress(b: Boolean?) {
            dialog.dismiss()
        }
    }
    ////// 同步云端答题记录 END ///////

    ////// 清空答题记录 START ///////
    fun showClearConfirm() {
        // Clearing starts only from the positive button; cancel just closes the dialog.
        val dialog = MaterialDialog.Builder(this)
                .title(R.string.prompt)
                .content("将同时清空云端答题记录，无法恢复，确认清空？")
                .positiveText(R.string.confirm)
                .onPositive { materialDialog, dialogAction -> clearAnswerRecords(materialDialog) }
                .negativeText(R.string.cancel)
                .build()
        dialog.show()
    }

    /**
     * Closes the confirm dialog first and then shows the progress dialog, which is dismissed when
     * the cloud call terminates.
     */
    fun clearAnswerRecords(materialDialog: MaterialDialog) {
        val dialog = AppUtil.showProgress(this)
        materialDialog.dismiss()
        dialog.show()

        apiClient.clearCloudAnswers()
                .doOnTerminate { dialog.dismiss() }
                .flatMap {
                    // The local database and the stored record count are reset only when the cloud
                    // clear emits true.
                    if (it) {
                        RecordDatabase.getInstance(this).clearRecords()
                        preferences.setAnswerRecordCount(0)
                        Observable.just(false)
                    }
                    Observable.just(it)
                }
                .subscribe(object : SimpleSubscriber<Any?>() {
                    override fun onNext(`object`: Any?) {
                        // A null item counts as cleared: null becomes true through the elvis, so
                        // the success toast shows for both null and true.
                        val cleared = `object` as Boolean? ?: true
                        if (cleared) {
                            AppUtil.showToast(this@SettingActivity, "清空答题记录成功")
                        }
                    }
                })
    }
    ////// 清空答题记录 END ///////

    ////// 测试入口 START ///////
    fun showTestPanel() {
        val view = LayoutInflater.from(this).inflate(R.layout.view_test, null)
        val swit = view.findViewById<View>(R.id.test_switch) as Switch
        val txt = view.findViewById<View>(R.id.test_switch_text) as TextView

        // Preferences are reloaded before the switch is set up. When UserSession reports online,
        // the switch starts checked and shows the online label.
        preferences.reload()
        if (UserSession.isOnline()) {
            swit.isChecked = true
            txt.text = getString(R.string.test_online_entrance)
        }
        // The listener is attached after isChecked is set, so the initial value does not trigger a
        // restart.
        swit.setOnCheckedChangeListener(checkedListener)

        MaterialDialog.Builder(this)
                .title(getString(R.string.test_entrance))
                .customView(view, true)
                .cancelable(true)
                .show()

    }

    /**
     * Any toggle stores the test mode, resets the app state and saves the session. After 500 ms it
     * starts LoadingActivity in a new task and calls finishAll on the application, so the app
     * restarts in the chosen mode.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (buttonView.id == R.id.test_switch) {
            preferences.setTestMode(isChecked)
            AppInfoUtils.resetAppState(this)
            session.save()

            Handler().postDelayed({
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setClass(this@SettingActivity, LoadingActivity::class.java)
                startActivity(intent)
                BaseApplication.instance.finishAll()
            }, 500)
        }
    }
    ////// 测试入口 END ///////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A refresh starts only for request code 7000 with RESULT_OK and only while a user is
        // logged in.
        if (requestCode == 7000 && resultCode == Activity.RESULT_OK) {
            if (MyApplication.userManager.isUserLoggedIn()) {
                refreshInitInfo()
            }
        }
    }

    private fun refreshInitInfo() {
        progressDialog = AppUtil.showProgress(this)
        apiClient.fetchInit()
                .doOnTerminate { progressDialog?.dismiss() }
                .filter {
                    AppConstants.priceOriginal = it.priceOriginal
                    AppConstants.priceOriginalDiscount = it.priceOriginalDiscount
                    AppConstants.priceRenew = it.priceRenew
                    AppConstants.priceRenewDiscount = it.priceRenewDiscount
                    session.setActive(it.active)
                    session.setExpireDate(it.expireDate)
                    session.setLastCheckTime(System.currentTimeMillis())
                    // The activation message is handled only in the LOCK state.
                    if (it.active == UserState.LOCK.code) {
                        handleActiveMessage(it)
                    }
                    MyApplication.userManager.isUserLoggedIn()
                }
                .flatMap { apiClient.uploadAnswers() }
                .flatMap { apiClient.downloadAnswers() }
                .subscribe({ loadMedals() }, { })
    }

    private fun loadMedals() {
        // Throwing inside doOnNext turns a failed response into an error for the subscriber,
        // carrying the message that ErrorParser produced.
        apiClient.queryMedals("", "", "")
                .doOnNext { listHttpResult ->
                    if (listHttpResult.success) {
                        MedalManager.applyServerMedals(listHttpResult.data)
                    } else {
                        val error = ErrorParser.parse(listHttpResult)
                        throw RuntimeException(error.message)
                    }
                }
                .compose(RxUtil.applySchedulers())
                .subscribe(SimpleSubscriber())

        // The status load runs on its own and does not wait for the medal query.
        apiClient.loadStatus().subscribe(SimpleSubscriber())
    }

    private fun handleActiveMessage(v: InitV2) {
        AppUtil.clearError()
        val string = v.activeMessage
        // An empty message, or one with the not-found phrase, shows nothing. A message with the
        // violation phrase is shown at most twice across calls through a persisted counter: counts
        // 0 and 1 show it, and 2 stops it. Any other message is shown every time.
        if (!TextUtils.isEmpty(string)) {
            if (!string!!.contains("激活信息不存在")) {
                if (string.contains("违规异常情况")) {
                    var count = preferences.getActiveMessageCount()
                    if (count < 2) {
                        showMessageDialog(string)
                        count++
                        preferences.setActiveMessageCount(count)
                    }
                } else {
                    showMessageDialog(string)
                }
            }
        }
    }
}
