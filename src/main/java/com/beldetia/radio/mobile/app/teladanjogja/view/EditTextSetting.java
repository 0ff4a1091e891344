/*
 * Provides a settings row that shows a value in a disabled EditText and lets the user edit it in
 * place. The edit button enables the field and shows the keyboard; gaining focus reveals OK and
 * Cancel, and losing focus hides them and disables the field again. OK records the text as the
 * current value and reports it to a listener, while Cancel restores the last value given by
 * setValue or confirmed with OK.
 */
package com.beldetia.radio.mobile.app.teladanjogja.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class EditTextSetting extends LinearLayout {
    private OkClickListener mListener;
    private InputMethodManager mInputMethodManager;
    private TextView mTvTitle;
    private EditText mEtValue;
    private ImageView mBtnOk;
    private ImageView mBtnCancel;
    private ImageView mBtnEdit;
    /**
     * The value Cancel reverts to; it is updated by setValue and by OK, never by typing.
     */
    private String mCurrentValue;

    public EditTextSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = LayoutInflater.from(context).inflate(R.layout.view_edit_text_setting, this, true);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mEtValue = (EditText) v.findViewById(R.id.et_value);
        mBtnOk = (ImageView) v.findViewById(R.id.btn_ok);
        mBtnCancel = (ImageView) v.findViewById(R.id.btn_cancel);
        mBtnEdit = (ImageView) v.findViewById(R.id.btn_edit);

        // The field starts read-only, and only the edit button turns input on.
        mEtValue.setEnabled(false);

        mBtnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured before clearFocus so the listener gets what was typed;
                // clearing focus then runs the focus listener, which hides the buttons and
                // disables the field.
                mCurrentValue = mEtValue.getText().toString();
                mEtValue.clearFocus();
                mInputMethodManager.hideSoftInputFromWindow(mEtValue.getWindowToken(), 0);
                if (mListener != null) mListener.onOkClicked(mCurrentValue);
            }
        });

        mBtnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtValue.clearFocus();
                mInputMethodManager.hideSoftInputFromWindow(mEtValue.getWindowToken(), 0);
                // Example: after setValue("abc") and typing "abcd", Cancel puts "abc" back.
                mEtValue.setText(mCurrentValue);
            }
        });

        mBtnEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtValue.setEnabled(true);
                mEtValue.requestFocus();
                mInputMethodManager.showSoftInput(mEtValue, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mEtValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBtnOk.setVisibility(VISIBLE);
                    mBtnCancel.setVisibility(VISIBLE);
                    // Puts the cursor after the last character, so for a five-character text the
                    // selection index is 5.
                    mEtValue.setSelection(mEtValue.getText().length());
                } else {
                    mBtnOk.setVisibility(GONE);
                    mBtnCancel.setVisibility(GONE);
                    mEtValue.setEnabled(false);
                }
            }
        });
        // Both buttons start hidden and appear only while the field has focus.
        mBtnOk.setVisibility(GONE);
        mBtnCancel.setVisibility(GONE);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextSetting, 0, 0);
        try {
            // index 1: title, index 0: hint
            mTvTitle.setText(typedArray.getString(1));
            mEtValue.setHint(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    public String getValue() {
        return mEtValue.getText().toString();
    }

    /**
     * Sets both the shown text and the revert target, so a later Cancel returns to this value.
     */
    public void setValue(String value) {
        mCurrentValue = value;
        mEtValue.setText(value);
    }

    public void setOkClickListener(OkClickListener listener) {
        mListener = listener;
    }

    public interface OkClickListener {
        void onOkClicked(String value);
    }
}
