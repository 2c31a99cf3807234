/*
 * Sets the activity_main2 layout when created, then hands this activity to ButterKnife so the
 * field button gets its view from that layout.
 */
package com.weltedor.liulu.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;

/**
 * Demo screen with one button, which Main2Activity_ViewBinding binds. The button does nothing.
 */
public class Main2Activity extends AppCompatActivity {

    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Must come after setContentView, because binding looks its views up in the layout already
        // set.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
    }
}
