/*
 * Provides a settings row that reveals a hidden password entry area when tapped, shows the
 * keyboard, and on OK hands the typed text to a registered listener. The click handlers and a
 * focus listener share the EditText: losing focus, whether from OK, Cancel or elsewhere, hides the
 * entry area again and empties the field, so no text stays in it between edits. The title and hint
 * come from the EditTextSetting styleable attributes.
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

public class EditTextPasswordSetting extends LinearLayout {
    /**
     * May stay null; OK then only stores the value and closes the keyboard.
     */
    private OkClickListener mListener;
    private InputMethodManager mInputMethodManager;
    private TextView mTvTitle;
    private EditText mEtValue;
    private ImageView mBtnOk;
    private ImageView mBtnCancel;
    private View mLayoutPassword;
    /**
     * Last text confirmed with OK; it is only written here and passed to the listener.
     */
    private String mCurrentValue;

    public EditTextPasswordSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // attachToRoot is true, so the returned view is this layout itself, and the click listener
        // set below covers the whole row.
        View v = LayoutInflater.from(context).inflate(R.layout.view_edit_text_password_setting, this, true);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mEtValue = (EditText) v.findViewById(R.id.et_value);
        mBtnOk = (ImageView) v.findViewById(R.id.btn_ok);
        mBtnCancel = (ImageView) v.findViewById(R.id.btn_cancel);
        mLayoutPassword = v.findViewById(R.id.layout_password);

        // The entry area starts hidden and opens only when the row is tapped.
        mLayoutPassword.setVisibility(GONE);

        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutPassword.setVisibility(VISIBLE);
                mEtValue.requestFocus();
                mInputMethodManager.showSoftInput(mEtValue, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mBtnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must be read before clearFocus, since losing focus empties the field;
                // with these steps swapped the listener would get an empty string.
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
                // Empties the field, matching what the focus listener does when focus leaves.
                mEtValue.setText("");
            }
        });

        mEtValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mLayoutPassword.setVisibility(GONE);
                    mEtValue.setText("");
                }
            }
        });

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextSetting, 0, 0);
        try {
            // index 1: title, index 0: hint
            mTvTitle.setText(typedArray.getString(1));
            mEtValue.setHint(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Returns the live field text, which is empty whenever the entry area has closed.
     */
    public String getValue() {
        return mEtValue.getText().toString();
    }

    public void setOkClickListener(OkClickListener listener) {
        mListener = listener;
    }

    public interface OkClickListener {
        void onOkClicked(String value);
    }
}
