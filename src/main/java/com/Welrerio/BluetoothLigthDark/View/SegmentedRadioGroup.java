/*
 * Styles the radio buttons of an inflated group as one segmented bar by giving each child a
 * background chosen by its position.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.Welrerio.BluetoothLigthDark.R;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
		
		
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Runs only after inflation, so children added later keep their own backgrounds. Three
		// children get left, middle, right; two get left and right; one gets the standalone
		// button; none gets nothing.
		int count = super.getChildCount();
		if (count > 1) {
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left);
			for (int i=1; i<count-1; i++) {
				super.getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
			}
			super.getChildAt(count-1).setBackgroundResource(R.drawable.segment_radio_right);
		}else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(R.drawable.segment_button);
		}
		
	}

}
