/*
 * Shows the saved lighting scenes for a group of devices in a three-column grid, and lets the user
 * add, apply, rename, edit and delete them. onCreateView reads the device ids and the device type
 * from the fragment arguments and then calls loadScenes. The other methods look up scenes by grid
 * position in the scenes list that loadScenes fills. Applying a scene turns the stored per-device
 * settings into CommandBuilder byte commands and sends them through DeviceManager. A new scene is
 * built in steps through onActivityResult: an image is read from a temp file or a picked Uri, may
 * be cropped, and is saved as that scene's bitmap before SceneActivity or a naming dialog follows.
 */
package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.DeviceState;
import com.Welrerio.BluetoothLigthDark.Data.LampDataStore;
import com.Welrerio.BluetoothLigthDark.Data.SceneData;
import com.Welrerio.BluetoothLigthDark.Data.SceneStore;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.adapters.SceneAdapter;
import com.Welrerio.BluetoothLigthDark.adapters.SceneClickListener;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.imagecrop.utils.ImageCropper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import smb.android.controls.SMBFragmentActivity;

public class LEDSceneFragment extends LEDControlFragmentBase {
    LinearLayout layoutRoot;
    private GridView gridView;
    Context context;
	/**
	 * Filled by loadScenes. Adapter positions index into it. After a full loadScenes, its last
	 * element is the blank SceneData appended there.
	 */
	ArrayList scenes;
	/**
	 * Taken from the arguments. It chooses which CommandBuilder command each apply method builds;
	 * a type not listed in a branch sends nothing.
	 */
	int deviceType;
	/**
	 * Passed as-is to SceneActivity. deviceIds holds the same ids as an array for sending commands
	 * and for the applyScene loop.
	 */
	ArrayList deviceUniIds;
	String[] deviceIds;
	private SceneAdapter sceneAdapter; 
	LEDSceneFragment self = this;
	/**
	 * The scene being created. It is set in addScene and gets its bitmap in the results for codes
	 * 1 and 5. On code 4 it is stored when isSave is set, or dropped otherwise.
	 */
	SceneData editingScene;
	boolean cameraPermissionGranted = true;
    
    /**
     * Splits the packed ARGB color into 0..255 channels and drops alpha. For example, Color.YELLOW
     * gives red 255, green 255, blue 0. Type 3 gets an RGB command, the five listed types a color
     * command, and type 68 an RGBW command with white 0 sent to every id in deviceIds instead of
     * only uniId.
     */
    void applyColor(int c, String uniId) {
        int red = Color.red(c);
        int green = Color.green(c);
        int blue = Color.blue(c);
    	if (deviceType == 3) {
			byte[] command = CommandBuilder.buildRgbCommand(red, green, blue);
			DeviceManager.getInstance().sendCommand(uniId, command);
        }
        else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
            byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
            DeviceManager.getInstance().sendCommand(uniId, command);
        }
        else if (deviceType == 68) {
            byte[] command = CommandBuilder.buildRgbwCommand(red, green, blue, 0, (byte)0xF0);
            DeviceManager.getInstance().sendCommand(deviceIds, command);
        }
    }
	
	/**
	 * Handed to every SceneAdapter that loadScenes builds.
	 */
	SceneClickListener sceneClickListener = new SceneListListener(this);

	// Creates a new scene and lets the user choose the picture source (gallery or camera)
	void addScene() {
		// A random UUID keys the bitmap file and lamp settings of this scene before it is ever
		// stored; white is its default color.
		editingScene = new SceneData();
		editingScene.setUniId(UUID.randomUUID().toString());
		editingScene.setColor(Color.WHITE);
		// The source popup appears only when external storage is mounted, since both the temp
		// image files and the scene pictures live there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ArrayList items = new ArrayList();
			// The two sources carry ids 2 and 1; PhotoSourcePopup gets this fragment to act on the
			// chosen item.
			items.add(new ListValueItem(2, (String) context.getText(R.string.scene_profiles_selectedepot)));
			items.add(new ListValueItem(1, (String) context.getText(R.string.scene_profiles_selectecamera)));
			ListPopup popup = new PhotoSourcePopup(this, context);
			popup.setItems(items);
			popup.show(layoutRoot);
		}
		else {
			Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
		}
	}

	// Sends the stored per-device settings of a scene, or the scene color when a device has none
	void applyScene(int position) {
		LampDataStore store = new LampDataStore(context);
		for (String uniId : deviceIds) {
			// Looks up the setting by scene id and device id. A null result makes that device fall
			// back to the scene's own color.
			DeviceState setting = store.findLamp(((SceneData) scenes.get(position)).getUniId(), uniId);
			if (setting != null) {
				// Mode 1 holds a color and mode 2 a white level; any other mode sends nothing to
				// that device.
				if (setting.getMode() == 1) {
					applyColor(setting.getColor(), uniId);
				}
				else if (setting.getMode() == 2) {
					int level = setting.getWhiteLevel();
					if (deviceType == 4) {
						byte[] command = CommandBuilder.buildRgbwCommand(0, 0, 0, level);
						DeviceManager.getInstance().sendCommand(uniId, command);
					}
					else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
						byte[] command = CommandBuilder.buildWarmWhiteCommand(level);
						DeviceManager.getInstance().sendCommand(uniId, command);
					}
					else if (deviceType == 2 || deviceType == 18) {
						// Types 2, 18, 34 and 50 all use the CCT command with a second value of 0.
						byte[] command = CommandBuilder.buildCctCommand(level, 0);
						DeviceManager.getInstance().sendCommand(uniId, command);
					}
					else if (deviceType == 34 || deviceType == 50) {
						byte[] command = CommandBuilder.buildCctCommand(level, 0);
						DeviceManager.getInstance().sendCommand(uniId, command);
					}
					else if (deviceType == 68) {
						byte[] command = CommandBuilder.buildRgbwCommand(0, 0, 0, level, (byte)0x0F);
						DeviceManager.getInstance().sendCommand(deviceIds, command);
					}
				}
			}
			else {
				applyColor(((SceneData) scenes.get(position)).getColor(), uniId);
			}
		}
	}

	/**
	 * The dialog starts from the current name, and SceneRenameCallback gets the position so it can
	 * apply the new one.
	 */
	void renameScene(int position) {
		((SMBFragmentActivity) self.getActivity()).showInputDialog("Rename", "", ((SceneData) scenes.get(position)).getName(), new SceneRenameCallback(this, position));
	}

	void editScene(int position) {
		Intent i = new Intent(context, SceneActivity.class);
		i.putStringArrayListExtra("DeviceUniIDs", deviceUniIds);
		i.putExtra("SceneUniId", ((SceneData) scenes.get(position)).getUniId());
		i.putExtra("SceneName", ((SceneData) scenes.get(position)).getName());
		i.putExtra("DeviceType", deviceType);
		// Request code 3 brings control back to onActivityResult, which reloads only when the
		// background picture changed.
		startActivityForResult(i, 3);
	}

	/**
	 * Removes the scene record, its bitmap file and its per-lamp settings, all keyed by the scene
	 * id, then reloads so the grid and positions match storage again.
	 */
	void deleteScene(int position) {
		new SceneStore(context).deleteScene(((SceneData) scenes.get(position)).getUniId());
		File appFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		AppPreferences.getInstance().deleteSceneBitmap(((SceneData) scenes.get(position)).getUniId(), appFolder);
		new LampDataStore(context).deleteSceneSettings(((SceneData) scenes.get(position)).getUniId());
		loadScenes();
	}
	
	/**
	 * Rebuilds scenes and a fresh adapter. With no stored scenes on the first launch, it seeds
	 * three scenes whose bitmaps come from the assets. With stored scenes, it sorts them using
	 * SceneOrderComparator.
	 */
	void loadScenes() {
		SceneStore store = new SceneStore(context);
		scenes = store.getScenes();
		if (scenes == null) {
			scenes = new ArrayList();
		}
		if(scenes.size() <= 0){
			// An empty list after the first launch stays empty, so only the blank entry added
			// below reaches the grid.
			if (AppPreferences.getInstance().isFirstLaunch("LEDSceneFragment") ==false){
				
			}
			else {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					File appFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					// Without a pictures folder the method returns here, before any adapter is
					// set.
					if(appFolder == null) {
						Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
						return;
					}
					InputStream is = null; 
					AssetManager am = context.getAssets();
					
					SceneData scene1 = new SceneData();
					scene1.setUniId(UUID.randomUUID().toString());
					scene1.setColor(Color.WHITE);
					scene1.setName("coral");
					scene1.setDate(new Date((new java.util.Date()).getTime()));
					scenes.add(scene1);
					// An asset that cannot be opened is only logged; the scene is still saved, but
					// without a bitmap.
					try {
						is = am.open("scene1.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPreferences.getInstance().saveSceneBitmap(scene1.getUniId(), b, appFolder);						
					} catch (IOException e) {
						e.printStackTrace();
					}
					SceneData scene2 = new SceneData();
					scene2.setUniId(UUID.randomUUID().toString());
					scene2.setColor(Color.YELLOW);
					scene2.setName("dusk");
					scene2.setDate(new Date((new java.util.Date()).getTime()));
					scenes.add(scene2); 
					try {
						is = am.open("scene2.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPreferences.getInstance().saveSceneBitmap(scene2.getUniId(), b, appFolder);					
					} catch (IOException e) {
						e.printStackTrace();
					}
					SceneData scene3 = new SceneData();
					scene3.setUniId(UUID.randomUUID().toString());
					scene3.setColor(Color.BLUE);
					scene3.setName("steppe");
					scene3.setDate(new Date((new java.util.Date()).getTime()));
					scenes.add(scene3);
					try {
						is = am.open("scene3.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPreferences.getInstance().saveSceneBitmap(scene3.getUniId(), b, appFolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Seeding is marked done only after the three scenes are stored, and only in
					// this mounted-storage branch.
					store.saveScene(scene1);
					store.saveScene(scene2);
					store.saveScene(scene3);
					AppPreferences.getInstance().setLaunched("LEDSceneFragment");
				}
				else {
					Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else {
			Collections.sort(scenes, new SceneOrderComparator(this));
		}
		
		// One empty SceneData follows the real scenes, so the adapter receives one more item than
		// was stored.
		scenes.add(new SceneData());
		sceneAdapter = new SceneAdapter(context,sceneClickListener,scenes); 
		gridView.setAdapter(sceneAdapter);   
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 reads temp.jpg from the external storage root and stores it as the new scene's
		// bitmap. It then deletes the temp file and opens SceneActivity for that scene with code
		// 4.
		if (requestCode == 1) {
	   		  File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
	   		  Uri uri = Uri.fromFile(temp);
	   		  try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				temp.delete();
				File appFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				AppPreferences.getInstance().saveSceneBitmap(editingScene.getUniId(), bitmap, appFolder);
				Intent i = new Intent(context,SceneActivity.class);
				i.putStringArrayListExtra("DeviceUniIDs", deviceUniIds); 
				i.putExtra("SceneUniId", editingScene.getUniId());
				i.putExtra("SceneName", editingScene.getName());
				i.putExtra("DeviceType", deviceType);
				startActivityForResult(i, 4);
	   		  } catch (IOException e) {
				e.printStackTrace();
			  }
	   	  }
	  	  else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
	   		  Uri fromFile = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
	   		  Uri toFile   = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg"));	
	   		  Intent intent = ImageCropper.createCropIntent(fromFile, toFile);
	   		  startActivityForResult(intent, 5);
	   	  }
	  	  else if (requestCode == 3) {
	   		  // Code 3 returns from editScene; the grid reloads only when resultCode is 3 and the
	   		  // background bitmap changed.
	   		  if (resultCode == 3){
	   			if (data.getBooleanExtra("isBackgroundBitmapChange", false)){
	   				loadScenes();
	   			}
	   		  }
	   	  }
	  	  else if (requestCode == 4) {
	   		  // Code 4 returns from SceneActivity for a new scene. With isSave, editingScene is
	   		  // stamped with the current time, stored and shown. Otherwise its saved bitmap is
	   		  // deleted and the draft is dropped. A null intent leaves everything unchanged.
	   		  if (data != null){
	   			if (data.getBooleanExtra("isSave", false)){
	   				editingScene.setDate(new Date((new java.util.Date()).getTime()));
	   				new SceneStore(context).saveScene(editingScene);
	   				loadScenes();
		   		}
		   		else {
		   			File appFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		   			AppPreferences.getInstance().deleteSceneBitmap(editingScene.getUniId(), appFolder);
		   			editingScene = null;
		   		}
	   		 }
	   	 }
	  	 else if (requestCode == 5) {
		   		  // Code 5 follows a crop. The uncropped temp.jpg is removed first, then temp1.jpg
		   		  // is read, saved as the scene bitmap and deleted.
		   		  File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		   		  if (file.exists()){
		   			file.delete();
		   		  }
		   		  file = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
		   		  Uri uri = Uri.fromFile(file);
		   		  try (InputStream in = context.getContentResolver().openInputStream(uri)) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					file.delete();
					File appFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					AppPreferences.getInstance().saveSceneBitmap(editingScene.getUniId(), bitmap, appFolder);
					String title = (String) context.getText(R.string.scene_createScene); 
					String message = (String) context.getText(R.string.scene_SceneName);
					String defaultSceneName = (String) context.getText(R.string.scene_newScene);
					EditText input = new EditText(context);
					input.setText(defaultSceneName);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);     
					builder.setTitle(title);
					builder.setMessage(message);
					builder.setView(input);    
					// The name typed into the prefilled EditText goes to SceneNameConfirmListener;
					// Cancel leaves the saved bitmap and editingScene as they are.
					builder.setPositiveButton(R.string.str_confirm, new SceneNameConfirmListener(this,input));
					builder.setNegativeButton(R.string.str_cancel, null);
					builder.show();								
		   		  } catch (IOException e) {
					e.printStackTrace();
				  }
	   		  }
	   		  else if (requestCode == 25 && data != null) {
	   			 // Code 25 gets a content Uri and reads its file path from the MediaStore DATA
	   			 // column. That file is cropped into temp1.jpg, which again ends at code 5. A null
	   			 // cursor, empty row or missing column stops here without a message.
	   			 Uri uri = data.getData();
	   			 String[] proj = { MediaStore.Images.Media.DATA }; 
	   			 Cursor actualimagecursor = context.getContentResolver().query(uri,proj,null,null,null); 
	   			 if (actualimagecursor != null){
                     int column = actualimagecursor.getColumnIndex(proj[0]);
                     String img_Path = actualimagecursor.moveToFirst() && column >= 0 ? actualimagecursor.getString(column) : null;
                     actualimagecursor.close();
                     if (img_Path != null) { 
                    	 File selectedFile = new File(img_Path);
         		   	     Uri fromFile = Uri.fromFile(selectedFile);
         		   	     Uri toFile   = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg"));	
         		   	     Intent intent = ImageCropper.createCropIntent(fromFile, toFile);
         		   	     startActivityForResult(intent, 5);
                     }
	   			  }
	   		  }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_scene, null);
		context = getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			this.deviceUniIds = bundle.getStringArrayList("DeviceUniIDs");
			// sendCommand is called with this String array, so the id list is copied once here.
			deviceIds = new String[this.deviceUniIds.size()];
			deviceIds = (String[]) this.deviceUniIds.toArray(this.deviceIds);
			
			deviceType = bundle.getInt("DeviceType");
		}
		
		gridView = (GridView) view.findViewById(R.id.fragment_scene_gridView1);
		layoutRoot = (LinearLayout) view.findViewById(R.id.fragment_scene_layoutRoot);
		DisplayMetrics dm = new DisplayMetrics();    
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// Each column takes a third of the screen width; for example, 1080 px gives 360 px
		// columns.
		gridView.setColumnWidth(dm.widthPixels / 3);
		
		// loadScenes needs gridView and the arguments, so it runs only after both are set.
		loadScenes();

		LEDControlTabFragmentActivityBase activity = (LEDControlTabFragmentActivityBase)self.getActivity();
  	  	// The camera permission is requested with code 111 only when it is missing, and
  	  	// CameraPermissionCallback gets the answer.
  	  	if (activity.hasPermission(Manifest.permission.CAMERA) == false) {
  	  		activity.requestPermission(Manifest.permission.CAMERA, self.getActivity().getString(R.string.permission_camere), 111, new CameraPermissionCallback(this));
        }
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
