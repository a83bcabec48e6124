// Stand-in for the Android support library's Toolbar (not the real library), written for this project.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The platform Toolbar under the support library's name, so layouts can use that name. */
public class Toolbar extends android.widget.Toolbar {

    /**
     * Needs API 21, unlike the real support Toolbar.
     */
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
