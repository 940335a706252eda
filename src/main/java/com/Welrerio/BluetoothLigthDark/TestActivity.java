/*
 * Each time the activity starts, shows the current Wi-Fi SSID, BSSID and IP address in four text
 * views. A status line then gives one of four results: not connected, details incomplete, all
 * three values matching the prefixes of a particular control box, or some other Wi-Fi network.
 * AlertHelper supplies the values and IpFormatter turns the address into text.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Bundle;
import android.widget.TextView;

import com.net.wifi.AlertHelper;
import com.net.wifi.IpFormatter;

import smb.android.controls.SMBActivityBase;

public class TestActivity extends SMBActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}
	
	@Override
	protected void onStart() {
		
		// The views are looked up in onStart because the layout is already set in onCreate; they
		// are filled again on every start.
		TextView ssidText = (TextView)findViewById(R.id_activity_test.tvSSID);
		TextView bssidText = (TextView)findViewById(R.id_activity_test.tvbSSID);
		TextView ipText = (TextView)findViewById(R.id_activity_test.tvIP);
		TextView statusText = (TextView)findViewById(R.id_activity_test.tvConnectionInfo);
		
		// These empty strings are what get shown when there is no connection.
		String ssid = "";
		String bssid = "";
		String ip = "";
		
		AlertHelper alert = new AlertHelper(this);
		boolean isConnected = alert.isConnected();
		
		if(!isConnected)
		{
			ssidText.setText("SSID:" + ssid);
			bssidText.setText("BSSID:" + bssid);
			ipText.setText("IP:" + ip);
			statusText.setText("Status:" + "the user is connected to nothing");
		}
		else
		{
			ssid = alert.getSsid();
			bssid = alert.getBssid();
			// The BSSID is uppercased so the uppercase prefix check below matches either case.
			if(bssid != null)
				bssid = bssid.toUpperCase();
			ip = IpFormatter.format(alert.getIpAddress());
			
			// A null value still reaches the labels, where string concatenation prints it as
			// "null".
			if(ssid == null || ssid.isEmpty() || bssid == null || bssid.isEmpty()
					|| ip == null || ip.isEmpty())
			{
				ssidText.setText("SSID:" + ssid);
				bssidText.setText("BSSID:" + bssid);
				ipText.setText("IP:" + ip);
				statusText.setText("Status:" + "Can not detect if the user is connected to a control box");
			}
			else if(ssid.startsWith("Philips") && bssid.startsWith("AC:CF:23:") && ip.startsWith("10.10.123."))
			{
				ssidText.setText("SSID:" + ssid);
				bssidText.setText("BSSID:" + bssid);
				ipText.setText("IP:" + ip);
				statusText.setText("Status:" + "the user is connected to a Illuminate control box");
			}
			else 
			{
				ssidText.setText("SSID:" + ssid);
				bssidText.setText("BSSID:" + bssid);
				ipText.setText("IP:" + ip);
				statusText.setText("Status:the user is connected to a Wi-Fi connection that is not the Illuminate controller box.");
			}
		}
		
		
		// The base onStart runs only after all four views are filled.
		super.onStart();
	}
	
}
