/*
 * Shows stored SquareSection groups, each of which expands to SquareVideo rows, in a RecyclerView
 * driven by the nested ScanListAdapter. The user can filter the groups by keyword or delete them
 * all. onCreate binds the views through ScanListActivity_ViewBinding, builds the adapter in
 * initViews and only then fills it in loadData, because loadData calls into the adapter. The
 * activity's items field and the adapter's own items field are separate references. So every path
 * that replaces the list (load, search, clear) must pass it through setItems and then call
 * notifyDataSetChanged, or the adapter keeps showing the old list.
 */
package com.weltedor.liulu.fragment.square;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltedor.liulu.R;

import java.util.ArrayList;
import java.util.List;

public class ScanListActivity extends AppCompatActivity {
    Unbinder unbinder;
    private ScanListAdapter adapter;
    ArrayList<SquareSection> items;

    ImageButton btn_back;
    ImageButton btn_clear;
    EditText editText;
    RecyclerView recyclerView;

    /**
     * Reached through the click listeners that ScanListActivity_ViewBinding installs on the back
     * and clear buttons. Clearing deletes every stored SquareSection and swaps in a fresh empty
     * list, so the adapter's count drops to 0 without another query.
     */
    public void clickAction(View view) {
        switch (view.getId()) {
            case R.id.activity_scanlist_back:
                finish();
                break;
            case R.id.activity_scanlist_clear:
                SquareStore.deleteAll(SquareSection.class);
                items = new ArrayList<>();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initViews() {
        items = new ArrayList<>();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {

                // Runs only for the search action key. The text is trimmed, so "  cat " filters on
                // "cat". Returning false leaves the event unconsumed, so the keyboard's default
                // handling still follows.
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    String str = textView.getText().toString().trim();
                    ArrayList<SquareSection> results = SquareStore.filterByKeyword(str);
                    items = results;
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScanListAdapter(items);
        // The object passed to adapter.a inflates the empty_float layout in its a(ViewGroup) and
        // leaves its a(ViewHolder) empty.
        adapter.a(new b.l.a.b_2() {
            @Override
            public RecyclerView.ViewHolder a(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_float, parent, false);
                return new b.l.a.b_2.a_2(view);
            }

            @Override
            public void a(RecyclerView.ViewHolder holder) {}
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list with every stored SquareSection. The adapter must already exist, which
     * onCreate ensures by calling initViews first.
     */
    private void loadData() {
        items = SquareStore.queryAll(SquareSection.class);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps its own reference to the section list, replaced only through the constructor or
     * setItems. d() and e() treat a null list as empty, returning 0 and null.
     */
    public class ScanListAdapter extends b.l.a.a_2<SquareSection, SquareVideo, ScanListAdapter.GroupViewHolder, ScanListAdapter.ItemViewHolder> {

        private List<SquareSection> items;

        public ScanListAdapter(List<SquareSection> items) {
            this.items  = items;
        }

        @Override
        public void a(ItemViewHolder holder, SquareSection group, SquareVideo item) {
            holder.bind(item);
        }

        @Override
        public void a(GroupViewHolder holder, SquareSection group, boolean expand) {
            holder.bind(group);
            // The expand icon is shown only for groups whose k() is true. INVISIBLE rather than
            // GONE keeps the button's space in the row for the other groups.
            if (group.k()) {
                holder.expandButton.setVisibility(View.VISIBLE);
                holder.expandButton.setImageResource(expand ? R.mipmap.float_expend : R.mipmap.float_pack);
            } else {
                holder.expandButton.setVisibility(View.INVISIBLE);
            }
        }

        public void setItems(ArrayList<SquareSection> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder c(ViewGroup parent, int viewd) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int d() {
            return items == null ? 0 : items.size();
        }

        @Override
        public GroupViewHolder d(ViewGroup parent, int groupid) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_group, parent, false);
            return new GroupViewHolder(view);
        }

        @Override
        public SquareSection e(int groupid) {
            // Only a null list yields null here; an index outside the list still throws from
            // List.get.
            return items != null ? items.get(groupid) : null;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageButton addButton;

            ImageView image;
            TextView title;
            SquareVideo item;

            ItemViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.item_floatitem_image);
                title = itemView.findViewById(R.id.item_floatitem_title);
                addButton  = itemView.findViewById(R.id.item_floatitem_add);
                // The add button is set to GONE, so it takes no space in these rows.
                addButton.setVisibility(View.GONE);
            }

            public void bind(SquareVideo videoItem) {
                item = videoItem;
                // Stored image bytes are decoded on every bind. Without bytes the browser_web icon
                // is set, so a recycled row never keeps an earlier row's picture.
                if (item.getImageBytes() != null) {
                    image.setImageBitmap(BitmapFactory.decodeByteArray(item.getImageBytes(), 0 ,item.getImageBytes().length));
                } else {
                    image.setImageResource(R.mipmap.browser_web);
                }
                title.setText(item.getTitle());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No action is bound to the click yet
                        if (item.getDuration() != 0) {
                        }
                    }
                });
            }

        }

        class GroupViewHolder extends b.l.a.a_2.g_2 {

            ImageButton expandButton;
            TextView title;

            GroupViewHolder(View itemView) {
                super(itemView);
                expandButton = itemView.findViewById(R.id.item_floatgroup_expend);
                title = itemView.findViewById(R.id.item_floatgroup_title);
                // A non-clickable button does not consume touches, so taps on it reach the row
                // instead.
                expandButton.setClickable(false);
            }
            @Override
            protected void a(RecyclerView.Adapter group, boolean expanded) {
                expandButton.setImageResource(expanded ? R.mipmap.float_expend : R.mipmap.float_pack);
            }
            public void bind(SquareSection groupItem) {
                title.setText(groupItem.getSectionTime());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies color_white through b.q.a.g.f_2.b, then applies colorBlack instead when
        // b.q.a.g.f_2.a returns false.
        b.q.a.g.f_2.b(this, getResources().getColor(R.color.color_white));
        if (!b.q.a.g.f_2.a(this)) {
            b.q.a.g.f_2.b(this, getResources().getColor(R.color.colorBlack));
        }
        setContentView(R.layout.activity_scan_list);
        // Must come after setContentView so the lookups find the views, and before initViews,
        // which uses editText and recyclerView.
        unbinder = ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields and the back and clear listeners; a second unbind would
        // throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
