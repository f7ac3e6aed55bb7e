/*
 * Inflates the settings layout with no parent and wires its rows to SettingActivity: sync, the
 * clear-records confirmation, and about. A long press on about opens the test panel.
 */
package cn.sylatec.inderal.view.activity

import android.view.LayoutInflater
import android.view.View
import cn.sylatec.inderal.R

/**
 * 设置页面的视图：同步、清空答题记录、关于（长按为测试入口）
 */
class SettingUi {

    fun createView(owner: SettingActivity): View {
        val view = LayoutInflater.from(owner).inflate(R.layout.activity_setting, null)
        // The !! makes a view id missing from activity_setting fail here with an exception, not
        // later on a click.
        view.findViewById<View>(R.id.setting_sync)!!.setOnClickListener { owner.syncData() }
        view.findViewById<View>(R.id.setting_clear)!!.setOnClickListener { owner.showClearConfirm() }
        val about = view.findViewById<View>(R.id.setting_about)!!
        about.setOnClickListener { owner.openAboutDxy() }
        about.setOnLongClickListener {
            owner.showTestPanel()
            // Returning true consumes the long press, so the about click does not also fire.
            true
        }
        return view
    }
}
