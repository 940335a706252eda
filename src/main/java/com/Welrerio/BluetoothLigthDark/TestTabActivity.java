/*
 * Sets up a FragmentTabHost from the activity_testtab layout and makes its tab strip scroll
 * horizontally. adjustTabWidths moves the TabWidget into a new HorizontalScrollView, then gives
 * each tab an equal share of the screen width, with at most five tabs sharing the width.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import smb.android.controls.SMBFragmentActivity;

public class TestTabActivity extends SMBFragmentActivity {

	private FragmentTabHost tabHost;
     private LayoutInflater inflater;   
      
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_testtab);  
          
        inflater = LayoutInflater.from(this);  
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);  
        // setup binds the host to the support fragment manager, and R.id.realtabcontent is the
        // container that receives tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);  
       
        Bundle b = new Bundle();
        b.putString("key", "COLOR");
        
        adjustTabWidths();
    }  
  
    /**
     * Inserts a scroll view at the top of the TabWidget's parent LinearLayout, moves the widget
     * into it and then sets the tab widths.
     */
    private void adjustTabWidths() {

        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
       
        //手动加入滚动条
        LinearLayout tabParent = (LinearLayout)tabWidget.getParent();
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tabParent.addView(scrollView, 0);
        // The widget has to leave its old parent before addView below, because a view can have
        // only one parent.
        tabParent.removeView(tabWidget);

        scrollView.addView(tabWidget);

        scrollView.setHorizontalScrollBarEnabled(false);

        // For example, a 1080 px wide display with 8 tabs gives 216 px each, while 3 tabs give 360
        // px; with no tabs the divisor is 1 and the loop sets nothing.
        int tabWidth;
        int tabCount = tabHost.getTabWidget().getChildCount();
        // At most five tabs share the screen width; more tabs scroll
        if(tabCount > 5) {
            tabWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth()/5;
        }
        else {
            tabWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth()/Math.max(tabCount, 1);   
        }
        
        for (int i = 0; i < tabCount; i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
        }
    }
}
