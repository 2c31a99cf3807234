/*
 * Assigns MainActivity's tab container, five tab radio buttons and bottom RadioGroup from the
 * activity_main view tree, and clears them in unbind. No listeners are attached here; MainActivity
 * registers its own RadioGroup listener in initView.
 */
package com.weltedor.liulu.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.weltedor.liulu.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each lookup is required: if an id is absent or the view has another type, Butter Knife
     * throws, naming the quoted field in the message.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.firstTabContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.first_tab_container, "field 'firstTabContainer'", FrameLayout.class);
        target.mainHomeHomeRadioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_home_radioButton, "field 'mainHomeHomeRadioButton'", RadioButton.class);
        target.mainHomeClassRadioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_class_radioButton, "field 'mainHomeClassRadioButton'", RadioButton.class);
        target.mainHomeCircleRadioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_circle_radioButton, "field 'mainHomeCircleRadioButton'", RadioButton.class);
        target.mainHomeShopcarRadioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_shopcar_radioButton, "field 'mainHomeShopcarRadioButton'", RadioButton.class);
        target.mainHomeMyRadioButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_my_radioButton, "field 'mainHomeMyRadioButton'", RadioButton.class);
        target.mainHomeBottomLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_home_bottom_layout, "field 'mainHomeBottomLayout'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is nulled, so the activity holds no view references
        // after unbinding.
        target.firstTabContainer = null;
        target.mainHomeHomeRadioButton = null;
        target.mainHomeClassRadioButton = null;
        target.mainHomeCircleRadioButton = null;
        target.mainHomeShopcarRadioButton = null;
        target.mainHomeMyRadioButton = null;
        target.mainHomeBottomLayout = null;
    }
}
