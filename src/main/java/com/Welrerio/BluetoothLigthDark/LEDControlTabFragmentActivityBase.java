/*
 * Shared base activity for the tabbed light-control screens. onCreate reads the device ids and
 * title from the intent and sets up the FragmentTabHost and header. It then calls the subclass's
 * initContent, where addTab can register tabs before they are counted. Next it moves the TabWidget
 * into a TabScrollView and sizes the tabs so that at most five fit the screen width, and the
 * arrows and scrollToTab handle wider strips. It also tracks one pending runtime-permission
 * request and passes the system answer to the stored PermissionCallback.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceCommandSender;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.UserControl.LEDHeadView;
import com.Welrerio.BluetoothLigthDark.View.GuideView;
import com.Welrerio.BluetoothLigthDark.model.ActionCallback;
import com.ble.device.RFStarDevice;

import java.util.ArrayList;
import java.util.List;

import smb.android.controls.SMBFragmentActivity;

public abstract class LEDControlTabFragmentActivityBase extends SMBFragmentActivity {
	private String title;
	String[] deviceUniIds;

	FragmentTabHost tabHost;
	FrameLayout tabContainer;
	HorizontalScrollView tabScrollView;
	ImageView leftArrow;
	ImageView rightArrow;
	LEDHeadView headView;
	GuideView guideView;

	int tabWidth;
	int tabCount;
	int screenWidth = 0;
	int tabOffset = 0;
	int scrollTarget;

	String lastTag = "";
	long lastTime = 0;
	/**
	 * Code of the latest requestPermission call; onRequestPermissionsResult ignores answers that
	 * carry any other code.
	 */
	int permissionRequestCode = 0;

	ActionCallback callback;

	Runnable scrollRunnable = new TabScrollRunnable(this);

	Handler handler = new TabHandler(this);

	private LayoutInflater inflater;

	LEDControlTabFragmentActivityBase activity = this;
	/**
	 * Tags of the tabs, in the order addTab added them.
	 */
	ArrayList tabIds = new ArrayList();

	// Shows the left/right arrows depending on how far the tab strip is scrolled
	static void updateArrows(LEDControlTabFragmentActivityBase base, int scrollX) {
		View tabWidget = base.tabHost.getTabWidget();
		// Does nothing while the activity is finishing or before the tab widget and both arrows
		// exist.
		if (!base.activity.isFinishing() && tabWidget != null && base.rightArrow != null && base.leftArrow != null) {
			// Example with 8 tabs of 216 on a 1080-wide screen: the strip is 1728 wide. scrollX 0
			// shows only the right arrow, scrollX 648 reaches the end (1728 - 648 = 1080) and
			// shows only the left arrow, and values in between show both. A strip no wider than
			// the screen shows neither arrow.
			if (tabWidget.getWidth() <= base.screenWidth) {
				base.leftArrow.setVisibility(View.GONE);
				base.rightArrow.setVisibility(View.GONE);
			} else if (scrollX == 0) {
				base.leftArrow.setVisibility(View.GONE);
				base.rightArrow.setVisibility(View.VISIBLE);
			} else if (tabWidget.getWidth() - scrollX == base.screenWidth) {
				base.leftArrow.setVisibility(View.VISIBLE);
				base.rightArrow.setVisibility(View.GONE);
			} else {
				base.leftArrow.setVisibility(View.VISIBLE);
				base.rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the ids as the current devices, shows the loading text and starts DeviceLoadTask with
	 * the same list.
	 */
	static void loadDevices(LEDControlTabFragmentActivityBase base, ArrayList list, boolean discovering) {
		DeviceManager.getInstance().setCurrentDeviceIds((List) list);
		base.showLoading(base.getString(R.string.txt_Loading));
		new DeviceLoadTask(base, list, discovering).execute();
	}

	/**
	 * Only strips of more than five tabs scroll. The target is the tab's left edge minus two tab
	 * widths, and tabs 0 and 1 use an edge of 0. With tabWidth 216, index 4 gives 864 - 432 = 432
	 * and index 1 gives -432. The work is posted to the scroll view's queue as scrollRunnable.
	 */
	static void scrollToTab(LEDControlTabFragmentActivityBase base, int index) {
		if (base.tabScrollView != null && base.tabCount > 5) {
			base.tabOffset = base.tabWidth * index;
			base.scrollTarget = (index > 1 ? base.tabOffset : 0) - base.tabWidth * 2;
			base.tabScrollView.post(base.scrollRunnable);
		}
	}

	public final LEDHeadView getHeadView() {
		return this.headView;
	}

	public final void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Once this guide has been launched before, the guide view is hidden. On the first launch the
	 * view is left as it is and the guide is marked through setLaunched.
	 */
	protected final void dismissGuide(String guideName) {
		boolean firstLaunch = AppPreferences.getInstance().isFirstLaunch(guideName);

		if (firstLaunch == false) {
			if (guideView != null) {
				guideView.setVisibility(View.GONE);
			}
		}

		if(firstLaunch == true){
			AppPreferences.getInstance().setLaunched(guideName);
		}
	}

	/**
	 * Code and callback are kept in fields, so a second call before the first answer replaces the
	 * first. Below API 23 the callback gets true at once, and it also does when the permission is
	 * already granted. Otherwise the rationale dialog appears when Android asks for one, or else
	 * the system request starts, and the answer comes back through onRequestPermissionsResult.
	 */
	protected final void requestPermission(String permission,String rationaleMessage,int requestCode,PermissionCallback callback) {
		permissionRequestCode = requestCode;
		permissionCallback = callback;

		if(android.os.Build.VERSION.SDK_INT < 23){
			if(permissionCallback != null){
				permissionCallback.onResult(true);
			}
		}else{
			int permissionResult = this.checkSelfPermission(permission);

			if(permissionResult != PackageManager.PERMISSION_GRANTED){
				if (this.shouldShowRequestPermissionRationale(permission)) {
					//这里使用自己定义的一个弹框，用来解释为什么需要这个权限
					this.showConfirmDialog("",rationaleMessage,new PermissionRationaleListener(this, permission, requestCode));
				}else{
					//弹出system弹框
					this.requestPermissions(new String[]{permission},requestCode);
				}
			}else{
				if(permissionCallback != null){
					permissionCallback.onResult(true);
				}
			}
		}

	}

	protected final boolean hasPermission(String permission) {
		if(android.os.Build.VERSION.SDK_INT < 23){
			return true;
		}else{
			int permissionResult = this.checkSelfPermission(permission);
			return permissionResult == PackageManager.PERMISSION_GRANTED;
		}
	}

	/**
	 * Default back handling, which subclasses can override; onKeyDown sends only KEYCODE_BACK
	 * here.
	 */
	protected boolean handleBackKey(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected abstract void initData();
	protected abstract void initContent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LedControl", "LEDControlTabFragmentActivityBase onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab);

		// Finishes and returns early, before any view is bound, when DeviceManager has no
		// instance.
		if(DeviceManager.getInstance() == null){
			activity.finish();
			return;
		}

		// Expects a "DeviceUniIDs" list in the intent; deviceUniIds keeps its order.
		ArrayList<String> selectedIds = getIntent().getStringArrayListExtra("DeviceUniIDs");

		deviceUniIds = new String[selectedIds.size()];
		deviceUniIds = selectedIds.toArray(deviceUniIds);

		title = getIntent().getStringExtra("Title");
		inflater = LayoutInflater.from(this);

		tabContainer = (FrameLayout) findViewById(R.id.activity_tab_linearLayout);
		guideView = (GuideView)findViewById(R.id.activity_tab_guideView1);
		guideView.setOnTouchListener(new GuideTouchListener(this));

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		leftArrow = (ImageView) findViewById(R.id_activity_tab.leftImage);
		rightArrow = (ImageView) findViewById(R.id_activity_tab.rightImage);

		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		this.tabHost
				.setOnTabChangedListener(new TabChangeListener(this));


		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);

		headView = (LEDHeadView) findViewById(R.id_activity_tab.headerView);
		headView.setTitle(title);
		headView.setHeadViewListener(new HeadViewListener(this));

		// Runs after the tab host is set up and before the tab count is read, so tabs added here
		// are counted and sized below.
		this.initContent();

		TabWidget tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		FrameLayout tabParent = (FrameLayout)tabWidget.getParent();
		tabScrollView = new TabScrollView(this,this);
		tabScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// The TabWidget is taken from its parent and put inside the scroll view, which then takes
		// its place in that parent, so the tab strip can scroll sideways.
		tabParent.removeView(tabWidget);
		tabScrollView.addView(tabWidget);

		tabParent.addView(tabScrollView);
		tabScrollView.setHorizontalScrollBarEnabled(false);

		tabCount = tabHost.getTabWidget().getChildCount();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		tabWidth = screenWidth;

		// At most five tabs share the screen: on a 1080-wide screen, 4 tabs get 270 each, while 8
		// tabs get 216 each and three start off-screen.
		if(tabCount <= 5){
			tabWidth = screenWidth / tabCount;
		}else{
			tabWidth = screenWidth / 5;
		}

		for (int i = 0; i < tabCount; i++) {
			final View tabview = tabHost.getTabWidget().getChildAt(i);
			tabview.getLayoutParams().width = tabWidth;
		}
		// With five or fewer tabs nothing scrolls, so the arrows and the guide are hidden;
		// otherwise the strip starts at the left and only the right arrow shows.
		if(tabCount <= 5)
		{
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			guideView.setVisibility(View.GONE);
		}else{
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	public final ActionCallback getCallback() {
		return this.callback;
	}

	/**
	 * Inflates an indicator with the icon and label, registers the fragment class and its argument
	 * bundle under the tag sign, and records that tag in tabIds.
	 */
	public final void addTab(String tabName, String sign, int imgid, Class<?> fragmentClass, Bundle bundle) {
		View tabView = inflater.inflate(R.layout.uc_tab_item, null);
		ImageView ivImage = (ImageView) tabView
				.findViewById(R.id_uc_tab_item.ivImage);
		TextView tvItemText = (TextView) tabView.findViewById(R.id_uc_tab_item.tvItemText);

		ivImage.setImageResource(imgid);
		tvItemText.setText(tabName);

		TabHost.TabSpec tabSpec = tabHost.newTabSpec(sign);
		tabSpec.setIndicator(tabView);

		tabHost.addTab(tabSpec, fragmentClass, bundle);
		tabIds.add(sign);
	}

	/**
	 * Looks up the first selected device, so deviceUniIds must not be empty. A model whose class
	 * is exactly RFStarDevice sends nothing; other models pass cmd to DeviceCommandSender.send.
	 */
	public final void sendDeviceMessage(String[] cmd, int type, int version)
	{
		if(DeviceManager.getInstance().getDeviceModel(deviceUniIds[0]).getClass() == RFStarDevice.class)
			return;

		if(type == 21 && version <= 5) {
			DeviceCommandSender.send(cmd);
		}else {
			DeviceCommandSender.send(cmd);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return this.handleBackKey(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	PermissionCallback permissionCallback = null;

	/**
	 * Acts only on the code stored by requestPermission and checks only the first grant result; an
	 * empty result array reports false.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == permissionRequestCode)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if(permissionCallback != null){
					permissionCallback.onResult(true);
				}
			} else {
				if(permissionCallback != null){
					permissionCallback.onResult(false);
				}
			}
		}
	}
}
