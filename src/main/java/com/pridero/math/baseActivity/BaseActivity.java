package com.pridero.math.baseActivity;

import android.app.Activity;

/**
 * Base of the app's plain screens; the lesson screen hosts android.app fragments through it.
 */
public class BaseActivity extends Activity {
}
