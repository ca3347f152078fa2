/*
 * Stand-in for Material's MaterialSwitch: a SwitchCompat.
 */
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Only the two-argument constructor is here, without Material's thumb icon or track decoration
 * methods.
 */
public class MaterialSwitch extends SwitchCompat {
    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
