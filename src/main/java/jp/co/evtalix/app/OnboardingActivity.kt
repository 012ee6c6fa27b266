package jp.co.evtalix.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityOnboardingBinding
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction
import jp.co.evtalix.app.utils.PrefsHelper

/**
 * The guide shown on a first open: a looping video, then the start button clears the first-open
 * flag and goes back through the startup route.
 */
class OnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoView.setOnCompletionListener(MediaCompletionListener(binding))
        binding.startButton.setOnClickListener {
            PrefsHelper.editPrefs(block = MultiActionFunction(10))
            startActivity(Intent(this, StartupActivity::class.java))
            finish()
        }
    }

    companion object {
        @JvmField
        var initialPosition = 0
    }
}
