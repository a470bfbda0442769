/*
 * TextView that can load a custom typeface from an asset path given by the fontsPath XML
 * attribute. Only the two-argument constructor, the one used when inflating from XML, reads that
 * attribute; the other constructors apply no font.
 */
package com.melrivik.thirdlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrivik.thirdlibrary.R;

public class LunarTextView extends AppCompatTextView {

    public LunarTextView(Context context) {
        super(context, null);
    }

    public LunarTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LunarTextView);
        // Any failure while loading the font, such as a missing asset, is swallowed and the
        // default typeface stays.
        try {
            String fontAsset = array.getString(R.styleable.LunarTextView_fontsPath);
            // Font loading is skipped for an empty or missing path and in the layout editor
            // preview.
            if ((!TextUtils.isEmpty(fontAsset)) && (!this.isInEditMode())) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontAsset);
                setTypeface(typeface);
            }
        } catch (Exception ignored) {
        }

        // Placed after the try so the array is released even when font loading threw.
        array.recycle();
    }

    public LunarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
