// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseQuickAdapter (minified b.f.a.c.a.a_2).
package b.f.a.c.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;

    /** mContext */
    protected Context y;
    /** mLayoutResId */
    protected int z_2;
    private List<T> mData;
    /**
     * Only header views are kept in this stub. Footers, the empty view, load-more and item
     * animations, which BaseQuickAdapter handles, are not handled.
     */
    private LinearLayout mHeaderLayout;
    private g_2 mOnItemClickListener;
    private f_2 mOnItemChildClickListener;
    private b.f.a.c.a.e.a_2<T> mMultiTypeDelegate;

    public a_2(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.z_2 = layoutResId;
        }
    }

    public a_2(int layoutResId) {
        this(layoutResId, null);
    }

    /** convert */
    protected abstract void a(K helper, T item);

    /** setNewData */
    public void a(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** getData */
    public List<T> d() {
        return mData;
    }

    /** setOnItemClickListener */
    public void a(g_2 listener) {
        mOnItemClickListener = listener;
    }

    /** setOnItemChildClickListener */
    public void a(f_2 listener) {
        mOnItemChildClickListener = listener;
    }

    f_2 getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** setMultiTypeDelegate */
    public void a(b.f.a.c.a.e.a_2<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    /** getMultiTypeDelegate */
    public b.f.a.c.a.e.a_2<T> j() {
        return mMultiTypeDelegate;
    }

    /** addHeaderView */
    public int a(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int index = mHeaderLayout.getChildCount();
        mHeaderLayout.addView(header, index);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** setOnItemClick */
    public void b(View v, int position) {
        mOnItemClickListener.a(this, v, position);
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        if (mMultiTypeDelegate != null) {
            return mMultiTypeDelegate.getDefItemViewType(mData, position - numHeaders);
        }
        return super.getItemViewType(position - numHeaders);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.y = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            holder = (K) new b_2(mHeaderLayout);
        } else {
            int layoutId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : z_2;
            View view = LayoutInflater.from(y).inflate(layoutId, parent, false);
            // This stub always builds a plain b_2 and casts it to K, whatever K is.
            // BaseQuickAdapter instead creates the K subclass by reflection, so here an adapter
            // typed with a holder subclass still gets a plain b_2.
            holder = (K) new b_2(view);
            bindViewClickListener(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    b(v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        a(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /** OnItemClickListener */
    public interface g_2 {
        /** onItemClick */
        void a(a_2 adapter, View view, int position);
    }

    /** OnItemChildClickListener */
    public interface f_2 {
        /** onItemChildClick */
        void a(a_2 adapter, View view, int position);
    }
}
