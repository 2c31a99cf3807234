/*
 * Lists image or video files from a 3DMedia folder on external storage in a three-column grid and
 * opens the tapped one in ShowImageActivity or VideoActivity. initViews reads the type argument,
 * derives filterType, and sets up the adapter and grid. initData clears mediaList, then scans the
 * folder and its direct subfolders; addMediaFile keeps only files whose kind matches filterType,
 * and the list is passed to the adapter. initData reruns each time setUserVisibleHint reports the
 * fragment visible, so the list is rebuilt from disk on every visit.
 */
package com.weltedor.liulu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.FlashSaleAdapter2;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.camera.FileUtils;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.player.VideoItem;
import com.weltedor.liulu.utils.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class LocalFileListFragment extends BaseFragment {
    public static final Companion companion = new Companion(null);
    private b.f.a.c.a.a_2<VideoItem, ?> adapter;
    private HashMap viewCache;
    /**
     * Comes from the "type" argument and is 0 when that is missing. Type 0 scans 3DImage and any
     * other type scans all of 3DMedia; types 0 and 1 open items as images, and any other type
     * opens them as videos.
     */
    private int type;
    /**
     * The kind of file kept: 0 for images, 1 for videos. Only type 2 sets it to 1; every other
     * type keeps images.
     */
    private int filterType;
    /**
     * Appended to by addMediaFile and cleared at the start of each initData, so repeated visits
     * don't duplicate entries.
     */
    private ArrayList<VideoItem> mediaList = new ArrayList<>();

    /**
     * Classifies the path with FileUtils: images get index 0 and videos 1, and the image check
     * wins if both match. The file is kept only if its index equals filterType. With type 2, for
     * example, filterType is 1, so a video is added with its file name as title and a picture is
     * skipped. The file's lastModified time goes into the duration field.
     */
    private final void addMediaFile(File file) {
        String path = file.getPath();
        boolean isImage = FileUtils.isImageFile(path);
        boolean isVideo = FileUtils.isVideoFile(path);
        if (isImage || isVideo) {
            VideoItem item = new VideoItem();
            if (isImage) {
                item.setIndex(0);
            } else if (isVideo) {
                item.setIndex(1);
            }

            if (item.getIndex() == this.filterType) {
                item.setPath(path);
                item.setTitle(FileUtils.getFileName(path));
                item.setDuration(file.lastModified());
                this.mediaList.add(item);
            }
        }

    }

    /**
     * A missing or unreadable folder makes listFiles return null, and the folder is then skipped.
     * When includeSubDirs is false, any folders found are passed to addMediaFile just like files.
     */
    private final void scanDirectory(String localPath, boolean includeSubDirs) {
        File[] files = (new File(localPath)).listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory() && includeSubDirs) {
                    // only one level of sub directories is scanned
                    this.scanDirectory(f.getAbsolutePath(), false);
                } else {
                    this.addMediaFile(f);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * The file path goes in the slot after the null; DetailListFragment uses the null slot for a
     * remote address. position indexes mediaList, the list the adapter was given.
     */
    protected final void onItemClick(b.f.a.c.a.a_2<?, ?> adapter, View view, int position) {
        if (this.type == 0 || this.type == 1) {
            ShowImageActivity.start(this.getActivity(), null, this.mediaList.get(position).getPath(), this.mediaList.get(position).getTitle());
        } else {
            VideoActivity.start2(this.getActivity(), null, this.mediaList.get(position).getPath(), this.mediaList.get(position).getTitle());
        }

    }

    @Override
    public void initViews(View view) {
        Bundle args = this.getArguments();
        // Arguments may be null here, and type then falls back to 0.
        this.type = args != null ? args.getInt("type", 0) : 0;
        if (this.type == 2) {
            this.filterType = 1;
        }

        this.adapter = new FlashSaleAdapter2(this.type);
        b.f.a.c.a.a_2<VideoItem, ?> listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.a(new b.f.a.c.a.a_2.g_2() {
                @Override
                public final void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                    LocalFileListFragment.this.onItemClick(adapter, view, position);
                }
            });
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerview);
        recyclerView.setAdapter(this.adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
        recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerview);
        android.support.v4.app.FragmentActivity dividerContext = this.getActivity();
        int dividerSize = com.blankj.utilcode.util.e_2.a(0.5F);
        int dividerColor = Color.parseColor("#ffffff");
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerContext, 1, dividerSize, dividerColor));
    }

    /**
     * Same lazy id-to-view cache as in DetailListFragment: a view is found once, the method
     * returns null before a view exists, and a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is rebuilt on each visit. This can happen before initViews; the adapter is then
        // still null, so mediaList is filled but not passed on.
        if (isVisibleToUser) {
            this.initData();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.local_list_fragment;
    }

    @Override
    public void initData() {
        this.mediaList.clear();
        StringBuilder builder;
        String subPath;
        // Type 0 scans <external storage>/3DMedia/3DImage/ and its direct subfolders. Any other
        // type scans <external storage>/3DMedia/, and with type 2 it keeps videos.
        if (this.type == 0) {
            builder = new StringBuilder();
            File storageDir = Environment.getExternalStorageDirectory();
            builder.append(storageDir.getAbsolutePath());
            subPath = "/3DMedia/3DImage/";
        } else {
            builder = new StringBuilder();
            File storageDir = Environment.getExternalStorageDirectory();
            builder.append(storageDir.getAbsolutePath());
            subPath = "/3DMedia/";
        }

        this.scanDirectory(builder.append(subPath).toString(), true);
        b.f.a.c.a.a_2<VideoItem, ?> listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.a(this.mediaList);
        }

    }

    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public static final class Companion {
        /**
         * Stores type under "type", the key initViews reads.
         */
        public final LocalFileListFragment newInstance(int type) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            LocalFileListFragment fragment = new LocalFileListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
