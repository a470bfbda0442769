/*
 * EditText that shows a clear icon in its right compound-drawable slot and empties the text when
 * that icon is tapped. The constructor picks the icon in order from the clear_rightDrawable
 * attribute, then an existing right drawable, then a bundled resource. It then hides the icon and
 * registers itself as both focus listener and text watcher. onFocusChange stores focus in the
 * focused field, which onTextChanged reads, so the icon shows only while the field is focused and
 * the text is non-empty. onTouchEvent tests each finger release against the icon area.
 */
package com.melrivik.thirdlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.melrivik.thirdlibrary.R;

/**
 * 类，功能描述: 可清除文本的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    
    /**
     * Drawable placed in the right slot while visible. Its bounds are set once in the constructor
     * and reused on every show.
     */
    public Drawable clearDrawable;
    /**
     * Latest focus state from onFocusChange; onTextChanged reads it to decide whether text changes
     * may reveal the icon.
     */
    public boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取attr.xml中的自定删除图标
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        clearDrawable = array.getDrawable(R.styleable.ClearEditText_clear_rightDrawable);
        // Releases the TypedArray once the drawable is read; it must not be used after this call.
        array.recycle();
        // 如果没有则从自带资源中获取图标
        if (clearDrawable == null &&
                (clearDrawable = getCompoundDrawables()[2]) == null) {
            clearDrawable = getResources().getDrawable(R.drawable.icon_et_clear);
        }
        // Bounds enlarge the icon by 20 px in width and 10 px in height, e.g. a 48x48 icon gets
        // 68x58 bounds. setCompoundDrawables uses these bounds as given.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() + 20, clearDrawable.getIntrinsicHeight() + 10);
        // Starts hidden; the icon appears only after the field gains focus while holding text.
        setClearIconVisible(false);
        // A view keeps a single focus listener, so calling setOnFocusChangeListener from outside
        // would replace this one and stop focus tracking.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * @Description: 当EditText获得焦点时，若EditText里的文本不为空，则显示清除按钮，反之则不显示
     * 当EditText失去焦点时，不显示清除按钮
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recorded before the visibility update so later onTextChanged calls see the current
        // focus.
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * @Description: 当EditText里的文本发生改变时，若EditText里的文本不为空，则显示清除按钮，反之则不显示
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes while unfocused, such as setText from code, never reveal the icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置删除图标的显示与隐藏
     *
     * @param visible 是否显示删除图标
     */
    public void setClearIconVisible(boolean visible) {
        // Null empties the right slot, and onTouchEvent treats an empty slot as no icon to hit.
        Drawable right = visible ? clearDrawable : null;
        // Reads the other three slots back so only the right drawable changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        // Only ACTION_UP is inspected; every action still reaches the superclass below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Hit-testing happens only while the icon is showing, i.e. the right slot is
                // non-null.
                if (getCompoundDrawables()[2] != null) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    // Horizontal hit zone runs from 30 px left of where the right padding area
                    // starts to 30 px past the inner padding edge. For example, width 500, total
                    // right padding 98 and padding 20 accept x from 373 to 509.
                    boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight() - 30))
                            && (x < (getWidth() - getPaddingRight() + 30));
                    int height = getCompoundDrawables()[2].getBounds().height();
                    int fontHeight = getHeight();
                    // Top of the icon when it is centred vertically. A view height of 120 and icon
                    // height 58 give 31, so y from 12 to 108 counts as a hit.
                    int fontTop = (fontHeight - height) / 2;
                    boolean isInnerHeight = (y > (fontTop - 20)) && (y < (fontTop + height + 20));
                    if (isInnerWidth && isInnerHeight) {
                        // Clearing fires onTextChanged, which hides the icon while focused because
                        // the length is now zero.
                        setText("");
                    }
                }
                break;
        }
        // The event still goes to the superclass, so cursor placement and focus work as usual,
        // including on a clear tap.
        return super.onTouchEvent(event);
    }

}
