/*
 * Lets the user add a browser tag from typed text, or toggle stored videos in and out of the tag
 * list, writing each change to SquareStore. onCreate inflates the layout, binds the views, wires
 * listeners and the adapter in setupViews, and then loads all SquareSection rows, in that order
 * because each step uses what the one before set up. FloatAdapter shows each section as a group
 * row titled with its time and each SquareVideo as a child row whose button saves or deletes the
 * matching SquareTopic. BrowserFragment reads those SquareTopic rows back when it resumes.
 */
package com.weltedor.liulu.fragment.square;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;
import com.weltedor.liulu.camera.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FloatActivity extends Activity{
    ImageButton btn_add;
    EditText editText;
    ImageButton btn_back;
    RecyclerView recyclerView;

    List<SquareSection> items;
    FloatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The white color is applied first and replaced by black only when b.q.a.g.f_2.a returns
        // false for this activity.
        b.q.a.g.f_2.b(this,getResources().getColor(R.color.color_white));
        if(!b.q.a.g.f_2.a(this))b.q.a.g.f_2.b(this,getResources().getColor(R.color.colorBlack));
        setContentView(R.layout.activity_browserfloat);
        // Binding fills the fields through FloatActivity_ViewBinding; it must follow
        // setContentView so the views exist, and precede setupViews, which dereferences every
        // bound field.
        ButterKnife.bind(this);
        setupViews();
        loadItems();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    public void setupViews(){

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input trims to an empty string, so nothing is saved and the
                // activity stays open.
                String tag = editText.getText().toString().trim();
                if(tag!=null&&tag.length()>0){
                    String time = DateUtils.getCurrentTime();
                    SquareTopic topic = new SquareTopic();
                    topic.setSubtitle(time);
                    topic.setPicture((byte[])null);
                    // Both flags false make BrowserFragment draw this as an ordinary tag, not as
                    // the add entry or an edit-mode item.
                    topic.visible = false;
                    topic.pinned = false;
                    topic.setLabel(tag);
                    topic.setName(normalizeUrl(tag,"https://m.baidu.com/s?word=%s&ie=utf-8"));
                    topic.setRank(2);
                    SquareStore.saveTopic(topic);
                    finish();
                }
            }
        });
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FloatAdapter(items);
        // Registers an object whose first method inflates R.layout.empty_float into a holder and
        // whose second method does nothing.
        adapter.a(new b.l.a.b_2() {
            @Override
            public RecyclerView.ViewHolder a(ViewGroup parent){
                return new b.l.a.b_2.a_2(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_float,parent,false));
            }
            @Override
            public void a(RecyclerView.ViewHolder holder){}
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadItems(){
        ArrayList<SquareSection> list = SquareStore.queryAll(SquareSection.class);
        // setItems only swaps the list reference, so this notifyDataSetChanged is what makes the
        // rows redraw.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    // text that is not already a URL is put into the given search format
    public static String normalizeUrl(String text,String format){
        text = text.replaceAll(" ","");
        if(!Pattern.matches("(http|https)://[\\w|-]*[.|/][\\w|./-]*",text)){
            return String.format(format,text);
        }else{
            return  text;
        }
    }

    public class FloatAdapter extends b.l.a.a_2<SquareSection,SquareVideo,FloatAdapter.GroupViewHolder,FloatAdapter.ChildViewHolder>{

        private List<SquareSection> items;

        public FloatAdapter(List<SquareSection> items){
            this.items = items;
        }

        public void setItems(ArrayList<SquareSection>items){
            this.items = items;
        }

        @Override
        public int d(){
            return items==null?0:items.size();
        }

        @Override
        public SquareSection e(int location){
            // Yields null only when items is null; an out-of-range location still throws from
            // List.get.
            return items!=null?items.get(location):null;
        }

        @Override
        public GroupViewHolder d(ViewGroup parent,int groupType){
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_group,parent,false));
        }

        @Override
        public ChildViewHolder c(ViewGroup parent,int childType){
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_item,parent,false));
        }

        @Override
        public void a(GroupViewHolder holder,SquareSection group,boolean expand){
            holder.bind(group);
            // When group.k() is false the arrow is INVISIBLE, which keeps its layout space while
            // hiding it.
            if(group.k()){
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(expand?R.mipmap.float_expend:R.mipmap.float_pack);
            }else{
                holder.arrow.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void a(ChildViewHolder holder,SquareSection group,SquareVideo child){
            holder.bind(child);
        }

        class GroupViewHolder extends b.l.a.a_2.g_2{

            ImageButton arrow;
            TextView title;
            GroupViewHolder(View itemView){
                super(itemView);
                arrow = itemView.findViewById(R.id.item_floatgroup_expend);
                title = itemView.findViewById(R.id.item_floatgroup_title);
                arrow.setClickable(false);
            }

            public void bind(SquareSection section){
                title.setText(section.getSectionTime());
            }

            @Override
            protected void a(RecyclerView.Adapter adapter,boolean expanding){
                arrow.setImageResource(expanding?R.mipmap.float_expend:R.mipmap.float_pack);
            }
        }

        class ChildViewHolder extends RecyclerView.ViewHolder{

            ImageView icon;
            TextView title;
            ImageButton addButton;
            /**
             * item is set in bind and read by the click listener created once in the constructor,
             * so a recycled holder acts on the video it currently shows.
             */
            SquareVideo item;
            ChildViewHolder(View itemView){
                super(itemView);
                icon = itemView.findViewById(R.id.item_floatitem_image);
                title = itemView.findViewById(R.id.item_floatitem_title);
                addButton = itemView.findViewById(R.id.item_floatitem_add);
                // toggles whether the entry is saved as a browser tag
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video is saved with its flag flipped before the tag changes, while
                        // isEnabled still returns the old value for the branch below. Example: a
                        // video with enabled false is saved as true, gets a new SquareTopic named
                        // by its id, and then flips to true with the float_close icon.
                        SquareStore.saveVideo(item.getId(),item.getTitle(),!item.isEnabled(),item.getDuration(),item.getLocation(),item.getContent());
                        if(item.isEnabled()){
                            // The tag's name was set to the video id in the else branch, so
                            // deleting by "name" removes the tag rows created for this video.
                            SquareStore.deleteWhere(SquareTopic.class,"name",item.getId());
                        }else{
                            SquareTopic topic = new SquareTopic();
                            topic.pinned = false;
                            topic.visible = false;
                            topic.setLabel(item.getTitle());
                            topic.setSubtitle(item.getContent());
                            topic.setRank(item.getDuration());
                            topic.setName(item.getId());
                            topic.setPicture(item.getImageBytes());
                            SquareStore.saveTopic(topic);
                        }
                        // The in-memory flag is flipped last to match what saveVideo stored, so
                        // the icon and the next tap use the new state.
                        item.setEnabled(!item.isEnabled());
                        addButton.setImageResource(item.isEnabled()?R.mipmap.float_close:R.mipmap.float_add_blue);
                    }
                });
            }

            public void bind(SquareVideo item){
                this.item = item;
                // Only a null byte array falls back to the default icon.
                if(item.getImageBytes()!=null)
                    icon.setImageBitmap(BitmapFactory.decodeByteArray(item.getImageBytes(),0,item.getImageBytes().length));
                else
                    icon.setImageResource(R.mipmap.browser_web);
                title.setText(item.getTitle());
                addButton.setImageResource(item.isEnabled()?R.mipmap.float_close:R.mipmap.float_add_blue);
            }

        }
    }
}
