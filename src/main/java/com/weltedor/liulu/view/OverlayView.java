// The app's own missing OverlayView: the 3D player's settings panel (depth, image position, plus mode, eye tracking) shown over the video.
package com.weltedor.liulu.view;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Covers the whole window; the panel sits where setContentGravity puts it and a tap beside the
 * panel closes the overlay. Depth and position are levels 0 to MAX_LEVEL. The listener hears only
 * what the user changes, not values set through the setters.
 */
public class OverlayView extends FrameLayout {
    /**
     * The SeekBars run from 0 to this value, which gives levels 0, 1 and 2.
     */
    private static final int MAX_LEVEL = 2;

    public interface OverlayListener {
        void onDepthChanged(int depth);

        void onPositionChanged(int position);

        void onPlusModeChanged(boolean enabled);

        void onEyeTrackChanged(boolean enabled);
    }

    /**
     * Holds every control, and its gravity inside this full-window frame decides where the
     * controls appear.
     */
    private final LinearLayout panel;
    private final SeekBar depthBar;
    private final SeekBar positionBar;
    private final CheckBox plusModeBox;
    private final CheckBox eyeTrackBox;
    /**
     * Null until setOverlayListener; every callback checks for that before calling it.
     */
    private OverlayListener listener;
    /**
     * Made the first time showAt is called and reused after that.
     */
    private PopupWindow window;
    /**
     * Set while a setter changes a box, so that change is not reported.
     */
    private boolean updating = false;

    public OverlayView(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        // Taps on the panel stay on the panel.
        panel.setClickable(true);

        depthBar = addLevel("景深");
        positionBar = addLevel("画面位置");
        plusModeBox = addSwitch("Plus 模式");
        eyeTrackBox = addSwitch("人眼追踪");

        // LevelListener passes on user moves only, so setDepthLevel and setImageOffset need no
        // updating flag.
        depthBar.setOnSeekBarChangeListener(new LevelListener() {
            @Override
            void onLevel(int level) {
                listener.onDepthChanged(level);
            }
        });
        positionBar.setOnSeekBarChangeListener(new LevelListener() {
            @Override
            void onLevel(int level) {
                listener.onPositionChanged(level);
            }
        });
        plusModeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updating is true only while setPlusModeChecked changes the box, so that change
                // stays silent.
                if (listener != null && !updating) {
                    listener.onPlusModeChanged(isChecked);
                }
            }
        });
        eyeTrackBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null && !updating) {
                    listener.onEyeTrackChanged(isChecked);
                }
            }
        });

        // Added with FrameLayout params, which setContentGravity later reads back and changes.
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The overlay fills the window, so a tap anywhere outside the clickable panel lands here
        // and closes the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
            }
        });
    }

    public void setContentGravity(int gravity) {
        // The cast holds because the constructor gave the panel FrameLayout params.
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        params.gravity = gravity;
        panel.setLayoutParams(params);
    }

    public void setPanelBackground(int color) {
        panel.setBackgroundColor(color);
    }

    public void setEyeTrackChecked(boolean checked) {
        // The flag is raised around the change because setChecked calls the box's listener
        // straight away.
        updating = true;
        eyeTrackBox.setChecked(checked);
        updating = false;
    }

    public void setPlusModeChecked(boolean checked) {
        updating = true;
        plusModeBox.setChecked(checked);
        updating = false;
    }

    public void setDepthLevel(int level) {
        // Values outside 0 to MAX_LEVEL are clamped by the SeekBar, and the change is not reported
        // because it does not come from the user.
        depthBar.setProgress(level);
    }

    public void setImageOffset(int level) {
        positionBar.setProgress(level);
    }

    public void setOverlayListener(OverlayListener listener) {
        // Takes effect for the next change; nothing already shown is sent again.
        this.listener = listener;
    }

    /**
     * Shows the overlay over the window that holds anchor. Showing it again while it is open does
     * nothing.
     */
    public void showAt(GLSurfaceView anchor) {
        if (window == null) {
            // Full-window and focusable, so the overlay receives every touch and back closes it.
            window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        if (!window.isShowing()) {
            // anchor only provides the window token; the overlay is centred over the whole window.
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    private SeekBar addLevel(String label) {
        panel.addView(newLabel(label));
        SeekBar bar = new SeekBar(getContext());
        // Each bar has MAX_LEVEL + 1 positions, one for each level.
        bar.setMax(MAX_LEVEL);
        // A fixed 240dp width.
        int width = (int) (240 * getResources().getDisplayMetrics().density);
        panel.addView(bar, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private CheckBox addSwitch(String label) {
        CheckBox box = new CheckBox(getContext());
        box.setText(label);
        box.setTextColor(Color.WHITE);
        panel.addView(box);
        return box;
    }

    private TextView newLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        return label;
    }

    /**
     * Passes on only the user's own moves, once the listener is set.
     */
    private abstract class LevelListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onLevel(int level);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is false for setProgress calls, and listener is the outer view's field,
            // read on every change.
            if (fromUser && listener != null) {
                onLevel(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
