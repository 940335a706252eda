/*
 * Drives a warm-white brightness screen for one or more lights and keeps five stored levels. A hue
 * wheel, a full-off button and a full-on button each set the shared brightness field, refresh the
 * yellow preview and percentage, and call sendBrightness. sendBrightness picks a command builder
 * by the device type code passed in the fragment arguments. Tapping a preset reads its
 * AppPreferences slot and applies it, and long-pressing one writes the current brightness into it
 * and redraws that preset. onCreateView binds the views before it applies the activity's state
 * object, since applying that state moves the wheel and the preview.
 */
package com.Welrerio.LEDBluetoothV2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.LEDControlTabFragmentActivityBase;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.HueListener;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

/**
 * Warm-white control with five stored levels kept in AppPreferences slots 1..5. A tap on a preset
 * applies its level, and a long press stores the current brightness into it.
 */
public class FluxWarmWhiteFragment extends Fragment {

    /**
     * The three groups of five run in parallel: index k of each layout, image and label belongs to
     * preferences slot k. Slot lookups compare view references, not ids.
     */
    RelativeLayout presetLayout1, presetLayout2, presetLayout3, presetLayout4, presetLayout5;
    RoundedImageView presetImage1, presetImage2, presetImage3, presetImage4, presetImage5;
    TextView presetLabel1, presetLabel2, presetLabel3, presetLabel4, presetLabel5;

    /**
     * Target device ids and type code come from the fragment arguments. Without arguments they
     * stay null and 0, and type 0 matches no branch in sendBrightness, so nothing is sent.
     */
    String[] deviceIds;
    int deviceType;
    HSVBrightnessWheel hueWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    private ImageButton blackButton, warmButton;
    private LEDControlTabFragmentActivityBase activity;
    /**
     * Looked up by color in getPreviewBitmap; when the map is null or lacks the color, a new
     * bitmap is created instead.
     */
    private HashMap<Integer, Bitmap> bitmapCache;
    /**
     * State object shared with the host activity. It may be null, in which case the display starts
     * at 100% and warm-white sends do not write back.
     */
    private ColorChangeEvent deviceState;
    /**
     * Current level in 0..1. The wheel, the two buttons and applyDeviceState write it, and a long
     * press on a preset reads it; a preset tap applies its level without writing this field.
     */
    float brightness = 1.0F;

    /**
     * Redraws all five previews from their stored slots, so it needs the views bound first.
     */
    private void updateAllPreviews() {
        updatePreview(presetImage1, presetLabel1);
        updatePreview(presetImage2, presetLabel2);
        updatePreview(presetImage3, presetLabel3);
        updatePreview(presetImage4, presetLabel4);
        updatePreview(presetImage5, presetLabel5);
    }

    /**
     * Reuses a cached bitmap for color n when one exists; otherwise it asks BitmapUtils for a new
     * 200x200 one on every call.
     */
    private Bitmap getPreviewBitmap(int n) {
        if (bitmapCache != null && bitmapCache.containsKey(n)) {
            return bitmapCache.get(n);
        }
        return BitmapUtils.createColorBitmap(200, 200, n);
    }

    /**
     * An empty slot (negative level) gets a transparent image and keeps its old label text. A
     * stored level gets yellow with its rounded percent, e.g. 0.456 becomes 46%.
     */
    private void updatePreview(ImageView previewImage, TextView brightnessLabel) {
        float level = loadStoredLevel(previewImage);
        if (level < 0.0F) {
            previewImage.setImageBitmap(BitmapUtils.createColorBitmap(200, 200, Color.TRANSPARENT));
        } else {
            previewImage.setImageBitmap(getPreviewBitmap(Color.YELLOW));
            brightnessLabel.setText(String.valueOf(Math.round(level * 100.0F)) + "%");
        }
    }

    /**
     * Maps a preset image to slot 1..5 by reference and reads that slot. Any other view returns
     * -1, which callers treat like an empty slot.
     */
    private float loadStoredLevel(ImageView previewImage) {
        float level = -1.0F;
        if (previewImage == presetImage1) {
            level = AppPreferences.getInstance().getSavedBrightness(1);
        } else if (previewImage == presetImage2) {
            level = AppPreferences.getInstance().getSavedBrightness(2);
        } else if (previewImage == presetImage3) {
            level = AppPreferences.getInstance().getSavedBrightness(3);
        } else if (previewImage == presetImage4) {
            level = AppPreferences.getInstance().getSavedBrightness(4);
        } else if (previewImage == presetImage5) {
            level = AppPreferences.getInstance().getSavedBrightness(5);
        }
        return level;
    }

    /**
     * Finds every view, then wires the buttons, the wheel and the preset click and long-click
     * handlers. All of these handlers use the fields set here, so this must run before any of them
     * can fire.
     */
    private void bindViews(View rootView) {
        presetLabel1 = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvfish_cs1);
        presetLabel2 = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvfish_cs2);
        presetLabel3 = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvfish_cs3);
        presetLabel4 = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvfish_cs4);
        presetLabel5 = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvfish_cs5);
        presetLayout1 = (RelativeLayout) rootView.findViewById(R.id_fragment_warmwhite.layoutfish_cs1);
        presetLayout2 = (RelativeLayout) rootView.findViewById(R.id_fragment_warmwhite.layoutfish_cs2);
        presetLayout3 = (RelativeLayout) rootView.findViewById(R.id_fragment_warmwhite.layoutfish_cs3);
        presetLayout4 = (RelativeLayout) rootView.findViewById(R.id_fragment_warmwhite.layoutfish_cs4);
        presetLayout5 = (RelativeLayout) rootView.findViewById(R.id_fragment_warmwhite.layoutfish_cs5);
        presetImage1 = (RoundedImageView) rootView.findViewById(R.id_fragment_warmwhite.ivfish_cs1);
        presetImage2 = (RoundedImageView) rootView.findViewById(R.id_fragment_warmwhite.ivfish_cs2);
        presetImage3 = (RoundedImageView) rootView.findViewById(R.id_fragment_warmwhite.ivfish_cs3);
        presetImage4 = (RoundedImageView) rootView.findViewById(R.id_fragment_warmwhite.ivfish_cs4);
        presetImage5 = (RoundedImageView) rootView.findViewById(R.id_fragment_warmwhite.ivfish_cs5);
        hueWheel = (HSVBrightnessWheel) rootView.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        colorPreview = (BorderTextView) rootView.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
        lightValueText = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvLightValue);
        blackButton = (ImageButton) rootView.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
        warmButton = (ImageButton) rootView.findViewById(R.id_fragment_warmwhite.imgbtnWarm);

        // Full off sets level 0 and puts the wheel at 0 degrees. sendBrightness still raises the
        // sent level to 0.01 for every type except 84.
        blackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                brightness = 0.0f;
                hueWheel.setHue(0);
                updateBrightnessDisplay(brightness);
                sendBrightness(brightness);
            }
        });

        // Full on sets level 1 and puts the wheel at 180 degrees, the point where the wheel
        // mapping peaks.
        warmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                brightness = 1.0f;
                hueWheel.setHue(180);
                updateBrightnessDisplay(brightness);
                sendBrightness(brightness);
            }
        });

        hueWheel.setListener(new HueListener() {
            @Override
            public void onHueChanged(int angle) {
                // both halves of the wheel map onto 0..1, peaking at 180 degrees
                float f;
                // Angles above 180 fold back: 270 gives (180 - 90) / 180 = 0.5, the same as 90,
                // and 360 gives 0.
                if (angle > 180) {
                    f = (float) (180 - (angle - 180)) / 180.0F;
                } else {
                    f = (float) angle / 180.0F;
                }
                // Stored before sending so that a later long press on a preset saves this value.
                brightness = f;
                sendBrightness(f);
                updateBrightnessDisplay(f);
            }
        });

        // One click handler serves all five presets, and onPresetSelected tells them apart by
        // reference.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                onPresetSelected((RelativeLayout) v);
            }
        };
        presetLayout1.setOnClickListener(onClickListener);
        presetLayout2.setOnClickListener(onClickListener);
        presetLayout3.setOnClickListener(onClickListener);
        presetLayout4.setOnClickListener(onClickListener);
        presetLayout5.setOnClickListener(onClickListener);

        // Returning true consumes the long press, so the click handler does not also apply the
        // preset. False is reached only for a view that is not one of the five layouts.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (v == presetLayout1) {
                    saveCurrentLevel(FluxWarmWhiteFragment.this.presetImage1, FluxWarmWhiteFragment.this.presetLabel1);
                    return true;
                } else if (v == presetLayout2) {
                    saveCurrentLevel(FluxWarmWhiteFragment.this.presetImage2, FluxWarmWhiteFragment.this.presetLabel2);
                    return true;
                } else if (v == presetLayout3) {
                    saveCurrentLevel(FluxWarmWhiteFragment.this.presetImage3, FluxWarmWhiteFragment.this.presetLabel3);
                    return true;
                } else if (v == presetLayout4) {
                    saveCurrentLevel(FluxWarmWhiteFragment.this.presetImage4, FluxWarmWhiteFragment.this.presetLabel4);
                    return true;
                } else if (v == presetLayout5) {
                    saveCurrentLevel(FluxWarmWhiteFragment.this.presetImage5, FluxWarmWhiteFragment.this.presetLabel5);
                    return true;
                } else {
                    return false;
                }
            }
        };
        presetLayout1.setOnLongClickListener(onLongClickListener);
        presetLayout2.setOnLongClickListener(onLongClickListener);
        presetLayout3.setOnLongClickListener(onLongClickListener);
        presetLayout4.setOnLongClickListener(onLongClickListener);
        presetLayout5.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Shows the level as a yellow preview scaled by f and as a rounded percent, e.g. 0.5 gives
     * 50%.
     */
    private void updateBrightnessDisplay(float f) {
        int color = ColorUtil.applyBrightness(Color.YELLOW, f);
        colorPreview.setBackgroundColor(color);
        lightValueText.setText(String.valueOf(Math.round(f * 100.0F)) + "%");
    }

    /**
     * Stores the shared brightness field, not the value currently shown on the preset.
     */
    private void saveCurrentLevel(ImageView previewImage, TextView brightnessLabel) {
        saveLevel(previewImage, brightnessLabel, brightness);
    }

    /**
     * Resolves the tapped layout to its slot level. An empty slot shows a hint toast and sends
     * nothing. Otherwise the wheel moves to level * 180 degrees (0.5 gives 90), and the level is
     * shown and sent.
     */
    private void onPresetSelected(RelativeLayout layout) {
        float level = -1.0F;
        if (layout == presetLayout1) {
            level = loadStoredLevel(presetImage1);
        } else if (layout == presetLayout2) {
            level = loadStoredLevel(presetImage2);
        } else if (layout == presetLayout3) {
            level = loadStoredLevel(presetImage3);
        } else if (layout == presetLayout4) {
            level = loadStoredLevel(presetImage4);
        } else if (layout == presetLayout5) {
            level = loadStoredLevel(presetImage5);
        }
        if (level < 0.0F) {
            Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
        } else {
            hueWheel.setHue(Math.round(level * 180.0F));
            updateBrightnessDisplay(level);
            sendBrightness(level);
        }
    }

    /**
     * Levels below 0.01 are raised to 0.01 for every type except 84, so only type 84 can be sent a
     * true 0. The level becomes a byte-range value by truncation: 1.0 gives 255, 0.5 gives 127 and
     * 0.01 gives 2. Type codes not listed send nothing.
     */
    private void sendBrightness(float f) {
        if (f < 0.01 && deviceType != 84) f = 0.01f;
        byte[] data;
        if (deviceType == 4) {
            data = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (f * 255.0F));
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 245 || deviceType == 36 || deviceType == 22) {
            int warmValue = (int) (f * 255.0F);
            data = CommandBuilder.buildWarmWhiteCommand(warmValue);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
            // Only these types write the sent value into the shared state object and hand it to
            // the activity, keeping that state in step with what was sent.
            if (deviceState != null) {
                deviceState.setWarmWhite(warmValue);
                activity.setCallback(deviceState);
            }
        } else if (deviceType == 2 || deviceType == 18) {
            data = CommandBuilder.buildCctCommand((int) (f * 255.0F), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 34 || deviceType == 50) {
            data = CommandBuilder.buildCctCommand((int) (f * 255.0F), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 68) {
            data = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (f * 255.0F), (byte) 15);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 84) {
            data = CommandBuilder.buildBrightnessCommand((int) (f * 255.0F));
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        }
    }

    /**
     * Writes level to the slot that matches the image by reference, then redraws only that preset.
     * An image that matches no preset writes nothing but is still redrawn.
     */
    private void saveLevel(ImageView previewImage, TextView brightnessLabel, float level) {
        if (previewImage == presetImage1) {
            AppPreferences.getInstance().saveBrightness(1, level);
        } else if (previewImage == presetImage2) {
            AppPreferences.getInstance().saveBrightness(2, level);
        } else if (previewImage == presetImage3) {
            AppPreferences.getInstance().saveBrightness(3, level);
        } else if (previewImage == presetImage4) {
            AppPreferences.getInstance().saveBrightness(4, level);
        } else if (previewImage == presetImage5) {
            AppPreferences.getInstance().saveBrightness(5, level);
        }
        updatePreview(previewImage, brightnessLabel);
    }

    /**
     * Reads the ids and type code, takes the activity's state object and binds the views. It then
     * shows either that state or 100% and redraws the presets. The cast requires the host to be an
     * LEDControlTabFragmentActivityBase.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.from(getActivity()).inflate(R.layout.fragment_warmwhite_for_flux, null);
        if (getArguments() != null) {
            ArrayList list = getArguments().getStringArrayList("DeviceUniIDs");
            // The array is sized to the list, so toArray fills it in place.
            deviceIds = new String[list.size()];
            deviceIds = (String[]) list.toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
        }
        activity = (LEDControlTabFragmentActivityBase) getActivity();
        deviceState = (ColorChangeEvent) activity.getCallback();
        bindViews(rootView);
        if (deviceState != null) {
            applyDeviceState(deviceState);
        } else {
            updateBrightnessDisplay(1);
        }
        updateAllPreviews();
        return rootView;
    }

    /**
     * Derives the level from the stored warm value modulo 255. For example, 128 gives about 0.502
     * and a wheel angle of 90. A result of 0 or less, which includes a stored 255, falls back to
     * 1.0. The views must already be bound.
     */
    public void applyDeviceState(ColorChangeEvent deviceStateInfo) {
        float level = (float) (deviceStateInfo.getWarmWhite() % 255)/255.0f;
        if (level > 0) {
            brightness = level;
        } else {
            brightness = 1.0F;
        }
        updateBrightnessDisplay(brightness);
        hueWheel.setHue(Math.round(brightness * 180.0F));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
