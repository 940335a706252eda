/*
 * Lets the user place lamp markers over a scene picture and drives the real devices from where
 * each marker sits. The scene view shows the picture stretched into a square at its bottom. A
 * marker whose bottom-centre point is above that square is in white mode (zone 2); inside it, the
 * marker is in colour mode (zone 1) and takes its colour from the bitmap. onCreate reads the
 * device ids and type from the intent, loads or creates one DeviceState per device, groups states
 * that share a position and builds one SceneLampView per group. moveLamp, fed by touch events,
 * samples the picture, shows a magnifier in shaderView and sends colour or brightness commands
 * chosen by deviceType; new pictures arrive through onActivityResult and re-colour the markers via
 * setBackgroundImage.
 */
package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.DeviceState;
import com.Welrerio.BluetoothLigthDark.Data.LampDataStore;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.View.SceneLampView;
import com.Welrerio.BluetoothLigthDark.View.SceneShaderView;
import com.Welrerio.BluetoothLigthDark.View.SceneView;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.imagecrop.utils.ImageCropper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class SceneActivity extends SMBActivityBase {

    /**
     * Alias of the activity, used where a Context or the outer instance is needed, such as for
     * LampDataStore, new SceneLampView instances and string lookups.
     */
    final SceneActivity self = this;
    /**
     * Becomes true once setBackgroundImage applies a non-null picture.
     */
    boolean hasPicture = false;
    /**
     * Picture the lamps sample colours from; null when no scene image is stored. Every caller of
     * getColorAt here either checks it first or assigns it just before sampling.
     */
    Bitmap backgroundBitmap;
    SceneView sceneView;
    SceneShaderView shaderView;
    RelativeLayout contentLayout;
    /**
     * Holds one SceneLampView per position; each view holds the list of DeviceState it controls,
     * and a view with more than one state is a group. The list is raw, so entries are cast to
     * SceneLampView on read.
     */
    List lampViews = new ArrayList(4);
    /**
     * Lamp whose first state drives the brightness bar; when more than one lamp exists, selectLamp
     * draws it enlarged.
     */
    SceneLampView selectedLamp;
    SeekBar brightnessBar;
    /**
     * Chooses which command family sendColor and sendBrightness build; read once from the
     * "DeviceType" intent extra and 0 when absent.
     */
    private int deviceType;
    /**
     * Scene key used to look up stored lamp states and the stored background image.
     */
    String sceneUniId;
    /**
     * Every device being edited; type 68 commands go to all of them at once, and more than one
     * entry turns on snapping in moveLamp.
     */
    String[] deviceUniIds;
    /**
     * Fixed 50dp marker size in pixels, computed once when the class is initialised; used for
     * every lamp view and for the default sampling point in onCreate.
     */
    static final int lampWidthPx;

    static {
        lampWidthPx = (int) App.dpToPx(50);
    }

    static final int lampHeightPx;

    static {
        lampHeightPx = (int) App.dpToPx(50);
    }

    /**
     * Result of the camera request (code 111); starts true and becomes false only on a denied or
     * cancelled request.
     */
    boolean cameraPermissionGranted = true;
    private boolean storagePermissionGranted = true;

    /**
     * A single listener instance shared by every lamp view built in populateLamps and
     * splitLampGroup.
     */
    View.OnClickListener lampClickListener = new LampClickListener(this);

    View.OnTouchListener lampTouchListener = new LampTouchListener(this);

    /**
     * Classifies a point by the scene view's layout: the picture fills a w-by-w square at the
     * bottom, so anything above h - w is zone 2 (white) and the rest is zone 1 (colour). Example
     * with w = 1080 and h = 1600: the border is at 520, so y = 300 gives 2, y = 800 gives 1, and y
     * = 2000 is clamped to 1600 and gives 1.
     */
    private int getZoneForY(float y) {
        float w = sceneView.getWidth();
        float h = sceneView.getHeight();
        // 确保Y坐标不越界
        if (y > h) {
            y = h;
        }
        if (y < 0) y = 0;
        if (y < h - w) {
            // 位于图片区域上方
            return 2;
        } else {
            // 位于图片区域内
            return 1;
        }
    }

    /**
     * Maps a point in scene view coordinates to a bitmap pixel, using the same zone rule as
     * getZoneForY. Zone 2 returns 255, which callers treat as a full white level rather than a
     * colour. x is expected to lie in 0..w, since only the upper bounds are clamped.
     */
    int getColorAt(float x, float y) {
        float w = sceneView.getWidth();
        float h = sceneView.getHeight();
        // 确保Y坐标不越界
        if (y > h) {
            y = h;
        }
        if (y < 0) y = 0;
        if (y < h - w) {
            // 图片区域上方不取色，返回白光亮度最大值
            return 255;
        } else {
            // 根据图片尺寸和显示尺寸计算取色坐标
            int bmpW = backgroundBitmap.getWidth();
            int bmpH = backgroundBitmap.getHeight();
            // Example with a 500 x 500 bitmap, w = 1080 and h = 1600: the point (540, 1060) gives
            // colorX = 500 * 540 / 1080 = 250 and colorY = (1060 - 520) * 500 / 1080 = 250.
            int colorX = (int) (bmpW * x / w);
            // The picture is stretched into the w x w square, so y maps by the bitmap height.
            int colorY = (int) ((y - h + w) * bmpH / w);
            // A point exactly on the right or bottom edge maps to bmpW or bmpH, one past the last
            // pixel, so it is pulled back to the last one.
            if (colorX >= bmpW) colorX = bmpW - 1;
            if (colorY >= bmpH) colorY = bmpH - 1;
            // 返回取色结果
            return backgroundBitmap.getPixel(colorX, colorY);
        }
    }

    /**
     * Turns a colour into a 0..100 brightness from its HSV value. Black (value 0) is treated as
     * full, so it returns 100 rather than 0. Example: rgb(128, 0, 0) has value 128/255, about
     * 0.502, and gives 50.
     */
    private static int brightnessFromColor(int rgb) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(rgb, hsv);
        float v = hsv[2];
        if (v == 0) {
            v = 1;
        }
        return Math.round(v * 100);
    }

    /**
     * Buckets lamp states into lists whose members share exactly the same x and y, keeping
     * first-seen order; null or empty input gives null. A new bucket is created only when no
     * bucket's first state matches, so bucket positions are distinct and a state joins at most
     * one. Example: A(10,20), B(30,40), C(10,20) give [[A, C], [B]].
     */
    private static List groupLampsByPosition(List<DeviceState> lamps) {
        if (lamps == null || lamps.size() <= 0)
            return null;
        List list = new ArrayList(4);
        for (DeviceState lamp : lamps) {
            if (list.size() <= 0) {
                ArrayList item = new ArrayList(4);
                item.add(lamp);
                list.add(item);
            } else {
                boolean added = false;
                for (int i = 0; i < list.size(); i++) {
                    ArrayList item = (ArrayList) list.get(i);
                    if (lamp.getX() == ((DeviceState) item.get(0)).getX()
                            && lamp.getY() == ((DeviceState) item.get(0)).getY()) {
                        item.add(lamp);
                        list.set(i, item);
                        added = true;
                    }
                }
                if (!added) {
                    ArrayList item = new ArrayList(4);
                    item.add(lamp);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Sends an RGB colour to one device through DeviceManager, building the command per
     * deviceType; types in no branch send nothing. For type 3 and the 20/21/52/36/22 family, a
     * failed send closes the activity. Type 68 ignores uniId, sends to all deviceUniIds and does
     * not check the result.
     */
    void sendColor(int color, String uniId) {
        int r, g, b;
        r = android.graphics.Color.red(color);
        g = android.graphics.Color.green(color);
        b = android.graphics.Color.blue(color);
        byte[] cmd;
        // 判断设备类型，发送对应控制指令
        if (deviceType == 3) {
            // 配置命令
            cmd = CommandBuilder.buildRgbCommand(r, g, b);
            // 发送命令
            boolean result = DeviceManager.getInstance().sendCommand(uniId, cmd);
            if (!result) {
                // 发送失败则关闭页面
                finish();
            }
        } else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
            // 配置命令
            cmd = CommandBuilder.buildColorCommand(r, g, b);
            // 发送命令
            boolean result = DeviceManager.getInstance().sendCommand(uniId, cmd);
            if (!result) {
                // 发送失败则关闭页面
                finish();
            }
        } else if (deviceType == 68) {
            // Type 68 uses the five-argument RGBW builder with a white level of 0 and 0xf0;
            // sendBrightness calls the same builder with zero RGB and 0x0f.
            cmd = CommandBuilder.buildRgbwCommand(r, g, b, 0, (byte) 0xf0);
            DeviceManager.getInstance().sendCommand(deviceUniIds, cmd);
        }
    }

    /**
     * Installs a new picture and re-samples every marker at its bottom-centre point; null input
     * leaves everything unchanged. Only zone-1 markers and their states take the new colour, so
     * white-mode markers keep their look and stored levels. No command is sent here.
     */
    private void setBackgroundImage(Bitmap bmp) {
        if (bmp != null) {
            backgroundBitmap = bmp;
            sceneView.setBitmap(backgroundBitmap);
            hasPicture = true;

            for (int i = 0; i < lampViews.size(); i++) {
                SceneLampView view = (SceneLampView) lampViews.get(i);
                List lights = view.getDeviceStates();
                int color = getColorAt(
                        view.getX() + view.getWidth() / 2
                        // 取灯泡底部中心点的颜色
                        , view.getY() + view.getHeight());

                int zone = getZoneForY(
                        view.getY() + view.getHeight());
                if (zone == 1) {
                    view.setLampColor(color);
                }
                for (int j = 0; j < lights.size(); j++) {
                    DeviceState light = (DeviceState) lights.get(j);
                    if (zone == 1) {
                        light.setColor(color);
                        lights.set(j, light);
                    }
                }
                view.setDeviceStates(lights);
            }
        }
    }

    // 拖动结束后，若与其他灯泡位置重叠则合并为一组
    void mergeOverlappingLamp(View view) {
        // With a single marker there is nothing to merge into, and the dragged marker stays alone.
        if (lampViews.size() > 1) {
            List others = new ArrayList(4);
            others.addAll(lampViews);
            others.remove(view);
            for (int i = 0; i < others.size(); i++) {
                // The test uses the other marker's first stored state position rather than its
                // view position, and both axes must be within 15dp.
                DeviceState state = (DeviceState) ((SceneLampView) others.get(i)).getDeviceStates().get(0);
                float x = state.getX();
                float y = state.getY();
                float dx = Math.abs(view.getX() - x);
                if (dx < App.dpToPx(15)) {
                    float dy = Math.abs(view.getY() - y);
                    if (dy < App.dpToPx(15)) {
                        // Both views leave the list and the target is re-appended, so it moves to
                        // the end of lampViews. The dragged view also leaves the layout while its
                        // states join the target's list. Only the first match is merged.
                        lampViews.remove(view);
                        lampViews.remove(others.get(i));
                        contentLayout.removeView(view);
                        SceneLampView target = (SceneLampView) others.get(i);
                        List merged = target.getDeviceStates();
                        merged.addAll(((SceneLampView) view).getDeviceStates());
                        target.setDeviceStates(merged);
                        lampViews.add(target);
                        // selectLamp enlarges the target whenever more than one marker remains.
                        selectLamp(target);
                        return;
                    }
                }
            }
        }
    }

    // 拖动灯泡：更新位置、取色、放大镜预览，并发送控制指令
    void moveLamp(View view, MotionEvent event, int[] location) {
        // The raw y minus location[1] becomes the marker's bottom edge, clamped so the marker
        // stays between the top and the scene view's bottom. The marker is centred horizontally on
        // the raw x. Example: with a 150px marker, a bottom of 90 is raised to 150, giving a top
        // of 0.
        float rawX = event.getRawX();
        float bottom = event.getRawY() - location[1];
        if (bottom < 0 + view.getHeight()) {
            bottom = view.getHeight();
        }
        if (bottom > sceneView.getHeight()) {
            bottom = sceneView.getHeight();
        }
        float left = rawX - view.getWidth() / 2;
        float top = bottom - view.getHeight();
        view.setVisibility(View.VISIBLE);
        view.setX(left);
        view.setY(top);
        // Snapping applies only with several devices. Each other marker's label is first reset to
        // "G" for a group or blank for a single lamp. If a marker lies within 15dp on both axes of
        // the new top-left, the dragged view jumps onto it and hides, and the target shows "G",
        // matching the 15dp test mergeOverlappingLamp applies.
        if (deviceUniIds.length > 1) {
            List others = new ArrayList(4);
            others.addAll(lampViews);
            others.remove(view);
            for (int i = 0; i < others.size(); i++) {
                SceneLampView other = (SceneLampView) others.get(i);
                List states = other.getDeviceStates();
                if (states.size() <= 1) {
                    other.setText("");
                } else {
                    other.setText("G");
                }
                float x = ((DeviceState) states.get(0)).getX();
                float y = ((DeviceState) states.get(0)).getY();
                float dx = Math.abs(left - x);
                if (dx < App.dpToPx(15)) {
                    float dy = Math.abs(top - y);
                    if (dy < App.dpToPx(15)) {
                        // 靠近其他灯泡时吸附到其位置
                        view.setX(x);
                        view.setY(y);
                        view.setVisibility(View.INVISIBLE);
                        other.setText("G");
                    }
                }
            }
        }
        // Sampling, the magnifier and device commands need a picture; without one, only the stored
        // positions follow the marker.
        if (backgroundBitmap != null) {
            int color = getColorAt(view.getX() + view.getWidth() / 2, view.getY() + view.getHeight());
            int zone = getZoneForY(view.getY() + view.getHeight());
            // In zone 1 the bar shows the sampled colour's HSV value; in zone 2 the marker turns
            // yellow and the bar goes to full.
            if (zone == 1) {
                ((SceneLampView) view).setLampColor(color);
                brightnessBar.setProgress(brightnessFromColor(color));
            } else if (zone == 2) {
                ((SceneLampView) view).setLampColor(Color.YELLOW);
                brightnessBar.setProgress(100);
            }
            // The magnifier is centred horizontally on the raw x, with its centre one marker
            // height above the bottom edge.
            shaderView.setX(rawX - shaderView.getWidth() / 2);
            shaderView.setY(bottom - shaderView.getHeight() / 2 - view.getHeight());

            // 截取当前画面，四周加白边后裁出放大镜区域
            View content = contentLayout;
            // The content layout's drawing cache is padded with a white border of margin / 2 on
            // every side. A size x size crop taken at (clampedX, bottom) in the padded bitmap
            // therefore covers the area centred on (clampedX, bottom) in layout coordinates, and
            // it can reach past the layout edges, where it shows white. Example: with 100dp at
            // 300px, x = 0 crops padded x 0..300, which is layout x -150..150.
            content.buildDrawingCache();
            Bitmap cache = content.getDrawingCache();
            int margin = (int) App.dpToPx(100);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Bitmap framed = Bitmap.createBitmap(cache.getWidth() + margin, cache.getHeight() + margin,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(framed);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(0, 0, cache.getWidth() + margin, margin / 2, paint);
            canvas.drawRect(0, margin / 2, margin / 2, cache.getHeight() + margin / 2, paint);
            canvas.drawRect(cache.getWidth() + margin / 2, cache.getWidth() + margin,
                    cache.getHeight() + margin / 2, cache.getHeight() + margin / 2, paint);
            canvas.drawRect(0, margin / 2 + cache.getHeight(), cache.getWidth() + margin,
                    cache.getHeight() + margin, paint);
            canvas.drawBitmap(cache, margin / 2, margin / 2, null);
            // Only a negative x is clamped. centerX adds size / 2 and the crop start subtracts it
            // again, so the crop begins at clampedX in the padded bitmap.
            float clampedX = rawX < 0 ? 0 : rawX;
            int size = (int) App.dpToPx(100);
            float centerX = clampedX + size / 2;
            float centerY = bottom + size / 2;
            Bitmap zoomed = Bitmap.createBitmap(framed, (int) centerX - size / 2, (int) centerY - size / 2,
                    size, size, null, false);
            shaderView.setBitmap(zoomed);
            shaderView.setVisibility(View.VISIBLE);

            // Every state in the marker follows it: its position, its mode from the zone, and
            // either the sampled colour (zone 1) or getColorAt's 255 as white level (zone 2), with
            // the matching command sent to each device. This runs on every call, so each call
            // sends one command per state.
            List states = ((SceneLampView) view).getDeviceStates();
            for (int i = 0; i < states.size(); i++) {
                DeviceState state = (DeviceState) states.get(i);
                state.setX(view.getX());
                state.setY(view.getY());
                state.setMode(zone);
                if (zone == 1) {
                    state.setColor(color);
                    sendColor(color, state.getDeviceUniId());
                } else if (zone == 2) {
                    // In zone 2, color is 255, so the white level stored and sent is 255.
                    state.setWhiteLevel(color);
                    sendBrightness(color, state.getDeviceUniId());
                }
                states.set(i, state);
            }
            ((SceneLampView) view).setDeviceStates(states);
        } else {
            // 没有背景图时只更新灯泡位置
            List states = ((SceneLampView) view).getDeviceStates();
            for (int i = 0; i < states.size(); i++) {
                ((DeviceState) states.get(i)).setX(view.getX());
                ((DeviceState) states.get(i)).setY(view.getY());
            }
        }
    }

    /**
     * Persists one state, creating a new LampDataStore for each call.
     */
    void saveLampState(DeviceState state) {
        new LampDataStore(self).saveLamp(state);
    }

    // 将一组灯泡拆分为多个独立的灯泡
    void splitLampGroup(SceneLampView view) {
        List states = view.getDeviceStates();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(lampWidthPx, lampHeightPx);
        float x = view.getX();
        for (int i = 0; i < states.size(); i++) {
            List single = new ArrayList(4);
            if (i == 0) {
                single.add(states.get(i));
                view.setDeviceStates(single);
            } else {
                DeviceState state = (DeviceState) states.get(i);
                if (view.getX() > contentLayout.getWidth() / 2) {
                    x -= App.dpToPx(50);
                } else {
                    x += App.dpToPx(50);
                }
                state.setX(x);
                // The colour is re-sampled at the new position, or kept when there is no picture. A
                // zone-2 state keeps its stored white level.
                int color = backgroundBitmap == null ? state.getColor()
                        : getColorAt(state.getX() + view.getWidth() / 2, state.getY() + view.getHeight());
                // The zone uses the same bottom-centre point as moveLamp; zone-1 states and views
                // take the sampled colour, while zone-2 views show yellow.
                int zone = getZoneForY(state.getY() + view.getHeight());
                state.setMode(zone);
                if (zone == 1) {
                    state.setColor(color);
                }
                single.add(state);
                SceneLampView lamp = new SceneLampView(self);
                contentLayout.addView(lamp, params);
                lamp.setX(state.getX());
                lamp.setY(state.getY());
                lamp.setDeviceStates(single);
                if (zone == 1) {
                    lamp.setLampColor(color);
                } else if (zone == 2) {
                    lamp.setLampColor(Color.YELLOW);
                }
                lamp.setOnTouchListener(lampTouchListener);
                lamp.setOnClickListener(lampClickListener);
                lampViews.add(lamp);
            }
        }
    }

    /**
     * Makes a marker current and syncs the brightness bar from its first state. With more than one
     * marker, the view grows from 50dp to 62dp and shifts left 6dp and up 12dp, which keeps it
     * horizontally centred and keeps its bottom edge in place. restoreSelectedLampSize applies the
     * exact inverse; nothing here shrinks a previously selected marker.
     */
    void selectLamp(SceneLampView view) {
        if (lampViews.size() > 1) {
            // 如果是多设备，对当前灯泡放大处理
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) App.dpToPx(62);
            params.width = (int) App.dpToPx(62);
            // 重新设置灯泡位置
            float x = view.getX();
            view.setX(x - App.dpToPx(6));
            float y = view.getY();
            view.setY(y - App.dpToPx(12));
            view.setLayoutParams(params);
        }
        // 赋值当前选定的灯泡
        selectedLamp = view;
        // 还原亮度条刻度
        int brightness = 0;
        DeviceState lamp =
                (DeviceState) selectedLamp.getDeviceStates().get(0);
        // Mode 2 scales the 0..255 white level to percent (255 gives 100, 128 gives 50); mode 1
        // uses the colour's HSV value; any other mode leaves the bar at 0.
        if (lamp.getMode() == 2) {
            // 白色模式
            brightness = lamp.getWhiteLevel() * 100 / 255;
        } else if (lamp.getMode() == 1) {
            // 彩色模式
            brightness = brightnessFromColor(lamp.getColor());
        }
        brightnessBar.setProgress(brightness);
    }

    /**
     * Sends a level to one device, or to all devices for type 68, with the command family chosen
     * by deviceType. Unlike sendColor, send results are ignored and the activity stays open. Types
     * 2/18 and 34/50 both build a CCT command from the level and 0; types in no branch send
     * nothing.
     */
    final void sendBrightness(int level, String uniId) {
        // 判断设备类型，发送对应控制指令
        if (deviceType == 4) {
            // 配置命令
            byte[] cmd = CommandBuilder.buildRgbwCommand(0, 0, 0, level);
            // 发送命令
            DeviceManager.getInstance().sendCommand(uniId, cmd);
        } else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
            // 配置命令
            byte[] cmd = CommandBuilder.buildWarmWhiteCommand(level);
            // 发送命令
            DeviceManager.getInstance().sendCommand(uniId, cmd);
        } else if (deviceType == 2 || deviceType == 18) {
            // 配置命令
            byte[] cmd = CommandBuilder.buildCctCommand(level, 0);
            // 发送命令
            DeviceManager.getInstance().sendCommand(uniId, cmd);
        } else if (deviceType == 34 || deviceType == 50) {
            // 配置命令
            byte[] cmd = CommandBuilder.buildCctCommand(level, 0);
            // 发送命令
            DeviceManager.getInstance().sendCommand(uniId, cmd);
        } else if (deviceType == 68) {
            // 配置命令
            byte[] cmd = CommandBuilder.buildRgbwCommand(0, 0, 0, level, (byte) 0x0f);
            // 发送命令
            DeviceManager.getInstance().sendCommand(deviceUniIds, cmd);
        }
    }

    /**
     * Rebuilds all markers from position groups. Existing markers are first removed from the
     * layout; then one 50dp view per group is placed at its first state's position and tinted by
     * that state's mode: mode 1 uses its colour, mode 2 yellow, and other modes keep the view's
     * default look. Null or empty input returns before anything is removed. The first marker is
     * selected afterwards, so with several groups it appears enlarged. Each group must be
     * non-empty.
     */
    private void populateLamps(List groups) {
        if (groups == null || groups.size() <= 0)
            return;
        if (lampViews != null) {
            // 清除列表中已有的灯泡
            for (Object obj : lampViews) {
                SceneLampView view = (SceneLampView) obj;
                contentLayout.removeView(view);
            }
            lampViews.clear();
        } else {
            lampViews = new ArrayList(4);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(lampWidthPx, lampHeightPx);
        for (Object obj : groups) {
            ArrayList item = (ArrayList) obj;
            SceneLampView view = new SceneLampView(self);
            contentLayout.addView(view, params);
            view.setX(((DeviceState) item.get(0)).getX());
            view.setY(((DeviceState) item.get(0)).getY());
            view.setDeviceStates(item);
            if (((DeviceState) item.get(0)).getMode() == 1) {
                view.setLampColor(((DeviceState) item.get(0)).getColor());
            } else if (((DeviceState) item.get(0)).getMode() == 2) {
                view.setLampColor(Color.YELLOW);
            }
            view.setOnTouchListener(lampTouchListener);
            view.setOnClickListener(lampClickListener);
            lampViews.add(view);
        }
        selectLamp((SceneLampView) lampViews.get(0));
    }

    /**
     * Asks for storage read access on Android 6.0 and later when it is not yet granted. When a
     * rationale is due, a message dialog is shown first; otherwise the system prompt is raised
     * with request code 112, whose answer lands in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int perm = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (perm != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showMessageDialog("", getString(R.string.permission_storage),
                            new StorageRationaleListener(this));
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
                }
            }
        }
    }

    // 还原当前选中灯泡的大小和位置
    void restoreSelectedLampSize() {
        // Undoes selectLamp's 62dp enlargement and its -6dp/-12dp shift under the same
        // more-than-one-marker condition. The two must run under matching conditions for the
        // marker to return to its original size and place.
        if (selectedLamp != null && lampViews.size() > 1) {
            ViewGroup.LayoutParams params = selectedLamp.getLayoutParams();
            params.height = lampHeightPx;
            params.width = lampWidthPx;
            float x = selectedLamp.getX();
            selectedLamp.setX(x + App.dpToPx(6));
            float y = selectedLamp.getY();
            selectedLamp.setY(y + App.dpToPx(12));
            selectedLamp.setLayoutParams(params);
        }
    }

    // 弹出图片来源选择菜单（图库 / 拍照）
    void showPictureSourceMenu() {
        // Offers two choices, value 1 for the picture library and value 2 for the camera, and
        // anchors the popup on the content layout.
        ArrayList items = new ArrayList();
        items.add(new ListValueItem(1, (String) self.getText(R.string.scene_profiles_selectedepot)));
        items.add(new ListValueItem(2, (String) self.getText(R.string.scene_profiles_selectecamera)));
        ListPopup popup = new PictureSourcePopup(this, self);
        popup.setItems(items);
        popup.show(contentLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picture flow: request 2 expects the camera image already written to temp.jpg, and
        // request 25 carries a picked Uri; both are cropped into temp1.jpg, which request 3
        // decodes and applies. Request 1 decodes temp.jpg directly. Temporary files are deleted
        // once decoded. An absent file makes openInputStream throw FileNotFoundException, an
        // IOException that is only logged. decodeStream gives null for an undecodable file, which
        // setBackgroundImage ignores.
        if (requestCode == 1) {
            File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri uri = Uri.fromFile(temp);
            try (InputStream in = self.getContentResolver().openInputStream(uri)) {
                // 打开图片文件
                Bitmap bmp = BitmapFactory.decodeStream(in);
                // 删除缓存
                temp.delete();
                // 赋值背景图
                setBackgroundImage(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri origin = Uri.fromFile(temp);
            File output = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            Uri dest = Uri.fromFile(output);
            // 裁剪
            Intent cropper = ImageCropper.createCropIntent(origin
                    , dest);
            // The cropped result comes back as request 3.
            startActivityForResult(cropper, 3);
        } else if (requestCode == 3) {
            // 原来的temp.jpg已经无用，删除缓存
            File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            if (temp.exists()) {
                temp.delete();
            }
            // 打开temp1图像
            File file = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            Uri uri = Uri.fromFile(file);
            try (InputStream in = self.getContentResolver().openInputStream(uri)) {
                // 打开图片文件
                Bitmap bmp = BitmapFactory.decodeStream(in);
                // 删除缓存
                file.delete();
                // 赋值背景图
                setBackgroundImage(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 25 && data != null) {
            // 从系统图库选择一张图片
            Uri u = data.getData();
            // The DATA column gives a file path, which is turned into a file Uri for the cropper.
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = self.getContentResolver().query(u, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                // Providers that expose no file path (no such column, no row or a null value) give
                // null here, and the pick is then dropped silently.
                if (picPath != null) {
                    // 裁剪
                    File origin = new File(picPath);
                    Uri originUri = Uri.fromFile(origin);
                    File output = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                    Uri dest = Uri.fromFile(output);
                    // 裁剪
                    Intent cropper = ImageCropper.createCropIntent(originUri
                            , dest);
                    startActivityForResult(cropper, 3);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true), so the activity does not close directly; the confirm dialog's
        // listener handles what follows. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(
                    self.getString(R.string.scene_notSave)
                    , self.getString(R.string.scene_notSaveContent)
                    , new DiscardChangesListener(this));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_layout);

        // 检测摄像头访问权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int perm = checkSelfPermission(Manifest.permission.CAMERA);
            if (perm != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showMessageDialog("", getString(R.string.permission_camere),
                            new CameraRationaleListener(this));
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
                }
            } else {
                requestStoragePermission();
            }
        }

        // 检查设备管理器是否可用
        if (DeviceManager.getInstance() == null) {
            self.finish();
            return;
        }

        // 获取传入参数
        ArrayList lst = getIntent().getStringArrayListExtra("DeviceUniIDs");
        deviceUniIds = new String[lst.size()];
        deviceUniIds = (String[]) lst.toArray(deviceUniIds);
        sceneUniId = getIntent().getCharSequenceExtra("SceneUniId").toString();
        deviceType = getIntent().getIntExtra("DeviceType", 0);

        // 获取外部存储路径
        File dir = self.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            self.finish();
            return;
        }

        // 读取背景图
        backgroundBitmap = AppPreferences.getInstance().loadSceneImage(sceneUniId, dir);

        // 获获取控件引用
        contentLayout = (RelativeLayout) findViewById(R.id.activity_scene_layout_Content);
        sceneView = (SceneView) findViewById(R.id.activity_scene_layout_SceneView1);
        shaderView = (SceneShaderView) findViewById(R.id.activity_scene_layout_ShaderView1);
        ImageButton btnBack = (ImageButton) findViewById(R.id.activity_scene_layout_btnBack);
        ImageButton btnSelPic = (ImageButton) findViewById(R.id.activity_scene_layout_btnSelPic);
        AutofitTextView tvTitle = (AutofitTextView) findViewById(R.id.activity_scene_layout_tvTitle);
        tvTitle.setText(self.getIntent().getCharSequenceExtra("SceneName").toString());
        Button btnSave = (Button) findViewById(R.id.activity_scene_layout_btnSave);
        brightnessBar = (SeekBar) findViewById(R.id.activity_scene_layout_seekBar1);

        // 设置控件样式和事件
        if (backgroundBitmap != null) {
            sceneView.setBitmap(backgroundBitmap);
        }

        btnBack.setOnClickListener(new BackButtonListener(this));

        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        btnSelPic.setOnClickListener(new SelectPictureListener(this));

        btnSave.setOnClickListener(new SaveButtonListener(this));

        // 读取并处理灯泡数据
        List states = null;
        // Each device reuses its stored state for this scene; otherwise a new state is created in
        // colour mode at a default spot.
        if (deviceUniIds != null && deviceUniIds.length > 0) {
            // 如果选择了设备，开始读取设备数据
            states = new ArrayList(4);
            LampDataStore dataStore = new LampDataStore(self);

            // 获取窗体宽度作为设备初始化参数
            DisplayMetrics dm = new DisplayMetrics();
            self.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The first new lamp is placed at x = 80px and y = heightPixels - widthPixels - 137dp,
            // and each further new lamp moves by a tenth of the screen width and height. Stored
            // lamps do not advance these counters.
            int lampX = 80;
            int lampY = dm.heightPixels - dm.widthPixels - (int) App.dpToPx(137);
            // Separate counter for the default colour sample, starting at 0.
            int y = 0;

            // 读取所有灯泡数据
            for (String uniId : deviceUniIds) {
                // 读取每个灯泡初始化数据到列表
                DeviceState state;
                // 查找该设备在当前场景下是否已有数据
                state = dataStore.findLamp(sceneUniId, uniId);
                if (state == null) {
                    state = new DeviceState();

                    // 设定默认值
                    state.setX(lampX);
                    state.setY(lampY);
                    // Each state gets its own random id, while deviceUniId links it to the device.
                    state.setUniId(UUID.randomUUID().toString());
                    state.setSceneUniId(sceneUniId);
                    state.setEnabled(true);
                    state.setDeviceUniId(uniId);
                    state.setMode(1);
                    state.setWhiteLevel(0);
                    state.setWarmLevel(0);

                    // 算取灯泡取色位置
                    int pixelX, pixelY;
                    // The sample point is mapped to the bitmap by the screen width on both axes.
                    // Example at 1080 x 1920 with 150px lamps and a 540 x 540 bitmap: the first
                    // new lamp samples (155, 150), which maps to pixel (77, 75).
                    pixelX = lampX + lampWidthPx / 2;
                    pixelY = y + lampHeightPx;
                    int color;
                    if (backgroundBitmap == null) {
                        // 如果没有背景图，设定默认色值
                        color = Color.WHITE;
                    } else {
                        int imgW = backgroundBitmap.getWidth();
                        int imgH = backgroundBitmap.getHeight();
                        int x = pixelX * imgW / dm.widthPixels;
                        int yPos = pixelY * imgH / dm.widthPixels;
                        if (x >= imgW) x = imgW - 1;
                        if (yPos >= imgH) yPos = imgH - 1;
                        // 赋值颜色
                        color = backgroundBitmap.getPixel(x, yPos);
                    }
                    state.setColor(color);
                    // 设定位置
                    y += dm.heightPixels / 10;
                    lampX += dm.widthPixels / 10;
                    lampY += dm.heightPixels / 10;
                }
                // 添加到数据列表
                states.add(state);
            }
        }
        // With no devices, the groups are null, no lamp view is created and lampViews stays empty.
        List groups = groupLampsByPosition(states);
        populateLamps(groups);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                cameraPermissionGranted = true;
            } else {
                cameraPermissionGranted = false;
            }
            requestStoragePermission();
        } else if (requestCode == 112) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted = true;
            } else {
                storagePermissionGranted = false;
            }
        }
    }

}
