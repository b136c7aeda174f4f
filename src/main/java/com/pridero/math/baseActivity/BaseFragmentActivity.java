package com.pridero.math.baseActivity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host support fragments (the launch screen and its splash).
 */
public class BaseFragmentActivity extends FragmentActivity {
}
