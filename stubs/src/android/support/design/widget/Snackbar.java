// Stand-in for the Android design support library's Snackbar (not the real library), written for this project.
package android.support.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Shows its text in a Toast. */
public class Snackbar {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Context mContext;
    private final CharSequence mText;
    private final int mDuration;

    private Snackbar(Context context, CharSequence text, int duration) {
        mContext = context;
        mText = text;
        mDuration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // Only the view's context is used, unlike the real Snackbar.
        return new Snackbar(view.getContext(), text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        Toast.makeText(mContext, mText, mDuration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
