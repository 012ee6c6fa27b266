/*
 * Inflates activity_onboarding with no parent and keeps direct references to its video view, the
 * view behind it and the start button. The caller then works with these fields instead of looking
 * each view up again, and getRoot hands back the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;

/**
 * Binds activity_onboarding: the guide video, the view behind it and the start button.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final VideoView videoView;
    public final View backgroundView;
    public final TextView startButton;

    private ActivityOnboardingBinding(FrameLayout rootLayout, VideoView videoView, View backgroundView, TextView startButton) {
        this.rootLayout = rootLayout;
        this.videoView = videoView;
        this.backgroundView = backgroundView;
        this.startButton = startButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing attaches the root here, and the root's own layout_
        // attributes have no parent to be resolved against.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_onboarding, null, false);
        // None of the three lookups is checked: if the layout lacks one of these ids, that field
        // is simply null and no exception is thrown.
        return new ActivityOnboardingBinding(root, root.findViewById(R.id.videoView),
                root.findViewById(R.id.backgroundView), root.findViewById(R.id.startButton));
    }
}
