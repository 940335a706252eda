/*
 * Shows one of three bundled HTML help pages in a WebView and hands any link tapped inside the
 * page to an external browser. onCreate reads the page choice from the launching intent, sets the
 * title and loads the asset, then installs a WebViewClient whose URL override calls openInBrowser,
 * which uses canHandleIntent to decide whether to keep the stock browser component or let the
 * system choose.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import smb.android.controls.SMBActivityBase;

/**
 * 帮助文件显示
 */
public class HelpActivityForRyanSchultzeHtml extends SMBActivityBase{

	HelpActivityForRyanSchultzeHtml activity = this;
	private WebView webView;
	private TextView titleView;
	/**
	 * Page selector taken from the "HtmlCode" extra: 101, 102 or 103, and 0 when the extra is
	 * absent.
	 */
	private int htmlCode;

	// 使用系统浏览器打开链接
	private void openInBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Pins the intent to the stock browser activity when it is installed; otherwise the
		// system picks a handler.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		// If no installed activity answers the pinned component, clearing it turns the intent back
		// into an implicit ACTION_VIEW that any handler can take.
		if(!canHandleIntent(this, intent))
			intent.setComponent(null);
		startActivity(intent);
	}
		
	/**
	 * 是否有匹配的活动可以响应
	 */
	public static boolean canHandleIntent(Context context,Intent intent)
	{
        PackageManager packageManager = context.getPackageManager();
        // Returns true when at least one activity matches, so an explicit component that is not
        // installed gives an empty list and false.
        if(packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size()>0)
        	return true;
        else 
        	return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_ryanschultze_html);
		
		Intent intent = getIntent();
		htmlCode = intent.getIntExtra("HtmlCode", 0);
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.help_ryan_html_btnBack);
		titleView = (TextView)findViewById(R.id.help_ryan_html_tvTitle);
		
		webView = (WebView)findViewById(R.id.help_ryan_html_webView1);
		btnBack.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		
		
		// Stays empty for any other code, in which case the title keeps its layout text and only
		// the asset root path is loaded.
		String htmlFile = "";
		
		if(htmlCode == 101){
			titleView.setText("Manual");
			htmlFile = "help_Manual_client.htm";
		}else if(htmlCode == 102){
			titleView.setText("FAQ");
			htmlFile = "help_FAQ_client.htm";
		}else if(htmlCode == 103){
			titleView.setText("Tech Support");
			htmlFile = "help_TechnicalSupport_client.htm";
		}
		
		//指定Html页面文件路径

		String path_root = "file:///android_asset/";
		String htmlPath = path_root + htmlFile;

		//加载该路径下指定Html文件
		webView.loadUrl(htmlPath); 		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// A null URL is left to the WebView; every other link opens externally, and
				// returning true keeps the WebView from navigating to it.
				if(url == null)
					return false;
				openInBrowser(url);
				return true;
			}
		});
		 		
	}
	


}
