/*
 * Shows help topics in an expandable list. Tapping a child passes that doc's title and content to
 * HelpDetailActivity in a bundle. A feedback link opens FeedbackActivity. mAdapter is set in
 * onCreate before any child click can reach openHelpDoc.
 */
package cn.sylatec.inderal.view.activity

import android.os.Bundle
import cn.sylatec.common.base.BaseActivity
import cn.sylatec.inderal.R
import cn.sylatec.inderal.view.adapter.HelpExpandableAdapter
import android.view.View
import android.widget.ExpandableListView

class HelpActivity : BaseActivity() {

    private lateinit var mAdapter: HelpExpandableAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        val elv_help_list = findViewById<ExpandableListView>(R.id.elv_help_list)!!
        val txt_help_feedback = findViewById<View>(R.id.txt_help_feedback)!!
        initToolbar(getString(R.string.help_activity_title), true)

        mAdapter = HelpExpandableAdapter(this)
        elv_help_list.setAdapter(mAdapter)

        elv_help_list.setOnChildClickListener({ parent, v, groupPosition, childPosition, id ->
            openHelpDoc(groupPosition, childPosition)
        })

        txt_help_feedback.setOnClickListener { openActivity(FeedbackActivity::class.java, null) }
    }

    /**
     * Returns false, so the child click is reported as not handled. The cast assumes every child
     * the adapter returns is a HelpDoc.
     */
    fun openHelpDoc(groupPosition: Int, childPosition: Int): Boolean {
        val doc = mAdapter.getChild(groupPosition, childPosition) as HelpExpandableAdapter.HelpDoc

        val bundle = Bundle()
        // The keys "title" and "content" must match the ones HelpDetailActivity reads from its
        // extras.
        bundle.putString("title", doc.title)
        bundle.putString("content", doc.content)

        openActivity(HelpDetailActivity::class.java, bundle)
        return false
    }
}
