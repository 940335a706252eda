/*
 * One listener serves every row of the help menu and dispatches on the clicked view's id.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * The help menu's rows: manual, FAQ and support open their page in the HTML screen (codes 101,
 * 102, 103); video, buy and developer open their web page; back closes the menu.
 */
class HelpItemClickListener implements View.OnClickListener {

    private final HelpActivityForRyanSchultze activity;

    HelpItemClickListener(HelpActivityForRyanSchultze activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.help_ryan_manual) {
            // The code passed to openHtmlHelp picks the page, and the three rows use consecutive
            // codes.
            activity.openHtmlHelp(101);
        } else if (id == R.id.help_ryan_faq) {
            activity.openHtmlHelp(102);
        } else if (id == R.id.help_ryan_tech_support) {
            activity.openHtmlHelp(103);
        } else if (id == R.id.help_ryan_youtube) {
            // Links come from string resources, so they can change without touching this code.
            activity.openUrl(activity.getString(R.string.help_url_video));
        } else if (id == R.id.help_ryan_buynow) {
            activity.openUrl(activity.getString(R.string.help_url_buy));
        } else if (id == R.id.help_ryan_develop) {
            activity.openUrl(activity.getString(R.string.help_url_developer));
        } else if (id == R.id.help_ryan_btnBack) {
            // A view with any other id is ignored.
            activity.finish();
        }
    }
}
