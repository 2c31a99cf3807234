/*
 * Shows the tags saved in SquareStore as a five-column grid and lets the user open, add or delete
 * them. onResume calls loadTags, which rebuilds the tags list from the store and appends an add
 * entry. The fragment and TagAdapter hold the same list object, so the edit-mode changes the
 * adapter makes are what exitEditMode inspects. A long press on a tag enters edit mode, where taps
 * delete tags, and a tap on the root view leaves it. The history button, search bar, add entry and
 * ordinary tags each start their own activity.
 */
package com.weltedor.liulu.fragment.square;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseFragment;

import java.util.ArrayList;

public class BrowserFragment extends BaseFragment {


    /**
     * These three views are assigned by BrowserFragment_ViewBinding and must be set before
     * initViews runs, since it calls methods on each of them.
     */
    ImageButton historyButton;
    RelativeLayout searchView;
    RecyclerView recyclerView;
    ArrayList<SquareTopic> tags;
    TagAdapter adapter;
    Unbinder unbinder;




    @Override
    public int getLayoutId(){return R.layout.fragment_browser;}
    @Override
    public void initData(){}
    @Override
    public void initViews(View view){
        // Making the root clickable lets taps that reach it leave edit mode.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode(v);
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ScanListActivity.class);
                startActivity(intent);
            }
        });
        searchView.setClickable(true);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),WebSearchActivity.class);
                startActivity(intent);
            }
        });
        // The list must exist before the adapter is built because TagAdapter keeps this same
        // reference; it stays empty until loadTags runs in onResume.
        tags = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TagAdapter(tags);
        // Each cell gets 12 px on the left and right and 20 px below; SpaceDecoration sets no top
        // offset.
        recyclerView.addItemDecoration(new SpaceDecoration(12,12,20));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView(){
        if(unbinder != null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading on every resume picks up tags that FloatActivity added or removed while it was
        // in front.
        loadTags();
    }

    private void loadTags(){
        tags.clear();
        ArrayList<SquareTopic> list = SquareStore.queryAll(SquareTopic.class);
        tags.addAll(list);
        // trailing entry shown as the "add" button
        SquareTopic topic = new SquareTopic();
        // pinned false with visible true is the state that TagViewHolder.bind draws with the
        // browser_add icon and whose tap opens FloatActivity.
        topic.pinned = false;
        topic.visible = true;
        tags.add(topic);
        adapter.setTags(tags);
        adapter.notifyDataSetChanged();
    }

    // leaves edit mode when the empty area is tapped
    public void exitEditMode(View v){
        // Acts when the list is empty or its first entry is pinned; with [A, B, add] the first
        // entry is unpinned, so a tap does nothing.
        if(adapter.getTags().size()<=0||(adapter.getTags().size()>0&&adapter.getTags().get(0).pinned)){
            adapter.updateEditMode(false);
        }

    }

    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private ArrayList<SquareTopic> tags;
        public TagAdapter(ArrayList<SquareTopic> tags){
            this.tags = tags;
        }
        public ArrayList<SquareTopic>getTags(){return tags;}
        @Override
        public int getItemCount(){
            return tags.size();
        }
        public void setTags(ArrayList<SquareTopic>tags){
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_browser_savetag,viewGroup,false);
            return new TagViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            SquareTopic topic = tags.get(position);
            tagViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    enterEditMode();
                    // Returning true consumes the long press so no click fires after it.
                    return true;
                }
            });
            tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pinned entry is in edit mode and gets deleted, the add entry (visible)
                    // opens FloatActivity, and any other tag opens its name in WebViewActivity.
                    if(topic.pinned){
                        deleteTag(position);
                    }else if(topic.visible) {
                        openFloat();
                    }else{
                        openWebView(position);
                    }
                }
            });
            tagViewHolder.bind(topic);

        }
        private void enterEditMode(){
            // updateEditMode(true) reads tags.get(0), which would throw on an empty list.
            if(tags.size()>0&&!tags.get(0).pinned)
                updateEditMode(true);
        }
        // in edit mode every entry shows a delete mark and the "add" entry is removed
        private void updateEditMode(boolean editing){
            SquareTopic topic;
            // Traces: leaving with an empty list adds only an add entry; entering from [A, B, add]
            // pins A and B and drops the last entry, giving [A*, B*]; leaving from [A*, B*] unpins
            // both and appends a fresh add entry; any other call returns without a refresh.
            if(!editing&&tags.size()<=0){
                topic = new SquareTopic();
                topic.visible = true;
                topic.pinned = false;
                tags.add(topic);
            }else if(editing&&!tags.get(0).pinned) {
                for(SquareTopic spTopic: tags){
                    spTopic.pinned = true;
                    spTopic.visible = false;
                }
                tags.remove(tags.size()-1);
            }else if(!editing&&tags.get(0).pinned){
                for (SquareTopic spTopic:tags){
                    spTopic.pinned = false;
                    spTopic.visible = false;
                }
                topic = new SquareTopic();
                topic.visible = true;
                topic.pinned = false;
                tags.add(topic);
            }else{
                return;
            }
            notifyDataSetChanged();
        }
        private void openFloat(){
            Intent intent = new Intent(getContext(),FloatActivity.class);
           startActivity(intent);
        }
        private void openWebView(int index){
            Intent intent =new Intent(getContext(),WebViewActivity.class);
            // For tags added from FloatActivity's text box the name holds a URL or a search URL;
            // for tags made from a video it holds the video id.
            intent.putExtra("initurl",tags.get(index).getName());
            startActivity(intent);
        }
        private void deleteTag(int index){
            // A tag's name holds its URL, matched against the store's "name" column. The store row
            // is removed before the list entry.
            SquareStore.deleteWhere(SquareTopic.class,"name",tags.get(index).getName());
            tags.remove(index);
            // Deleting the last tag leaves edit mode through updateEditMode(false), which puts the
            // add entry back into the empty grid.
            if(tags.size()<=0){
                updateEditMode(false);
            }else{
                notifyDataSetChanged();
            }

        }
        private class TagViewHolder extends RecyclerView.ViewHolder{
            ImageView icon;
            TextView title;
            ImageView deleteButton;
            public TagViewHolder(View itemView){
                super(itemView);
                icon = itemView.findViewById(R.id.item_browser_savetag_image);
                title = itemView.findViewById(R.id.item_browser_savetag_text);
                deleteButton = itemView.findViewById(R.id.item_browser_savetag_delete);
            }
            public void bind(SquareTopic topic){
                // visible marks the add entry, so its title is hidden; every other entry shows its
                // label.
                deleteButton.setVisibility(topic.pinned? View.VISIBLE:View.INVISIBLE);
                title.setVisibility(topic.visible?View.INVISIBLE:View.VISIBLE);
                title.setText(topic.getLabel());
                if(topic.visible){
                    icon.setImageDrawable(getResources().getDrawable(R.mipmap.browser_add));
                }else{
                    // A non-empty picture is decoded and the return skips the default icon; a null
                    // or empty one falls back to browser_web.
                    if(topic.getPicture()!=null&&topic.getPicture().length>0){
                        icon.setImageBitmap(BitmapFactory.decodeByteArray(topic.getPicture(),0,topic.getPicture().length));
                        return;
                    }
                    icon.setImageDrawable(getResources().getDrawable(R.mipmap.browser_web));
                }
            }
        }
    }
    private class SpaceDecoration extends RecyclerView.ItemDecoration{
        int left;
        int right;
        int bottom;
        public SpaceDecoration(int left,int right,int bottom){
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }
        @Override
        public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state){
            outRect.bottom = bottom;
            outRect.left = left;
            outRect.right = right;
        }
    }
}
