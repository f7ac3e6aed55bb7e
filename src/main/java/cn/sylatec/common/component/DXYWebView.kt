/*
 * A WebView that carries its own thin progress bar as a full-width child at the top-left corner,
 * added hidden. Callers pass page-load progress to setWebViewProgress. The first value below 100
 * shows the bar. Values below 10 are raised to 10, and a value of 100 hides the bar 200 ms later
 * through the handler-posted runnable.
 */
package cn.sylatec.common.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsoluteLayout

class DXYWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    val horizontalProgress: HorizontalProgressView = HorizontalProgressView(context)

    private val progressHandler = Handler()

    private val webView : WebView

    private val hideProgressRunnable: Runnable
    init {
        webView = this
        hideProgressRunnable = Runnable { horizontalProgress.visibility = View.GONE }
        horizontalProgress.layoutParams = AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0,0)
        horizontalProgress.visibility = View.GONE
        addView(horizontalProgress)
    }

    fun setWebViewProgress(progress: Int?) {
        progress?.run {
            if (progress == 100) {
                horizontalProgress.setProgress(100)
                hideProgressDelayed()
            } else if (horizontalProgress.visibility == View.GONE) {
                showProgress()
            }
            // This also runs after the value 100, so 100 is set twice. An input of 3 is drawn as
            // 10.
            horizontalProgress.setProgress(if (progress < 10) 10 else progress)
        }
    }

    fun showProgress() {
        horizontalProgress.visibility = View.VISIBLE
    }

    fun hideProgressDelayed() {
        // posts through the progress handler
        progressHandler.postDelayed(hideProgressRunnable, 200)
    }

}
