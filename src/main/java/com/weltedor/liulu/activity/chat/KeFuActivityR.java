/*
 * Hosts a Rong IM ConversationFragment, found by the id conversation in activity_ke_fu_rong.
 * onCreate builds a header titled "客服" into the ll container through AppHelper and sets the window
 * flags for the status bar. Back presses go to the fragment first.
 */
package com.weltedor.liulu.activity.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.AppHelper;

import io.rong.imkit.fragment.ConversationFragment;

public class KeFuActivityR extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        // A false result from the fragment's m0 finishes the activity. super.onBackPressed is
        // never called, so finish is the only way this screen closes on back.
        boolean result = fragment.m0();
        if(!result){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_fu_rong);

        ViewGroup ll = (ViewGroup) findViewById(R.id.ll);
        AppHelper.buildDialog(this, "客服", ll);

        // These three lines let the window draw its own status bar background without
        // translucency, and the light-status-bar flag asks for dark icons on that bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
