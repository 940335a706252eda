package com.Welrerio.BluetoothLigthDark.UserControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.R;

/**
 * The control screens' header: a back button on the left, the title, and the timer button on
 * the right.
 */
public class LEDHeadView extends LinearLayout {

    public interface OnHeadClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView titleView;
    private final Button rightButton;
    private OnHeadClickListener listener;

    public LEDHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button leftButton = new Button(context);
        leftButton.setId(R.id.head_btnLeft);
        leftButton.setText(R.string.head_back);
        leftButton.setOnClickListener(v -> {
            listener.onLeftClick();
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightButton = new Button(context);
        rightButton.setId(R.id.head_btnRight);
        rightButton.setText(R.string.head_timer);
        rightButton.setOnClickListener(v -> {
            listener.onRightClick();
        });
        addView(leftButton);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHeadViewListener(OnHeadClickListener listener) {
        this.listener = listener;
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.INVISIBLE);
    }
}
