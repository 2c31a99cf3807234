/*
 * Test screen for image handling: a read button recursively scans a 3DMedia/3DImage folder on
 * external storage into a list, selects the first entry and shows it decoded. Two more buttons
 * reshow that selection, one loaded through Glide with a center-crop, a fixed size, a circle-crop
 * transform and a cross-fade, the other cropped to its left half. Views and clicks are wired by
 * DemotestActivity_ViewBinding when ButterKnife.bind runs, and every click goes to onViewClicked.
 */
package com.weltedor.liulu.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;
import com.weltedor.liulu.camera.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class DemotestActivity extends AppCompatActivity {


    /**
     * Package-private so the binding class can assign these views directly.
     */
    ImageView image1;
    ImageView image2;
    Button transform1;
    ImageView image3;
    Button read;
    Button transform;
    public ArrayList<VideoItem> items = new ArrayList<>();
    com.bumptech.glide.request.RequestOptions options;
    VideoItem selected;


    /**
     * Returns the left half, width rounded down (a 1001-pixel width gives 500), at full height;
     * null input gives null.
     */
    public static Bitmap cropLeftHalf(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }
        Bitmap halfBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth() / 2, originalBitmap.getHeight());
        // The original is recycled only if a distinct bitmap came back, so callers must not use
        // the original afterwards.
        if (originalBitmap != null && !originalBitmap.equals(halfBitmap) && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        return halfBitmap;
    }

    private void initOptions(int w,int h){

        // Uses no disk cache, so each load decodes the file again; the options are built once and
        // reused by every transform click.
        options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .override(w, h)
                .placeholder(R.mipmap.redian_nav_ic_upload_nor)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
       options.transform(new CircleCropTransform(400));


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demotest);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);


        initOptions(400,400);





    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.read:
                // Cleared first, so repeated reads do not stack duplicates.
                items.clear();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/3DMedia/"+"3DImage/";
                if (!FileUtils.isFileExist(path)) {
                    FileUtils.createDir(path);
                }
                scanDirectory(path);
                // listFiles order is not specified, so which file counts as first can vary between
                // devices.
                if(items !=null && items.size()>0){
                   selected  = items.get(0);

                    Bitmap bitmap = ShowImageActivity.decodeRotatedBitmap(selected.getPath());


                    image1.setImageBitmap(bitmap);


                }

                // The toast reports how many image and video entries were found.
                Toast.makeText(this,"3DMedia目录下有文件"+items.size()+"个",Toast.LENGTH_SHORT).show();
                break;
            case R.id.transform:
                // Both transform buttons do nothing until a read has selected an item.
                if(selected !=null){

                    RequestBuilder<Drawable> request =com.bumptech.glide.Glide.with(this).load(selected.getPath());

                    request.apply(options);

                    request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                    request.into(image2);
                }

                break;

            case R.id.transform1:
                if(selected !=null){

                     Bitmap bitmap = ShowImageActivity.decodeRotatedBitmap(selected.getPath());
                    if(bitmap !=null){



                        image3.setImageBitmap(cropLeftHalf(bitmap));
                    }
                }

                break;


        }
    }

    /**
     * Depth-first walk; listFiles gives null for an unreadable or non-directory path, which is
     * skipped.
     */
    private void scanDirectory(String path) {
        File file = new File(path);
        File list[] = file.listFiles();
        if (list != null && list.length > 0) {
            for (File f : list) {
                if (f.isDirectory()) {
                    scanDirectory(f.getAbsolutePath());
                } else {
                    addFile(f);
                }
            }
        }
    }

    private void addFile(File file) {

        String path = file.getPath();
        boolean image = FileUtils.isImageFile(path);
        boolean video =  FileUtils.isVideoFile(path);
        if (image || video) {
            VideoItem item = new VideoItem();
            if (image) {
                // Index 0 marks an image, 1 a video, and the duration field holds the file's
                // modification time.
                item.setIndex(0);
            } else if (video) {
                item.setIndex(1);
            }
            item.setPath(path);
            item.setTitle(FileUtils.getFileName(path));
            item.setDuration(file.lastModified());
            items.add(item);
        }
    }
}
