/*
 * Forwards WebView load progress to the progress bar of either an activity or a fragment web
 * binding. The integer bindingType decides which binding class the stored ViewBinding is cast to
 * on each progress callback.
 */
package jp.co.evtalix.app.ui.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityWebviewBinding
import app.ui.binding.FragmentWebBinding

class ProgressChromeClient(
    val binding: ViewBinding,
    val bindingType: Int // 0 = ActivityWebviewBinding, anything else = FragmentWebBinding
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, progress: Int) {
        // A binding whose class does not match its type code throws ClassCastException here.
        // Progress 100 hides the bar; any other value, such as 40, sets the bar to that value and
        // shows it.
        when(bindingType) {
            0 -> { // Activity
                super.onProgressChanged(view, progress)
                (binding as ActivityWebviewBinding).apply {
                    this.progressBar.progress = progress
                    if (progress == 100) {
                        this.progressBar.visibility = View.GONE
                    } else {
                        this.progressBar.visibility = View.VISIBLE
                    }
                }
            }
            else -> { // Fragment
                super.onProgressChanged(view, progress)
                (binding as FragmentWebBinding).apply {
                    this.progressBar.progress = progress
                    if (progress == 100) {
                        this.progressBar.visibility = View.GONE
                    } else {
                        this.progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
