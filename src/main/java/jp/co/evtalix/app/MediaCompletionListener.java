/*
 * Loops the onboarding video: each time playback completes, the binding's video view is started
 * again.
 */
package jp.co.evtalix.app;

import android.media.MediaPlayer;

import app.ui.binding.ActivityOnboardingBinding;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public final void onCompletion(MediaPlayer mp) {
		int position = OnboardingActivity.initialPosition;
		host.videoView.start();
	}

	public final ActivityOnboardingBinding host;

	public MediaCompletionListener(ActivityOnboardingBinding host) {
		this.host = host;
	}
}
