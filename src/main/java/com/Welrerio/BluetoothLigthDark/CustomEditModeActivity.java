/*
 * Lets the user edit one custom light mode, made of a name, a speed, one of three change styles
 * and a row of colour slots, and preview it on the chosen devices. onCreate reads the target ids
 * and an optional mode id from the intent, looks up or creates the mode, and loadMode copies it
 * into the widgets. sendPreview and saveMode both read the live widget state. The first turns it
 * into a device command without touching the mode; the second writes it into the mode, persists it
 * and closes the screen.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.Data.ModeColorStep;
import com.Welrerio.BluetoothLigthDark.Data.ModeListSaver;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.Data.ModeSaver;
import com.Welrerio.BluetoothLigthDark.View.Color16View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class CustomEditModeActivity extends SMBActivityBase {
    
    ImageButton backButton;
    AutofitTextView titleView;
    Button saveButton;
    EditText nameEdit;
    Color16View colorView;

    RadioGroup modeGroup;
    RadioButton gradualButton;
    RadioButton jumpButton;
    RadioButton strobeButton;

    TextView speedValueView;
    SeekBar speedSeekBar;

    /**
     * Every preview command goes to all of these ids.
     */
    String[] deviceUniIds;
    int deviceType;
    String title;
    /**
     * Set once in onCreate and non-null after it; saveMode changes it in place.
     */
    CustomMode mode;
    
    /**
     * Any checked id other than the three known buttons falls through to MODE_NONE.
     */
    final int getSelectedModeType() {
        if (modeGroup.getCheckedRadioButtonId() == R.id_activity_custom_mode.rb_Gradual) {
            return ModeLookup.MODE_GRADUAL;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id_activity_custom_mode.rb_Juimp) {
            return ModeLookup.MODE_JUMP;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id_activity_custom_mode.rb_Strobe) {
            return ModeLookup.MODE_STROBE;
        } else {
            return ModeLookup.MODE_NONE;//表示什么都没选。
        }
    }

    /**
     * Slot i shows step i + 1 because steps are numbered from 1. A slot with no step keeps the
     * colour it had. A mode type outside the three known ones leaves the radio selection as it
     * was.
     */
    private void loadMode(CustomMode mode) {
        nameEdit.setText(this.mode.getName());

        speedSeekBar.setProgress(mode.getSpeed());
        speedValueView.setText(String.valueOf(mode.getSpeed()));

        if (mode.getModeType() == ModeLookup.MODE_GRADUAL) {
            gradualButton.setChecked(true);
        } else if (mode.getModeType() == ModeLookup.MODE_JUMP) {
            jumpButton.setChecked(true);
        } else if (mode.getModeType() == ModeLookup.MODE_STROBE) {
            strobeButton.setChecked(true);
        }
        int[] colors = colorView.getColors();
        for (int i = 0; i < colors.length; i++) {
            ModeColorStep step = mode.getStep(i + 1);
            if (step != null) {
                colorView.setColor(i, step.getColor());
            }
        }
    }

    void sendPreview() {
        int[] colors = colorView.getColors();
        int progress = speedSeekBar.getProgress();
        int modeType = getSelectedModeType();
        // Scale the 0-100 seek bar value to the device speed range 0-30.
        byte[] data = CommandBuilder.buildCustomModeCommand(colors, Math.round(progress * 1.0F / 100.0F * 30.0F), modeType);
        DeviceManager.getInstance().sendCommand(deviceUniIds, data);
    }

    /**
     * Speed is stored as the raw 0-100 progress, not the 0-30 value that sendPreview sends.
     * Existing steps are recoloured in place. A slot without a step gets a new one numbered i + 1
     * and tied to the mode's UniId, so every slot has a step after saving.
     */
    void saveMode() {
        mode.setName(nameEdit.getText().toString());
        mode.setSpeed(speedSeekBar.getProgress());
        mode.setModeType(getSelectedModeType());
        int[] colors = colorView.getColors();
        for (int i = 0; i < colors.length; i++) {
            ModeColorStep step = mode.getStep(i + 1);
            if (step != null) {
                step.setColor(colors[i]);
            } else {
                ModeColorStep newStep = ModeLookup.createStep(colors[i], i + 1, mode.getUniId());
                mode.steps.add(newStep);
            }
        }
        // The mode and its step list are saved separately, and the screen closes only after both.
        new ModeSaver(this).save(mode);
        new ModeListSaver(this).save(mode.steps);
        Toast.makeText(this, getString(R.string.str_SaveSuccessfull), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_mode);

        // Without a DeviceManager the screen goes back to the device list, clearing activities
        // above it. It returns before any view is looked up.
        if (DeviceManager.getInstance() == null) {
            Intent intent = new Intent(this, DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        backButton = (ImageButton)findViewById(R.id_activity_custom_mode.btnBack);
        titleView = (AutofitTextView) findViewById(R.id_activity_custom_mode.tvTitle);
        saveButton = (Button) findViewById(R.id_activity_custom_mode.btnSave);
        
        nameEdit = (EditText)findViewById(R.id_activity_custom_mode.txtName);

        colorView = (Color16View) findViewById(R.id_activity_custom_mode.colorView1);

        modeGroup = (RadioGroup) findViewById(R.id_activity_custom_mode.radioGroup1);
        gradualButton = (RadioButton) findViewById(R.id_activity_custom_mode.rb_Gradual);
        jumpButton = (RadioButton) findViewById(R.id_activity_custom_mode.rb_Juimp);
        strobeButton = (RadioButton) findViewById(R.id_activity_custom_mode.rb_Strobe);

        speedValueView = (TextView) findViewById(R.id_activity_custom_mode.tvSpeedValue);
        speedSeekBar = (SeekBar) findViewById(R.id_activity_custom_mode.seekBarSpeed);
        speedSeekBar.setOnSeekBarChangeListener(speedListener);

        backButton.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new ModeSaveClickListener(this));

        // The default is checked before the listener is attached, so it does not fire it; loadMode
        // runs later with every listener in place.
        modeGroup.check(R.id_activity_custom_mode.rb_Gradual);
        modeGroup.setOnCheckedChangeListener(new ModeCheckListener(this));

        colorView.setColorListener(new ColorSelectListener(this));

        // The caller must supply this list; the keys match those
        // DeviceListActivity.openControlActivity writes, and DeviceType falls back to 20.
        ArrayList<String> list = getIntent().getStringArrayListExtra("DeviceUniIDs");
        deviceUniIds = new String[list.size()];
        this.deviceUniIds = list.toArray(this.deviceUniIds);
        title = getIntent().getStringExtra("Title");
        deviceType = getIntent().getIntExtra("DeviceType", 20);

        String modeUniID = getIntent().getStringExtra("modeUniID");
        if (modeUniID == null || modeUniID.equals("")) {
            titleView.setText(getString(R.string.java_Newmode));
        } else {
            titleView.setText("");
        }

        if (modeUniID != null && !modeUniID.equalsIgnoreCase("")) {
            mode = ModeLookup.findMode(this, modeUniID);//如果是合法的UniID，则显示以前的设置。
        }

        // Reached when no id was given or the lookup found nothing; the name is a localized prefix
        // plus month-day and 12-hour time.
        if (mode == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd hh:mm");
            mode = ModeLookup.createMode(getString(R.string.str_custom_mode) + formatter.format(new Date()));
        }

        loadMode(mode);
        
    }

    /**
     * Initialized with the object, so it exists before onCreate attaches it to the seek bar.
     */
    SeekBar.OnSeekBarChangeListener speedListener = new ModeSpeedChangeListener(this);

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

}
