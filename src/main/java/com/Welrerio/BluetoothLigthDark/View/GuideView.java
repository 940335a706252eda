package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.R;

/**
 * 支持第一次指导显示View
 */
public class GuideView  extends FrameLayout{

    /**
     * Text view of the guide layout.
     */
    private TextView guideText;

    /**
     * Creates a new GuideView.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     */
    public GuideView(Context context) {
        super(context);
        // Skipped in the layout editor preview, which then shows an empty frame.
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * Creates a new GuideView.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * Inflates first_guide with attachToRoot true, so its views become children of this
     * FrameLayout. guideText can only be found after inflation.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.first_guide, this, true);
        guideText = (TextView)findViewById(R.id.first_guide_textView1);
    }

}
