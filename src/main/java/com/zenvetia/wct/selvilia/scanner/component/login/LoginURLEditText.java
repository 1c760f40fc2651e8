/*
 * Text field with a clear icon drawn as its right compound drawable, shown only while the field is
 * focused and StringUtil.isValid accepts its text. init registers the widget as its own touch and
 * focus listener through the superclass setters and attaches a TextWatcherAdapter. The overridden
 * setters only store outside listeners, which onTouch and onFocusChange call after their own work.
 * A tap released over the icon empties the text and notifies the listener given to setListener,
 * and every colon that enters the text is removed.
 */
package com.zenvetia.wct.selvilia.scanner.component.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

public class LoginURLEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {
    public interface Listener {
        void didClearText();
    }

    private Drawable mDrawable;
    private Drawable mDrawableEye;
    private ClearableEditText.Listener mListener;

    /**
     * Outside listeners are kept here because the overridden setters no longer reach the
     * superclass; onTouch and onFocusChange forward to them.
     */
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;
    private boolean mIsEnableClearButton = true;

    public LoginURLEditText(Context context) {
        super(context);
        init();
    }

    public LoginURLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public LoginURLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(ClearableEditText.Listener listener) {
        mListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The clear zone is a strip as wide as the icon, just inside the right padding. With width
        // 500, right padding 20 and a 40-pixel icon, any x above 440 is a hit. Every event in the
        // zone is consumed, but only ACTION_UP clears, so a press that slides out of the zone
        // clears nothing.
        if (getCompoundDrawables()[2] != null) {
            final boolean touchClearSign = event.getX() > getWidth() - getPaddingRight() - mDrawable.getIntrinsicWidth();
            if (touchClearSign) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");

                    if (mListener != null) {
                        mListener.didClearText();
                    }
                }
                return true;
            }
        }

        // Touches outside the icon, and any touch while the icon is hidden, go to the outside
        // listener. Without one, the method returns false so the base view handles them.
        if (mOnTouchListener != null) {
            return mOnTouchListener.onTouch(v, event);
        } else
            return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the icon; gaining focus shows it only when the current text is
        // valid.
        if (hasFocus) {
            setClearIconVisible(StringUtil.isValid(getText().toString()));
        } else {
            setClearIconVisible(false);
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(EditText view, String text) {
        // Changes made while unfocused leave the icon as it is, so setting text on an unfocused
        // field keeps the icon hidden.
        if (isFocused()) {
            setClearIconVisible(StringUtil.isValid(text));
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        String tmp = text.toString();
        String replaced = "";
        // Removing colons calls setText, which re-enters this method with the cleaned text. That
        // pass finds no colon, so the recursion stops after one level, and the cursor is moved to
        // the end of the cleaned text.
        if(tmp.contains(":")) {
            replaced = tmp.replace(":", "");
            setText(replaced);
            setSelection(replaced.length());
        }
        super.onTextChanged(replaced, start, lengthBefore, lengthAfter);
    }

    private void init() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(getResources().getColor(R.color.clearable_edittext_hint_color, null));
            setTextColor(getResources().getColor(R.color.black, null));
        }else {
            setHintTextColor(getResources().getColor(R.color.clearable_edittext_hint_color));
            setTextColor(getResources().getColor(R.color.black));
        }

        // A right drawable set in the layout is kept as the icon; otherwise the default clear
        // selector is loaded.
        mDrawable = getCompoundDrawables()[2];
        if (mDrawable == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDrawable = getResources().getDrawable(R.drawable.selector_list_entry_clear, null);
            } else {
                mDrawable = getResources().getDrawable(R.drawable.selector_list_entry_clear);
            }
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so the bounds are
        // set to its intrinsic size first.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        setClearIconVisible(false);

        // Going through super skips the overrides above, which would only store this widget as the
        // outside listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcherAdapter(this, this));
    }

    protected void setClearIconVisible(boolean visible) {
        // Nothing changes when the icon is already in the requested state. With the clear button
        // disabled, the current drawables are set again unchanged, so the icon stays as it is.
        boolean wasVisible = (getCompoundDrawables()[2] != null);
        if (visible != wasVisible) {
            Drawable x = visible ? mDrawable : null;
            if(mIsEnableClearButton)
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
            else
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
        }
    }

    /**
     * Takes effect at the next visibility change, so an icon already on screen stays until then.
     */
    public void setClearButtonEnable(boolean isEnable) {
        mIsEnableClearButton = isEnable;
    }
}
