package com.pridero.math.baseActivity;

import android.app.Fragment;

/**
 * Base of the lesson tools: the lesson screen swaps them through the android.app FragmentManager.
 */
public class BaseAllFragment extends Fragment {
}
