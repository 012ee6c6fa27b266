package jp.co.evtalix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds titlebar_subtitle, the two-line layout TitleBar merges into itself: the back icon,
 * the title with its arrow, the subtitle and the bottom line. The root is the TitleBar.
 */
public final class TitlebarSubtitleBinding implements ViewBinding {
  @NonNull public final TitleBar rootView;

  @NonNull public final View bottomLine;

  @NonNull public final ImageView leftIcon;

  @NonNull public final ImageView titleArrow;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  public TitlebarSubtitleBinding(@NonNull View bottomLine, @NonNull ImageView leftIcon,
      @NonNull ImageView titleArrow, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TitleBar rootView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.leftIcon = leftIcon;
    this.titleArrow = titleArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public TitleBar getRoot() {
    return rootView;
  }
}
