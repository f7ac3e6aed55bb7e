/*
 * Displays one help document, whose title and content arrive as the "title" and "content" intent
 * extras, and offers a link to the feedback screen.
 */
package cn.sylatec.inderal.view.activity

import android.os.Bundle
import cn.sylatec.common.base.BaseActivity
import cn.sylatec.inderal.R
import android.view.View
import android.widget.TextView

class HelpDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_detail)
        val txt_help_detail_title = findViewById<TextView>(R.id.txt_help_detail_title)!!
        val txt_help_detail_content = findViewById<TextView>(R.id.txt_help_detail_content)!!
        val txt_help_detail_feedback = findViewById<View>(R.id.txt_help_detail_feedback)!!
        initToolbar(getString(R.string.help_detail), true)

        // The !! makes a start without an extras bundle throw, while a missing key only gives null
        // text.
        txt_help_detail_title.text = intent.extras!!.getString("title")
        txt_help_detail_content.text = intent.extras!!.getString("content")
        txt_help_detail_feedback.setOnClickListener { openActivity(FeedbackActivity::class.java, null) }
    }
}
