/*
 * Looks up FloatActivity's four bound views by id when the activity is bound, and clears them on
 * unbind. Utils.findRequiredViewAsType throws with the quoted field name when a view is missing,
 * so a layout without one of these ids breaks binding at once. unbind nulls target before the
 * fields, so a second call throws IllegalStateException instead of clearing again.
 */
package com.weltedor.liulu.fragment.square;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class FloatActivity_ViewBinding implements Unbinder {
    private FloatActivity target;

    public FloatActivity_ViewBinding(FloatActivity target,View source){
        this.target = target;
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.activity_float_btn_add, "field 'btn_add'", ImageButton.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.activity_float_edittext, "field 'editText'", EditText.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.activity_float_btn_back, "field 'btn_back'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_float_recyclerview, "field 'recyclerView'", RecyclerView.class);
    }
    @Override
    public void unbind(){
        FloatActivity floatActivity = target;
        if(floatActivity == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;
        floatActivity.btn_add = null;
        floatActivity.editText = null;
        floatActivity.btn_back = null;
        floatActivity.recyclerView = null;
    }
}
