/*
 * Help menu screen with manual, video, purchase, FAQ, support and developer entries. Each entry is
 * a tappable layout that shares one listener with the back button. It provides two ways out:
 * openHtmlHelp opens an in-app HTML page chosen by a numeric code, and openUrl hands a URL to
 * whatever app handles ACTION_VIEW.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Common.App;

import smb.android.controls.SMBActivityBase;

public class HelpActivityForRyanSchultze extends SMBActivityBase {

    HelpActivityForRyanSchultze self = this;
    private TextView versionView;

    void openHtmlHelp(int htmlCode) {
        Intent intent = new Intent(self, HelpActivityForRyanSchultzeHtml.class);
        // The code travels in the HtmlCode extra for the HTML help screen to read.
        intent.putExtra("HtmlCode", htmlCode);
        startActivity(intent);
    }

    void openUrl(String url) {
        // Any failure, such as no app being able to open the URL, is only printed; the user sees
        // nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_ryanschultze);
        ImageButton btnBack = (ImageButton) findViewById(R.id.help_ryan_btnBack);
        LinearLayout btnManul = (LinearLayout) findViewById(R.id.help_ryan_manual);
        LinearLayout btnYoutube = (LinearLayout) findViewById(R.id.help_ryan_youtube);
        LinearLayout btnBuyNow = (LinearLayout) findViewById(R.id.help_ryan_buynow);
        LinearLayout btnFAQ = (LinearLayout) findViewById(R.id.help_ryan_faq);
        LinearLayout btnSupport = (LinearLayout) findViewById(R.id.help_ryan_tech_support);
        LinearLayout btnDevelop= (LinearLayout) findViewById(R.id.help_ryan_develop);

        btnBack.setOnClickListener(clickListener);

        versionView = (TextView) findViewById(R.id.help_ryan_tvVer);
        // The label is a fixed English prefix, not a string resource.
        versionView.setText("Verison: " + App.getInstance().versionName);

        btnManul.setOnClickListener(clickListener);
        btnYoutube.setOnClickListener(clickListener);
        btnBuyNow.setOnClickListener(clickListener);
        btnFAQ.setOnClickListener(clickListener);
        btnSupport.setOnClickListener(clickListener);
        btnDevelop.setOnClickListener(clickListener);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it to all seven
     * views.
     */
    View.OnClickListener clickListener = new HelpItemClickListener(this);
}
