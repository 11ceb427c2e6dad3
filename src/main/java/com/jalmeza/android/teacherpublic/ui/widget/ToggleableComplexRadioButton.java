/*
 * A radio button inside a RadioGroup that unchecks when tapped again.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 放在 RadioGroup 中、可再次点击取消选中的单选按钮;取消时同时清除 RadioGroup 的选中项
 */
public class ToggleableComplexRadioButton extends AppCompatRadioButton {

    public ToggleableComplexRadioButton(Context context) {
        super(context);
    }

    public ToggleableComplexRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleableComplexRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            ViewParent parent = getParent();
            // When the group has this button as its checked id, clearCheck resets the group so its
            // checked id and listener follow; otherwise only the button is unchecked.
            if (parent instanceof RadioGroup && ((RadioGroup) parent).getCheckedRadioButtonId() == getId()) {
                ((RadioGroup) parent).clearCheck();
            } else {
                setChecked(false);
            }
        } else {
            setChecked(true);
        }
    }
}
