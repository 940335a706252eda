/*
 * Shows the help page from a bundled HTML asset in a WebView, with the app version below it, and
 * hands the back button and version label to listener classes. The launching intent's update flag
 * is read into fromUpdate, defaulting to false.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Common.App;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpActivity extends SMBActivityBase {

    HelpActivity self = this;

    private boolean fromUpdate;

    AutofitTextView titleView;
    WebView webView;
    TextView versionView;
    ImageButton backButton;

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        fromUpdate = getIntent().getBooleanExtra("update", false);

        titleView = (AutofitTextView) findViewById(R.id_activity_help.tvTitle);
        webView = (WebView) findViewById(R.id_activity_help.webView1);
        versionView = (TextView) findViewById(R.id_activity_help.tvAppVer);
        backButton = (ImageButton)findViewById(R.id_activity_help.btnBack);

        backButton.setOnClickListener(new HelpBackClickListener(this));
        versionView.setOnClickListener(new AppVersionClickListener(this));

        // The asset file name comes from a string resource, so the page follows the resource set
        // for the current locale.
        String helpFile = "file:///android_asset/" +  getString(R.string.HelpValue_HelpFile);
            webView.loadUrl(helpFile);

        // The version shown is App's versionName, after the localized label.
        versionView.setText(getString(R.string.HELP_App_version) + " " + App.getInstance().versionName);
    }

}
