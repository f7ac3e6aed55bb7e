package cn.sylatec.inderal.view.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import cn.jpush.android.api.JPushInterface
import cn.sylatec.inderal.MyApplication
import cn.sylatec.inderal.R

/**
 * 设置页面的视图：自动下一题与推送开关（与 SettingsFragment 同一存储），同步、清空答题记录、关于（长按为测试入口）
 */
class SettingUi {

    fun createView(owner: SettingActivity): View {
        val view = LayoutInflater.from(owner).inflate(R.layout.activity_setting, null)

        val prefs = MyApplication.getInstance().preferences
        val nextSwitch = view.findViewById<CompoundButton>(R.id.setting_auto_next_switch)!!
        nextSwitch.isChecked = prefs.getBoolean("setting_auto_next", true)
        nextSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("setting_auto_next", isChecked).commit()
        }
        view.findViewById<View>(R.id.setting_auto_next)!!.setOnClickListener { nextSwitch.toggle() }

        // 推送开关总是以打开显示
        val pushSwitch = view.findViewById<CompoundButton>(R.id.setting_push_switch)!!
        pushSwitch.isChecked = true
        pushSwitch.setOnCheckedChangeListener { _, isChecked ->
            Thread {
                if (isChecked) JPushInterface.resumePush(owner) else JPushInterface.stopPush(owner)
            }.start()
        }
        view.findViewById<View>(R.id.setting_push)!!.setOnClickListener { pushSwitch.toggle() }

        view.findViewById<View>(R.id.setting_sync)!!.setOnClickListener { owner.syncData() }
        view.findViewById<View>(R.id.setting_clear)!!.setOnClickListener { owner.showClearConfirm() }
        val about = view.findViewById<View>(R.id.setting_about)!!
        about.setOnClickListener { owner.openAboutDxy() }
        about.setOnLongClickListener {
            owner.showTestPanel()
            true
        }
        return view
    }
}
