// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseViewHolder (minified b.f.a.c.a.b_2).
package b.f.a.c.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class b_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private a_2 adapter;

    public b_2(View view) {
        super(view);
    }

    void setAdapter(a_2 adapter) {
        this.adapter = adapter;
    }

    /** getView */
    @SuppressWarnings("unchecked")
    public <V extends View> V d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** setText */
    public b_2 a(int viewId, CharSequence value) {
        TextView view = d(viewId);
        view.setText(value);
        return this;
    }

    /** setOnClickListener */
    public b_2 a(int viewId, View.OnClickListener listener) {
        View view = d(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /** setVisible */
    public b_2 b(int viewId, boolean visible) {
        View view = d(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** addOnClickListener */
    public b_2 c(int viewId) {
        View view = d(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Only this click listener is attached here; BaseViewHolder also records the id in its
            // set of child click view ids, which this stub does not keep.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getOnItemChildClickListener() != null) {
                        int position = getLayoutPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        adapter.getOnItemChildClickListener().a(adapter, v, position - adapter.getHeaderLayoutCount());
                    }
                }
            });
        }
        return this;
    }
}
