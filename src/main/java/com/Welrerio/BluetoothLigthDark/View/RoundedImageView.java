/*
 * Turns every image, and optionally the background, set on an ImageView into a RoundedDrawable and
 * pushes the view's stored shape settings into it: scale type, corner radius, border width and
 * color, oval flag and per-axis tile modes. Each image setter wraps the new drawable, runs
 * refreshImage to apply the settings, then hands the wrapped drawable to ImageView. The scale-type
 * and tile-mode setters store the new value and re-apply all settings to the current image and
 * background. ImageView itself is given FIT_XY for every type but MATRIX, so the wrapped drawable
 * does its own scaling. Backgrounds are wrapped only when mMutateBackground is true.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Welrerio.BluetoothLigthDark.StyleableAttrs;
import com.makeramen.roundedimageview.RoundedDrawable;

public class RoundedImageView extends ImageView
{

    /**
     * Maps the scale-type attribute integer to a ScaleType by position, 0 being MATRIX and 7
     * CENTER_INSIDE; an absent attribute reads as -1 and the constructor falls back to FIT_CENTER.
     */
    private static final ScaleType sScaleTypeArray[] = {
        ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, 
        ScaleType.CENTER_INSIDE
    };
    /**
     * CLAMP, assigned in the static block at the end; both tile-mode fields start from it until
     * attributes change them.
     */
    public static final android.graphics.Shader.TileMode defaultTileMode;
    /**
     * Background as last passed in, replaced by its RoundedDrawable wrapper when mMutateBackground
     * is on; this is what the superclass receives.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Pixels; the constructor clamps negative attribute values to 0.
     */
    private float mCornerRadius;
    private float mBorderWidth;
    private ColorStateList mBorderColor;
    /**
     * The scale type the caller asked for, which getScaleType returns, not necessarily the one
     * passed to super.
     */
    private android.widget.ImageView.ScaleType mScaleType;
    private boolean mOval;
    /**
     * When false, backgrounds are left as given and refreshBackground does nothing.
     */
    private boolean mMutateBackground;
    /**
     * Resource id of the current image, 0 when the image came from a bitmap, drawable or URI or
     * when loading failed; setImageResource compares against it to skip reloading.
     */
    private int mImageResource;
    /**
     * Current image after wrapping; applyToDrawable updates it in place when settings change.
     */
    private Drawable mImageDrawable;
    private android.graphics.Shader.TileMode mTileModeX;
    private android.graphics.Shader.TileMode mTileModeY;
   
    /**
     * Built lazily by scaleTypeOrdinalMap and indexed by ScaleType.ordinal().
     */
    private static int scaleTypeOrdinals[];

    /**
     * Invalidates after each state change so the view is redrawn for the new drawable state.
     */
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        invalidate();
    }

    public ScaleType getScaleType()
    {
        return mScaleType;
    }

    /**
     * Routes the newer API through setBackgroundDrawable so both paths wrap the background the
     * same way.
     */
    public void setBackground(Drawable background)
    {
        setBackgroundDrawable(background);
    }

    /**
     * Stores the background, wraps and styles it when mutation is on (rebuild=true), then gives
     * whichever drawable results to View.
     */
    public void setBackgroundDrawable(Drawable background)
    {
        mBackgroundDrawable = background;
        refreshBackground(true);
        super.setBackgroundDrawable(mBackgroundDrawable);
    }

    /**
     * Clearing mImageResource ensures a later setImageResource with the previous id reloads
     * instead of returning early.
     */
    public void setImageBitmap(Bitmap bm)
    {
        mImageResource = 0;
        mImageDrawable = RoundedDrawable.fromBitmap(bm);
        refreshImage();
        super.setImageDrawable(mImageDrawable);
    }

    public void setImageDrawable(Drawable drawable)
    {
        mImageResource = 0;
        mImageDrawable = RoundedDrawable.fromDrawable(drawable);
        refreshImage();
        super.setImageDrawable(mImageDrawable);
    }

    /**
     * A call with the current id returns at once; setImageBitmap, setImageDrawable and a failed
     * load reset the id to 0 so the next call is not skipped.
     */
    public void setImageResource(int resId)
    {
        if(mImageResource != resId)
        {
            mImageResource = resId;
            mImageDrawable = loadResourceDrawable();
            refreshImage();
            super.setImageDrawable(mImageDrawable);
        }
    }

    /**
     * Lets ImageView resolve the URI, then reads back the drawable it produced and passes it
     * through setImageDrawable so it is wrapped and styled like any other image.
     */
    public void setImageURI(Uri uri)
    {
        super.setImageURI(uri);
        Drawable drawable = getDrawable();
        setImageDrawable(drawable);
    }

    /**
     * An unchanged type returns without work. Otherwise the ordinal table picks what ImageView
     * gets: FIT_CENTER maps to 4, so ImageView gets FIT_XY; MATRIX maps to 8, hits default and is
     * passed through unchanged.
     */
    public void setScaleType(ScaleType scaleType)
    {
        assert(scaleType != null);
        if(mScaleType != scaleType)
        {
            mScaleType = scaleType;
            switch(scaleTypeOrdinalMap()[mScaleType.ordinal()])
            {
            // Reached for MATRIX (8) and for any ordinal the table left at 0.
            default:
                super.setScaleType(scaleType);
                break;

            // every type except MATRIX is drawn by the rounded drawable itself
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                super.setScaleType(ScaleType.FIT_XY);
                break;
            }
            // refreshBackground(false) re-applies settings without wrapping the existing
            // background again.
            refreshImage();
            refreshBackground(false);
            invalidate();
        }
    }

    /**
     * Defaults: no radius, no border, black border, not oval, CLAMP tiling on both axes,
     * FIT_CENTER.
     */
    public RoundedImageView(Context context)
    {
        super(context);
        mCornerRadius = 0.0F;
        mBorderWidth = 0.0F;
        mBorderColor = ColorStateList.valueOf(Color.BLACK);
        mOval = false;
        mMutateBackground = false;
        mTileModeX = defaultTileMode;
        mTileModeY = defaultTileMode;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public RoundedImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Reads attributes by position in StyleableAttrs.ROUNDED_IMAGE_VIEW: 0 scale type, 1 corner
     * radius, 2 border width, 3 border color, 4 mutate background, 5 oval, 6 tile mode for both
     * axes, 7 X tile mode, 8 Y tile mode.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mCornerRadius = 0.0F;
        mBorderWidth = 0.0F;
        mBorderColor = ColorStateList.valueOf(Color.BLACK);
        mOval = false;
        mMutateBackground = false;
        mTileModeX = defaultTileMode;
        mTileModeY = defaultTileMode;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ROUNDED_IMAGE_VIEW, defStyle, 0);
        int index = a.getInt(0, -1);
        // setScaleType runs refreshImage while radius and border are still 0; the refreshImage at
        // the end applies the values read after this.
        if(index >= 0)
            setScaleType(sScaleTypeArray[index]);
        else
            setScaleType(ScaleType.FIT_CENTER);
        // Dimensions default to -1 when absent, and any negative value is then clamped to 0.
        mCornerRadius = a.getDimensionPixelSize(1, -1);
        mBorderWidth = a.getDimensionPixelSize(2, -1);
        if(mCornerRadius < 0.0F)
            mCornerRadius = 0.0F;
        if(mBorderWidth < 0.0F)
            mBorderWidth = 0.0F;
        // An absent color attribute yields null, replaced by black.
        mBorderColor = a.getColorStateList(3);
        if(mBorderColor == null)
            mBorderColor = ColorStateList.valueOf(Color.BLACK);
        mMutateBackground = a.getBoolean(4, false);
        // mOval and mMutateBackground are assigned directly without a refresh, which is why
        // refreshImage and refreshBackground run at the end.
        mOval = a.getBoolean(5, false);
        // -2 means the attribute is absent. Attribute 6 sets both axes, then 7 and 8, read later,
        // override one axis each; for example 6=1 with 7=2 gives X MIRROR and Y REPEAT.
        index = a.getInt(6, -2);
        if(index != -2)
        {
            setTileModeX(tileModeFromInt(index));
            setTileModeY(tileModeFromInt(index));
        }
        index = a.getInt(7, -2);
        if(index != -2)
            setTileModeX(tileModeFromInt(index));
        index = a.getInt(8, -2);
        if(index != -2)
            setTileModeY(tileModeFromInt(index));
        refreshImage();
        // rebuild=true wraps whatever background mBackgroundDrawable holds so far, now that
        // mMutateBackground is known, and the result is set back on the view.
        refreshBackground(true);
        super.setBackgroundDrawable(mBackgroundDrawable);
        a.recycle();
    }

    /**
     * 0 is CLAMP, 1 REPEAT, 2 MIRROR; any other value returns null, which the tile-mode setters
     * store as given.
     */
    private static android.graphics.Shader.TileMode tileModeFromInt(int tileModeInt)
    {
        switch(tileModeInt)
        {
        default:
            return null;

        case 0:
            return android.graphics.Shader.TileMode.CLAMP;

        case 1:
            return android.graphics.Shader.TileMode.REPEAT;

        case 2:
            return android.graphics.Shader.TileMode.MIRROR;
        }
    }

    /**
     * Returns null when Resources is unavailable. A failed lookup is logged at verbose level and
     * resets mImageResource to 0, leaving d null before the wrap.
     */
    private Drawable loadResourceDrawable()
    {
        Drawable d = null;
        Resources r = getResources();
        if(r != null)
        {
            if(mImageResource != 0)
                try
                {
                    d = r.getDrawable(mImageResource);
                }
                catch(Exception e)
                {
                    android.util.Log.v("RoundedImageView", "Unable to find resource: " + mImageResource, e);
                    mImageResource = 0;
                }
            d = RoundedDrawable.fromDrawable(d);
        }
        return d;
    }

    /**
     * An equal value is a no-op; a change re-applies every setting to image and background and
     * redraws.
     */
    private void setTileModeX(android.graphics.Shader.TileMode tileModeX)
    {
        if(mTileModeX != tileModeX)
        {
            mTileModeX = tileModeX;
            refreshImage();
            refreshBackground(false);
            invalidate();
        }
    }

    private void setTileModeY(android.graphics.Shader.TileMode tileModeY)
    {
        if(mTileModeY != tileModeY)
        {
            mTileModeY = tileModeY;
            refreshImage();
            refreshBackground(false);
            invalidate();
        }
    }

    /**
     * A RoundedDrawable receives every setting in one chain; a LayerDrawable is walked layer by
     * layer recursively, so nested layers are reached; other drawable types and null are left
     * untouched.
     */
    private void applyToDrawable(Drawable d)
    {
        if(d != null)
            if(d instanceof RoundedDrawable)
                ((RoundedDrawable)d).setScaleType(mScaleType).setCornerRadius(mCornerRadius).setBorderWidth(mBorderWidth).setBorderColor(mBorderColor).setOval(mOval).setTileModeX(mTileModeX).setTileModeY(mTileModeY);
            else
            if(d instanceof LayerDrawable)
            {
                LayerDrawable ld = (LayerDrawable)d;
                int i = 0;
                for(int layers = ld.getNumberOfLayers(); i < layers; i++)
                    applyToDrawable(ld.getDrawable(i));

            }
    }

    /**
     * No-op unless mMutateBackground. rebuild wraps the drawable again, needed after the
     * background itself was replaced; false only re-applies settings to the existing wrapper.
     */
    private void refreshBackground(boolean rebuild)
    {
        if(mMutateBackground)
        {
            if(rebuild)
                mBackgroundDrawable = RoundedDrawable.fromDrawable(mBackgroundDrawable);
            applyToDrawable(mBackgroundDrawable);
        }
    }

    private void refreshImage()
    {
        applyToDrawable(mImageDrawable);
    }

    /**
     * Builds, on first use, a table from ScaleType.ordinal() to fixed case numbers 1 to 8 for
     * setScaleType's switch, so the cases do not depend on enum order. Each entry sits in its own
     * try, so a constant missing at run time (NoSuchFieldError) leaves only its slot 0 and that
     * type falls to the default branch.
     */
    private static int[] scaleTypeOrdinalMap()
    {
        if(scaleTypeOrdinals == null)
        {
        	 int tmp[] = new int[android.widget.ImageView.ScaleType.values().length];
            try
            {
                tmp[android.widget.ImageView.ScaleType.CENTER.ordinal()] = 1;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.FIT_END.ordinal()] = 5;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.FIT_START.ordinal()] = 6;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.FIT_XY.ordinal()] = 7;
            }
            catch(NoSuchFieldError ignored) { }
            try
            {
                tmp[android.widget.ImageView.ScaleType.MATRIX.ordinal()] = 8;
            }
            catch(NoSuchFieldError ignored) { }
            scaleTypeOrdinals = tmp;
        }
        return scaleTypeOrdinals;
    }

    static 
    {
        defaultTileMode = android.graphics.Shader.TileMode.CLAMP;
    }
}
