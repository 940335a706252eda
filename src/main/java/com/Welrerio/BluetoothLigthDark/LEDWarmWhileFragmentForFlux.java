/*
 * Shows a warm-white brightness control for a set of lights: a wheel, a yellow preview swatch with
 * a percentage label, and five preset slots whose levels live in AppPreferences. The fragment's
 * arguments give the target device ids and type. The hosting tab activity supplies a
 * ColorChangeEvent whose warm-white byte sets the starting level. Listener objects, each built
 * with this fragment, reach its state through the shared brightness field and the static helpers
 * selectChannel and saveChannelBrightness. sendBrightness turns a 0–1 level into the command
 * format for the device type and, for warm-white types, writes the level back into the activity's
 * shared state.
 */
package com.Welrerio.BluetoothLigthDark;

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

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

@SuppressWarnings("rawtypes")
public class LEDWarmWhileFragmentForFlux extends Fragment {
    /**
     * Type code from the arguments; sendBrightness picks the command format from it, and a code
     * that matches no branch sends nothing.
     */
    int deviceType;
    /**
     * Ids of the lights every command goes to; filled only when the fragment has arguments.
     */
    String[] deviceIds;
    /**
     * Shared state object kept by the hosting activity; when it is null the view starts at the
     * lowest level and sent levels are not recorded.
     */
    private ColorChangeEvent deviceSettings;
    /**
     * Hosting activity, cast during onCreateView, so the fragment must sit in a
     * LEDControlTabFragmentActivityBase or the cast throws.
     */
    private LEDControlTabFragmentActivityBase controlActivity;

    //region Views
    private ImageButton blackButton, warmButton;

    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.fragment_warmwhite_for_flux, null);
        if (getArguments() != null) {
            // The raw id list is copied into a String array sized to match, so toArray fills and
            // returns that same array.
            ArrayList selectedIds = getArguments().getStringArrayList("DeviceUniIDs");
            deviceIds = new String[selectedIds.size()];
            deviceIds = (String[]) selectedIds.toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
        }
        controlActivity = (LEDControlTabFragmentActivityBase) getActivity();
        // The activity's callback is the state object that tabs share; it is read once here and
        // written back in sendBrightness.
        deviceSettings = (ColorChangeEvent) controlActivity.getCallback();

        channelText1 = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvfish_cs1);
        channelText2 = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvfish_cs2);
        channelText3 = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvfish_cs3);
        channelText4 = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvfish_cs4);
        channelText5 = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvfish_cs5);

        layout1 = (RelativeLayout) currentView.findViewById(R.id_fragment_warmwhite.layoutfish_cs1);
        layout2 = (RelativeLayout) currentView.findViewById(R.id_fragment_warmwhite.layoutfish_cs2);
        layout3 = (RelativeLayout) currentView.findViewById(R.id_fragment_warmwhite.layoutfish_cs3);
        layout4 = (RelativeLayout) currentView.findViewById(R.id_fragment_warmwhite.layoutfish_cs4);
        layout5 = (RelativeLayout) currentView.findViewById(R.id_fragment_warmwhite.layoutfish_cs5);

        channelImage1 = (RoundedImageView) currentView.findViewById(R.id_fragment_warmwhite.ivfish_cs1);
        channelImage2 = (RoundedImageView) currentView.findViewById(R.id_fragment_warmwhite.ivfish_cs2);
        channelImage3 = (RoundedImageView) currentView.findViewById(R.id_fragment_warmwhite.ivfish_cs3);
        channelImage4 = (RoundedImageView) currentView.findViewById(R.id_fragment_warmwhite.ivfish_cs4);
        channelImage5 = (RoundedImageView) currentView.findViewById(R.id_fragment_warmwhite.ivfish_cs5);

        // region Bind Controls
        colorWheel = (HSVBrightnessWheel) currentView.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        colorPreview = (BorderTextView) currentView.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
        lightValueView = (TextView) currentView.findViewById(R.id_fragment_warmwhite.tvLightValue);
        blackButton = (ImageButton) currentView.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
        warmButton = (ImageButton) currentView.findViewById(R.id_fragment_warmwhite.imgbtnWarm);
        blackButton.setOnClickListener(new FluxWarmBlackClickListener(this));
        warmButton.setOnClickListener(new FluxWarmFullClickListener(this));

        colorWheel.setListener(new FluxWarmWheelListener(this));
        //endregion

        ChannelClickListener clickListener = new ChannelClickListener(this);
        layout1.setOnClickListener(clickListener);
        layout2.setOnClickListener(clickListener);
        layout3.setOnClickListener(clickListener);
        layout4.setOnClickListener(clickListener);
        layout5.setOnClickListener(clickListener);

        ChannelLongClickListener longClickListener = new ChannelLongClickListener(this);
        layout1.setOnLongClickListener(longClickListener);
        layout2.setOnLongClickListener(longClickListener);
        layout3.setOnLongClickListener(longClickListener);
        layout4.setOnLongClickListener(longClickListener);
        layout5.setOnLongClickListener(longClickListener);
        // The warm-white value is masked to 0–255 and scaled to 0–1, and the wheel hue spans
        // 0–180; for example a byte of 128 gives 0.502, a label of 50% and hue 90.
        if (deviceSettings != null) {
            brightness = (deviceSettings.getWarmWhite() & 0xFF) / 255f;
            applyBrightness(brightness);
            colorWheel.setHue(Math.round(180 * brightness));

        } else
            applyBrightness(0);
        // Each slot image is drawn from its saved level, or shown as empty with its text visible
        // when nothing is saved.
        updateChannelImage(channelImage1, channelText1);
        updateChannelImage(channelImage2, channelText2);
        updateChannelImage(channelImage3, channelText3);
        updateChannelImage(channelImage4, channelText4);
        updateChannelImage(channelImage5, channelText5);
        return currentView;
    }

    /**
     * Current level from 0 to 1, shared with the listeners; selectChannel sets it and
     * saveChannelBrightness reads it.
     */
    float brightness = 0;

    /**
     * Maps one of the five slot images to preference slot 1–5 and returns its saved level; any
     * other view gives -1, which callers treat as an empty slot.
     */
    private float getChannelBrightness(ImageView v) {
        if (v == channelImage1)
            return AppPreferences.getInstance().getSavedBrightness(1);
        else if (v == channelImage2)
            return AppPreferences.getInstance().getSavedBrightness(2);
        else if (v == channelImage3)
            return AppPreferences.getInstance().getSavedBrightness(3);
        else if (v == channelImage4)
            return AppPreferences.getInstance().getSavedBrightness(4);
        else if (v == channelImage5)
            return AppPreferences.getInstance().getSavedBrightness(5);
        return -1;
    }

    RoundedImageView channelImage1, channelImage2, channelImage3,
            channelImage4, channelImage5;
    RelativeLayout layout1, layout2, layout3, layout4, layout5;
    TextView channelText1, channelText2, channelText3, channelText4, channelText5;
    HSVBrightnessWheel colorWheel;
    BorderTextView colorPreview;
    TextView lightValueView;

    void applyBrightness(float brightness) {
        // Only the parameter is raised from 0 to 0.01 before the yellow is scaled; the brightness
        // field keeps its value. The label truncates, so 0.756 shows as 75%.
        if (brightness == 0)
            brightness = 0.01f;
        int color = ColorUtil.applyBrightness(Color.YELLOW, brightness);
        colorPreview.setBackgroundColor(color);
        lightValueView.setText(String.valueOf((int) (brightness * 100))
                + "%");
    }

    /**
     * Bitmaps keyed by slot colour; a bitmap found here for a colour is reused instead of creating
     * a new one.
     */
    private HashMap imageCache;

    final void updateChannelImage(ImageView image, TextView text) {
        float brightness = getChannelBrightness(image);
        // A negative level marks an empty slot: a bitmap of colour 0 is drawn and the slot text
        // stays visible.
        if (brightness < 0) {
            image.setImageBitmap(BitmapUtils.createColorBitmap(0));
            text.setVisibility(View.VISIBLE);
        } else {
            // The slot colour is yellow scaled by the level, so 0.5 gives rgb(127, 127, 0) and 1.0
            // gives rgb(255, 255, 0).
            int color = Color.rgb((int) (brightness * 255), (int) (brightness * 255), 0);
            if (imageCache == null || !imageCache.containsKey(color))
                image.setImageBitmap(BitmapUtils.createColorBitmap(color));
            else
                image.setImageBitmap((Bitmap) imageCache.get(color));
            text.setVisibility(View.GONE);
        }

    }

    /**
     * Static entry points let the listener classes reach private members of the fragment.
     */
    // Stores the current brightness in the given channel slot and refreshes its image.
    static void saveChannelBrightness(LEDWarmWhileFragmentForFlux fragment, ImageView image, TextView text) {
        // Stores whatever level the wheel, buttons or last recalled slot put in the field.
        float brightness = fragment.brightness;
        if (image == fragment.channelImage1)
            AppPreferences.getInstance().saveBrightness(1, brightness);
        else if (image == fragment.channelImage2)
            AppPreferences.getInstance().saveBrightness(2, brightness);
        else if (image == fragment.channelImage3)
            AppPreferences.getInstance().saveBrightness(3, brightness);
        else if (image == fragment.channelImage4)
            AppPreferences.getInstance().saveBrightness(4, brightness);
        else if (image == fragment.channelImage5)
            AppPreferences.getInstance().saveBrightness(5, brightness);
        // Runs even when the image matched no slot; then nothing was saved and the lookup returns
        // -1, so the image is drawn as empty.
        fragment.updateChannelImage(image, text);
    }

    // Applies the brightness stored in the tapped channel slot, if any.
    static void selectChannel(LEDWarmWhileFragmentForFlux fragment, RelativeLayout layout) {
        // Starts at -1 so a layout that matches no slot falls into the empty-slot branch.
        float brightness = -1;
        if (layout == fragment.layout1)
            brightness = fragment.getChannelBrightness(fragment.channelImage1);
        else if (layout == fragment.layout2)
            brightness = fragment.getChannelBrightness(fragment.channelImage2);
        else if (layout == fragment.layout3)
            brightness = fragment.getChannelBrightness(fragment.channelImage3);
        else if (layout == fragment.layout4)
            brightness = fragment.getChannelBrightness(fragment.channelImage4);
        else if (layout == fragment.layout5)
            brightness = fragment.getChannelBrightness(fragment.channelImage5);
        if (brightness < 0) {
            // An empty slot only shows a short note; no level is applied or sent.
            Toast.makeText(fragment.getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
        } else {
            // The wheel, the preview, the devices and the brightness field are all updated so
            // that they hold the same level.
            fragment.brightness = brightness;
            // The hue uses the same 180 scale as onCreateView, so wheel, preview and devices
            // agree.
            fragment.colorWheel.setHue(Math.round(180 * brightness));
            fragment.applyBrightness(brightness);
            fragment.sendBrightness(brightness);
        }
    }

    final void sendBrightness(float brightness) {

        // Levels under 0.01, including zero and negatives, are raised to 0.01, so the smallest
        // byte sent is (int)(0.01f * 255) = 2; a level of 1.0 sends 255.
        if (brightness < 0.01)
            brightness = 0.01f;
        if (deviceType == 4) {
            // Type 4 sends the level as the fourth value of an RGBW command, with the first three
            // at zero.
            byte[] writeData = CommandBuilder.buildRgbwCommand(0, 0, 0,
                    (int) (brightness * 255));
            DeviceManager.getInstance().sendCommand(deviceIds, writeData);
        } else if(deviceType == 20 || deviceType == 21 || deviceType == 52 ||
                deviceType == 36 || deviceType == 22) {
            // Truncates, so 0.5 becomes 127.
            int iLevel = (int)(0xFF*brightness);
            byte[] writeData = CommandBuilder.buildWarmWhiteCommand(iLevel);
            DeviceManager.getInstance().sendCommand(deviceIds, writeData);
            // Only this branch records the level: it is stored in the shared state and handed back
            // to the activity so other tabs reading the callback see the new warm-white value.
            if (deviceSettings != null){
                deviceSettings.setWarmWhite(iLevel);
                controlActivity.setCallback(deviceSettings);
            }
        } else if (deviceType == 2 || deviceType == 18) {
            // Types 2 and 18, and 34 and 50 below, send the same CCT command with the level first
            // and 0 second.
            byte[] writeData = CommandBuilder.buildCctCommand((int) (brightness * 255), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, writeData);
        } else if (deviceType == 34 || deviceType == 50) {
            {
                byte[] writeData = CommandBuilder.buildCctCommand((int) (brightness * 255), 0);
                DeviceManager.getInstance().sendCommand(deviceIds, writeData);
            }
        } else if (deviceType == 68) {
            // Type 68 uses the RGBW command with an extra trailing byte of 0x0f.
            byte[] writeData = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (brightness * 255), (byte) 0x0f);
            DeviceManager.getInstance().sendCommand(deviceIds, writeData);
        }
    }
}
