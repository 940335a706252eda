/*
 * Base for control fragments that need their host as a LEDControlTabFragmentActivityBase;
 * getBaseActivity casts getActivity, so any other host throws ClassCastException.
 */
package com.Welrerio.BluetoothLigthDark;

import android.support.v4.app.Fragment;

public abstract class LEDControlFragmentBase extends Fragment {
	public final LEDControlTabFragmentActivityBase getBaseActivity()
	{
		return (LEDControlTabFragmentActivityBase)getActivity();
	}
}
