/*
 * Draws a vertical wheel of item names around a fixed centre slot and lets the user drag it to
 * choose one. A drag changes offset, and each row's size and alpha shrink with its distance from
 * the centre. When offset passes half a row, the item list is rotated instead of moving the
 * selected index. On release, a Timer posts ticks to a Handler, which eases offset back to 0 and
 * then reports the centre item to the listener.
 */
package com.weltedor.liulu.view.cityseletor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class PickerScrollView extends View {

    private float maxTextSize=20f;
    private float minTextSize=10f;
    private float maxAlpha=255;
    private float minAlpha=120;

    // Alpha does not come from this colour, because every draw call sets it with setAlpha.
    private int textColor=0x333333;
    // Vertical drag displacement of the whole wheel, in pixels. Touch moves keep it within about
    // half a row spacing either way, and the settle animation brings it back to 0.
    private float offset=0.0f;
    private int viewWidth;
    private int viewHeight;
    // Index of the slot drawn at the centre. Rows pass through it by rotating items, not by
    // changing this index.
    private int selectedIndex;
    private Paint paint;
    private List<PickerItem> items;
    private float lastTouchY;

    private Timer timer;
    private ScrollTask scrollTask;
    private OnSelectListener onSelectListener;

    // Drawing waits for this flag, because the sizes and positions used in drawItems come from
    // onMeasure.
    private boolean measured=false;

    public interface OnSelectListener{
        void onSelect(PickerItem item);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerScrollView(Context context) {
        super(context);
        init();
    }

    // 1 - (i/h)^2，小于0时取0
    private float computeScale(float h, float i) {
        // With viewHeight 400, h is 100. An offset of 70 gives 1 - 0.49 = 0.51, and anything 100
        // or more from the centre gets 0, the smallest size and alpha.
        float scale=(float)(1-Math.pow(i/h,2));
        if(scale<0)scale=0;
        return scale;
    }

    private void init(){
        timer=new Timer();
        items=new ArrayList<>();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    private void drawItems(Canvas canvas){

        // The centre row uses the raw offset, so it is full size only at rest. Size and alpha are
        // linear in scale between their min and max.
        float scale = computeScale(viewHeight / 4f, this.offset);
        float size=scale * (maxTextSize - minTextSize) + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int)(scale * (maxAlpha - minAlpha) + minAlpha));
        float x = (float)(viewWidth/2.0);
        float y = (float)((viewHeight/2.0) + this.offset);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // In font metrics top is negative and bottom positive, so subtracting their mean centres
        // the glyphs on y instead of resting them on it.
        y = (float)(y - (fm.bottom / 2.0 + fm.top / 2.0));
        if(this.selectedIndex>=0&&this.items!=null&&selectedIndex<items.size()){
            String text=items.get(selectedIndex).getName();
            if(!TextUtils.isEmpty(text)){
                canvas.drawText(text,x,y,paint);
            }
        }

        // Rows above and below are drawn until the list runs out. Far rows still draw, at minimum
        // size and alpha.
        for (int i =1; selectedIndex-i >= 0 ; i++) {
            drawItem(canvas,i,-1);
        }

        for (int i = 1; selectedIndex+i<items.size(); i++) {
            drawItem(canvas,i,1);
        }
    }
    private void drawItem(Canvas canvas,int indexOffset,int yOffset){
        try {
            // yOffset is -1 for rows above and 1 for rows below. Multiplying offset by it here,
            // and the distance by it again below, adds offset to every row's y, so the wheel moves
            // as one. With spacing 70 and offset 10, the row above sits at distance 60 with y =
            // centre - 60, and the row below at 80 with y = centre + 80.
            float fYOffset =minTextSize*2.8f*indexOffset + this.offset *(yOffset);
            float scale = computeScale(viewHeight / 4f, fYOffset);
            float size=scale * (maxTextSize - minTextSize) + minTextSize;
            paint.setTextSize(size);
            paint.setAlpha((int)(scale * (maxAlpha - minAlpha) + minAlpha));
            float y = (float)((viewHeight/2.0) + fYOffset *(yOffset));
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            y = (float)(y - (fmi.bottom / 2.0 + fmi.top / 2.0));
            int position=selectedIndex+indexOffset*(yOffset);
            if (position >= 0&&items!=null&&position<items.size()) {
                canvas.drawText(items.get(position).getName(), (float)(viewWidth/2.0), y, paint);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTouchDown(MotionEvent event) {
        if (this.scrollTask != null)
        {
            this.scrollTask.cancel();
            this.scrollTask= null;
        }
        // The new drag is measured from here. Cancelling first stops a running settle from working
        // against the finger.
        this.lastTouchY = event.getY();
    }

    // Moves the first item to the end, so the item after the selection shifts into the centre
    // slot.
    private void rotateForward() {
        if  (items != null&&items.size()>0) {
            PickerItem item=items.get(0);
            items.remove(0);
            items.add(item);
        }
    }

    private void onTouchMove( MotionEvent event) {

        float cur=event.getY();
        this.offset+=(cur-this.lastTouchY);
        // Rows are minTextSize * 2.8 apart. Once the drag passes half of that, the list rotates
        // one step and offset jumps a full step, so the next item takes the centre with no visible
        // jump. With spacing 70, an offset of 40 becomes -30 after rotateBackward. Only one step
        // is taken per event.
        if (this.offset > minTextSize*2.8f / 2.0f) {
            rotateBackward();
            this.offset=this.offset - minTextSize*2.8f;
        } else if (this.offset < -minTextSize*2.8f / 2.0f) {
            rotateForward();
            this.offset = this.offset+minTextSize*2.8f;
        }
        this.lastTouchY = event.getY();
        this.invalidate();
    }

    private void rotateBackward(){

        // Moves the last item to the front, bringing the item before the selection into the centre
        // slot.
        if  (items!=null&&items.size()>0) {
            PickerItem item=items.get(items.size()-1);
            items.remove(items.size()-1);
            items.add(0,item);
        }
    }

    private void onTouchUp(MotionEvent event) {
        // A release at rest neither animates nor calls the listener.
        if (Math.abs(this.offset) < 0.0001) {
            this.offset = 0;
        }else{
            if (this.scrollTask != null)
            {
                this.scrollTask.cancel();
                this.scrollTask= null;
            }
            this.scrollTask=new ScrollTask(messageHandler);
            // Ticks start at once and repeat every 10 ms on the timer thread. Each tick only posts
            // a message, so offset and invalidate change on the handler's thread.
            timer.schedule(scrollTask,0,10);
        }
    }

    class ScrollTask extends TimerTask{
        Handler handler;
        public ScrollTask(Handler handler){
            this.handler=handler;
        }
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private void notifySelected(){
        if  (onSelectListener !=null&&selectedIndex>=0&&items!=null&&selectedIndex<items.size()) {
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    // The no-argument Handler binds to the looper of the thread that constructs the view. Each
    // tick moves offset 2 px toward 0: 7 becomes 5, then 3, then 1. Since 1 is under 2 it snaps to
    // 0, and only then is the task cancelled and the centre item reported.
    Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(Math.abs(offset)<2){
                offset=0;
                if(scrollTask!=null){
                    scrollTask.cancel();
                    scrollTask=null;
                    notifySelected();
                }
            }else{
                offset=offset - (offset / Math.abs(offset) * 2f);
            }
            invalidate();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init always creates a timer, so it is null only after onDetachedFromWindow. A cancelled
        // Timer cannot schedule again, so a new one is needed.
        if (timer == null) {
            timer = new Timer();
            // Resumes a settle that was running when the view was detached.
            if (scrollTask != null) {
                // A cancelled TimerTask cannot be scheduled again, so a fresh one replaces it.
                scrollTask = new ScrollTask(messageHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops ticks already queued, so none runs after detachment.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(measured)
            drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight =getMeasuredHeight();
        this.viewWidth=getMeasuredWidth();
        // Text sizes follow the height: a 400 px view gets 50 and 25, which puts rows 70 px apart.
        this.maxTextSize=this.viewHeight/8f;
        this.minTextSize=maxTextSize/2f;
        measured=true;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:{
                onTouchDown(event);
                break;
            }
            case MotionEvent.ACTION_UP:{
                onTouchUp(event);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                onTouchMove(event);
                break;
            }
        }
        // Returning true keeps this view receiving the MOVE and UP events of the gesture.
        return true;
    }

    public void setData(List<PickerItem> items){
        // The list is kept, not copied, so the rotations reorder the caller's list in place.
        this.items=items;
        // Centre slot: 5 items give index 2, and 4 items also give 2.
        selectedIndex=items.size()/2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener =onSelectListener;
    }

    public void setSelected(int position) {
        // Rotates the list so the requested item lands at index size/2, and selectedIndex ends
        // there. With 5 items and position 4, d is -2: two forward rotations move the item from 4
        // to 2 while selectedIndex counts down from 4 to 2. The listener is not called.
        selectedIndex=position;
        int d=items.size()/2-selectedIndex;
        if(d<0){
            for (int i = 0; i < -d; i++) {
                rotateForward();
                selectedIndex--;
            }
        }else if(d>0){
            for (int i = 0; i < d; i++) {
                rotateBackward();
                selectedIndex++;
            }
        }
        invalidate();
    }

    public void setSelected(String value) {
        // Selects the first item whose equals returns true for the string. With no match, nothing
        // changes.
        for (int i = 0 ; i<items.size(); i++) {
            PickerItem item=items.get(i);
            if(item.equals(value)){
                setSelected(i);
                break;
            }
        }
    }
}
