/*
 * Shows a full-screen, swipeable set of images whose URLs arrive as the imageUrls string-array
 * extra; the curImageUrl extra picks the opening page. Each page is a c_2 view that Glide fills.
 * Glide's callbacks record per-page results in loadState, and the adapter's destroyItem clears
 * them. A shared loadingView in the centre shows a rotating spinner, an error image, or nothing.
 * It reflects only the page at currentIndex, which onPageSelected keeps current along with the
 * "n/total" counter.
 */
package com.weltedor.liulu.view.photocheck;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;

import b.d.a.c_2;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class PhotoBrowserActivity extends Activity implements View.OnClickListener {

    /**
     * Matched against imageUrls to choose the starting page.
     */
    private String currentUrl = "";
    private ViewPager imagePager;
    private String[] imageUrls = new String[0];
    private TextView orderText;
    /**
     * Page view that the adapter last reported as primary.
     */
    private View currentView;
    private TextView saveText;
    private ImageView loadingView;
    /**
     * Created once by showLoading and reused afterwards.
     */
    private ObjectAnimator loadingAnimator;
private ImageView closeView;
    /**
     * 当前是第几张图片
     */
    private int currentIndex = -1;
    /**
     * 加载状态的数组，映射imageUrls的是否已经加载完成
     */
    private int[] loadState = null;
    /**
     * 隐藏加载图标，取消动画
     */
    private void hideLoading(){
        cancelLoadingAnimation();
        loadingView.setVisibility(View.GONE);
    }
    /**
     * loadState holds -1 for not loaded, -2 for failed, and the page's own index once loaded, so
     * the loaded test is loadState[pos] == pos. For example, a loaded page 3 holds 3.
     */
    private void markLoaded(int pos) {
        this.loadState[pos]=pos;
    }
    private void resetLoadState() {
        for (int i = 0; i < loadState.length; i++) {
            loadState[i]=-1;//没有加载完成
        }
    }
    /**
     * Runs when the pager destroys a page, so a page scrolled back into view shows the spinner
     * until Glide delivers it again.
     */
    private void markUnloaded(int pos) {
        loadState[pos] = -1;
    }

    /**
     * Cancels both the rotation animator and any view Animation attached to the spinner.
     */
    private void cancelLoadingAnimation() {
        if (loadingAnimator!=null){
            loadingAnimator.cancel();
        }
        if (loadingView.getAnimation()!=null){
            loadingView.getAnimation().cancel();
        }
    }

    /**
     * Returns the first index whose URL equals currentUrl, or -1 if either is null or nothing
     * matches.
     */
    private int findCurrentIndex() {
        if (imageUrls==null||currentUrl==null){
            return -1;
        }
        for (int i = 0; i <imageUrls.length ; i++) {
            if (currentUrl.equals(imageUrls[i])){
                return i;
            }
        }
return -1;
    }

    /**
     * Stops the rotation and swaps the spinner image for the error image, keeping the view
     * visible.
     */
    private void showLoadError() {
        loadingView.setVisibility(View.VISIBLE);
        cancelLoadingAnimation();
        loadingView.setImageResource(R.drawable.load_error);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageResource(R.drawable.loading);
       // One full turn every 2000 ms, repeated until cancelled. On API 18 and later, auto-cancel
       // stops other running animators on the same target and property when this one starts.
       if (loadingAnimator==null){
           loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f,360f);
           loadingAnimator.setDuration(2000);
           loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
         if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
             loadingAnimator.setAutoCancel(true);
         }
       }
        loadingAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the close view is handled here; clicking it ends the activity.
            case R. id.crossIv:
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_browser);
        // 状态栏：绘制系统栏背景，取消半透明，浅色状态栏图标
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The intent must carry a non-empty imageUrls array: its length sizes loadState, and the
        // code below reads loadState[currentIndex].
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        currentUrl = getIntent().getStringExtra("curImageUrl");
        loadState= new int[imageUrls.length];
        resetLoadState();
        orderText = findViewById(R.id.photoOrderTv);
        saveText = findViewById(R.id.saveTv);
        saveText .setOnClickListener(this);
        loadingView = findViewById(R.id.centerIv);
        closeView = findViewById(R.id.crossIv);
        closeView .setOnClickListener(this);
        imagePager = findViewById(R.id.pager);
        // Sets a 15 dp gap between pages, converted to pixels; at density 3 that is 45 px.
        imagePager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15.0F));
     imagePager.setAdapter(new PagerAdapter() {
         @Override
         public int getCount() {
             return imageUrls.length;
         }

         @Override
         public boolean isViewFromObject(View view, Object o) {
             return view==o;
         }

         @Override
         public void setPrimaryItem(ViewGroup container, int position, Object object) {
             currentView = (View) object;
         }

         @Override
         public Object instantiateItem(ViewGroup container, final int position) {
             // No view is created or added for a null or empty URL.
             if (imageUrls[position]==null||"".equals(imageUrls[position])){
                 return null;
             }
             c_2 image = new c_2(PhotoBrowserActivity.this);
             image.a();
             image.setScaleType(ImageView.ScaleType.FIT_CENTER);
             RequestOptions options = new RequestOptions();
             // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image loads at its source size;
             // dontAnimate drops the fade-in on display.
             options.override(Integer.MIN_VALUE,Integer.MIN_VALUE)
                     .dontAnimate();
             RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(PhotoBrowserActivity.this)
                     .load(imageUrls[position]);
             request.apply(options);
             request.listener(new RequestListener<Drawable>() {
                         @Override
                         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                             // -2 marks the page as failed so that onPageSelected shows the error
                             // image later; the indicator changes now only if this page is on
                             // screen.
                             loadState[position] = -2;
                             if (position == currentIndex) {
                                 hideLoading();
                                 showLoadError();
                             }
                             // Returning false lets Glide go on to update the target as usual.
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                             // A load that finishes off screen only records its state; the spinner
                             // is hidden when that page is selected.
                             markLoaded(position);
                             if (position == currentIndex) {
                                 hideLoading();
                             }
                             return false;
                         }
                     });
             request.into(image);
             container.addView(image);
             return image;

         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             markUnloaded(position);
             container.removeView((View) object);

         }
     });
        // Falls back to the first page if curImageUrl is missing or not in the list. For example,
        // URLs [a, b, c] with curImageUrl b open index 1 and show 2/3.
        currentIndex = (findCurrentIndex() == -1) ? 0 : findCurrentIndex();
        imagePager.setCurrentItem(currentIndex);
        imagePager.setTag(currentIndex);
        // The spinner shows unless the starting page is already marked loaded.
        if (loadState[currentIndex] != currentIndex) {
            showLoading();
        }
        orderText.setText(currentIndex + 1 + "/" + imageUrls.length);
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page's state is read before currentIndex changes; from then on, load
                // callbacks for this position update the indicator directly.
                if (loadState[position] == -2) {
                    showLoadError();
                } else if (loadState[position] != position) {
                    showLoading();
                } else {
                    hideLoading();
                }
                currentIndex = position;
                orderText.setText(position + 1 + "/" + imageUrls.length);
                imagePager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
    // Stops the endlessly repeating rotation before teardown, then clears the pager's page views.
    cancelLoadingAnimation();
        if (imagePager!=null){
            imagePager.removeAllViews();
            imagePager = null;
        }
        super.onDestroy();
    }
}
