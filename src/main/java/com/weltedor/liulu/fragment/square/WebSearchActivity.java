/*
 * Takes a search query or web address, records it as a SquareUser history entry and opens it in
 * WebViewActivity, and lists past entries for reuse or deletion. On the search key, the listener
 * set in initViews rejects empty input with a toast. Otherwise it saves the record, builds the URL
 * with buildSearchUrl, starts WebViewActivity with that URL in the "initurl" extra and hides the
 * keyboard. History is reloaded from SquareStore in onCreate and in every onResume, so entries
 * saved before leaving show up on return. HistoryAdapter's row and delete clicks call back into
 * the activity's openUrl and loadRecords.
 */
package com.weltedor.liulu.fragment.square;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.weltedor.liulu.camera.DateUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WebSearchActivity extends AppCompatActivity {

    TextView btn_back;
    TextView tx_delete;
    RelativeLayout layout_list;
    EditText editText;
    RecyclerView recyclerView;

    HistoryAdapter adapter;
    ArrayList<SquareUser> records;
    Unbinder unbinder;

    /**
     * Shared by the back and delete-all text views, which it tells apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.activity_websearch_back:
                    finish();
                    break;
                case R.id.activity_websearch_delete:
                    deleteHistory();
                    break;
            }
        }
    };

    private void saveRecord(String record) {
        // The query is stored as the user name and the current time in the avatar URL field.
        // deleteRecord later matches entries on that user name.
        SquareUser user = new SquareUser();
        user.setUserName(record);
        user.setAvatarUrl(DateUtils.getCurrentTime());
        SquareStore.saveUser(user);
    }

    private void openUrl(String record) {

        String url = buildSearchUrl(record, "https://m.baidu.com/s?word=%s&ie=utf-8");
        Log.d(WebSearchActivity.class.getSimpleName(), "initurl: " + url);
        // The "initurl" key must match the key WebViewActivity reads from its intent.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("initurl", url);
        startActivity(intent);
    }

    private void deleteHistory() {
        // Deletes every SquareUser and reloads, so the list becomes empty.
        SquareStore.deleteAll(SquareUser.class);
        loadRecords();
    }

    private void initViews() {
        btn_back.setOnClickListener(clickListener);
        tx_delete.setOnClickListener(clickListener);
        tx_delete.setClickable(true);
        btn_back.setClickable(true);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actioId, KeyEvent keyEvent) {

                if (actioId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = editText.getText().toString().trim();
                    // trim() turns whitespace-only input into "", so "   " also gets the
                    // empty-search toast.
                    if (content == null || content.equals("")) {
                        Toast.makeText(WebSearchActivity.this, WebSearchActivity.this.getResources().getString(R.string.activity_search_emptysearchtetxt), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    Log.d(WebSearchActivity.class.getSimpleName(), "搜索记录：" + content);
                    // Saving comes before opening, so the entry is stored before WebViewActivity
                    // starts.
                    saveRecord(content);
                    openUrl(content);
                    hideKeyboard(textView);
                }
                return false;
            }
        });

        // Starts with an empty list so the adapter has a non-null list before loadRecords runs.
        records = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(records);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Called from onCreate, onResume, deleteHistory and deleteRecord. On first start it therefore
     * runs twice, once in onCreate and again in onResume.
     */
    private void loadRecords() {
        records = SquareStore.queryAll(SquareUser.class);
        adapter.setRecords(records);
        adapter.notifyDataSetChanged();
    }
    /**
     * getItemCount calls records.size() with no null check, so records must never be null; the
     * list SquareStore.queryAll returns is used as is.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        ArrayList<SquareUser> records;

        public HistoryAdapter(ArrayList<SquareUser> records) {
            this.records = records;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder historyViewHolder, int i) {
            historyViewHolder.bind(records.get(i));
        }

        public void deleteRecord(SquareUser user) {
            // Deletes every SquareUser with the same user name, so repeated searches for one query
            // disappear together, then reloads the whole list.
            SquareStore.deleteWhere(SquareUser.class, "userName", user.getUserName());
            loadRecords();
        }

        public void setRecords(ArrayList<SquareUser> records) {
            this.records = records;
        }

        @Override
        public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_websearch, viewGroup, false);
            return new HistoryViewHolder(view);
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            ImageButton deleteButton;
            TextView title;
            SquareUser user;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                // The listener reads the holder's user field at click time, so it opens whichever
                // entry bind last assigned to this recycled holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转至webview
                        WebSearchActivity.this.openUrl(user.getUserName());
                    }
                });
                itemView.setClickable(true);
                deleteButton = itemView.findViewById(R.id.item_websearch_delete);
                title = itemView.findViewById(R.id.item_websearch_title);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除历史记录
                        HistoryAdapter.this.deleteRecord(user);
                    }
                });
            }

            public void bind(SquareUser user) {
                this.user = user;
                title.setText(user.getUserName());
            }
        }
    }


    public static String buildSearchUrl(String content, String searchUrl) {
        String url = "";

        content = content.trim();
        String regex = "(http|https)://[\\w|-]*[.|/][\\w|./-]*";
        if (Pattern.matches(regex, content)) {
            url = content;
        } else {
            url = String.format(searchUrl, Uri.encode(content));
        }
        return url;
    }

    protected void hideKeyboard(View view) {

        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
        setContentView(R.layout.activity_web_search);
        unbinder = ButterKnife.bind(this);
        initViews();
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Refreshes the history on return from WebViewActivity, so the entry saved before leaving
        // is listed.
        super.onResume();
        loadRecords();
    }
}
