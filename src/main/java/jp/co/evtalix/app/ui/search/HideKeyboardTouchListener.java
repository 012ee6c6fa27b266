/*
 * One touch listener whose behavior depends on mode. Modes 0 to 2 pass each event to a
 * SearchFragment's gesture detector. Any other mode treats target as a FragmentActivity: on a
 * finger-down outside the focused text field, it clears focus and hides the keyboard. Every branch
 * returns false, so the touched view still handles the event normally.
 */
package jp.co.evtalix.app.ui.search;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;

import jp.co.evtalix.app.ktx.KeyboardKt;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * This must be a SearchFragment for modes 0, 1 and 2 and a FragmentActivity for any other
     * mode, because the casts are unchecked and a mismatch throws ClassCastException on the first
     * touch.
     */
    public final Object target;

    public HideKeyboardTouchListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                GestureDetectorCompat gestureDetector = ((SearchFragment) this.target).gestureDetector;
                // When the detector is null, the event is not fed to gesture detection but is
                // still returned unconsumed.
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
            case 1: {
                GestureDetectorCompat gestureDetector = ((SearchFragment) this.target).gestureDetector;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
            case 2: {
                GestureDetectorCompat gestureDetector = ((SearchFragment) this.target).gestureDetector;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
            default: {
                // 入力欄の外をタッチしたらフォーカスを外してキーボードを閉じる
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FragmentActivity activity = (FragmentActivity) this.target;

                    View focusView = activity.getCurrentFocus();
                    if (focusView == null) {
                        return false;
                    }
                    if (focusView instanceof EditText) {
                        Rect outRect = new Rect();
                        EditText focusEditText = (EditText) focusView;
                        focusEditText.getGlobalVisibleRect(outRect);
                        // getGlobalVisibleRect gives screen coordinates, so it is compared with
                        // the raw touch position. For example, with a field at (0,100)-(1080,200),
                        // a tap at raw (500,600) is outside and closes the keyboard.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            focusEditText.clearFocus();
                            KeyboardKt.hideKeyboard(activity, focusView, null);
                        }
                    }
                }
                return false;
            }
        }
    }
}
