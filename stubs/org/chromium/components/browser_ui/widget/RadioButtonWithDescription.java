/*
 * Stand-in for Chromium's RadioButtonWithDescription, a radio row, handing on to the framework's
 * RadioButton: e(checked) checks or unchecks it.
 */
package org.chromium.components.browser_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonWithDescription extends RadioButton {
    public RadioButtonWithDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e(boolean checked) {
        setChecked(checked);
    }
}
