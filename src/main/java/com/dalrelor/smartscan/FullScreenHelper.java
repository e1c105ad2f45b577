/*
 * Puts an activity's window into full-screen mode with no title bar; requestWindowFeature only
 * takes effect if it runs before the activity sets its content view.
 */
package com.dalrelor.smartscan;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class FullScreenHelper {
    public void setFullScreen(Activity act) {
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
