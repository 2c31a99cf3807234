// Stand-in for hgDendi ExpandableRecyclerViewAdapter 1.x com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter (minified b.l.a.a_2).
package b.l.a;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Lists each group followed, while it is expanded, by its children. A click on an expandable
 * group's row expands or folds it.
 */
public abstract class a_2<G extends a_2.f_2<C>, C, GVH extends a_2.g_2, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseExpandableRecyclerViewAdapter";
    private static final int TYPE_EMPTY = 1 << 30;
    private static final int TYPE_GROUP = TYPE_EMPTY >> 2;
    private static final int TYPE_CHILD = TYPE_EMPTY >> 3;

    private final Set<G> mExpandGroupSet = new HashSet<>();
    private b_2 mEmptyViewProducer;
    private boolean mIsEmpty;

    /** getGroupCount */
    public abstract int d();

    /** getGroupItem */
    public abstract G e(int groupIndex);

    /** onCreateGroupViewHolder */
    public abstract GVH d(ViewGroup parent, int groupViewType);

    /** onBindGroupViewHolder */
    public abstract void a(GVH holder, G groupBean, boolean isExpand);

    /** onCreateChildViewHolder */
    public abstract CVH c(ViewGroup parent, int childViewType);

    /** onBindChildViewHolder */
    public abstract void a(CVH holder, G groupBean, C childBean);

    /** setEmptyViewProducer */
    public void a(b_2 emptyViewProducer) {
        if (mEmptyViewProducer != emptyViewProducer) {
            mEmptyViewProducer = emptyViewProducer;
            if (mIsEmpty) {
                notifyDataSetChanged();
            }
        }
    }

    private int getGroupIndex(G groupBean) {
        for (int i = 0; i < d(); i++) {
            if (groupBean.equals(e(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        int result = d();
        if (result == 0 && mEmptyViewProducer != null) {
            mIsEmpty = true;
            return 1;
        }
        mIsEmpty = false;
        for (G groupBean : mExpandGroupSet) {
            if (getGroupIndex(groupBean) < 0) {
                Log.e(TAG, "invalid index in expandgroupList : " + groupBean);
                continue;
            }
            result += groupBean.b();
        }
        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        if (mIsEmpty) {
            return TYPE_EMPTY;
        }
        return translateToDoubleIndex(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Group and child holders are always created with view type 0 here, whereas the library
        // passes on the group or child type its subclass reports, with the marker bit removed.
        switch (viewType) {
            case TYPE_EMPTY:
                return mEmptyViewProducer.a(parent);
            case TYPE_CHILD:
                return c(parent, 0);
            default:
                return d(parent, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                mEmptyViewProducer.a(holder);
                break;
            case TYPE_CHILD: {
                int[] coord = translateToDoubleIndex(position);
                G groupBean = e(coord[0]);
                a((CVH) holder, groupBean, groupBean.a(coord[1]));
                break;
            }
            default: {
                final GVH groupViewHolder = (GVH) holder;
                final G groupBean = e(translateToDoubleIndex(position)[0]);
                if (!groupBean.k()) {
                    groupViewHolder.itemView.setOnClickListener(null);
                } else {
                    groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isExpand = mExpandGroupSet.contains(groupBean);
                            int adapterPosition = holder.getAdapterPosition();
                            groupViewHolder.a(a_2.this, !isExpand);
                            if (isExpand) {
                                mExpandGroupSet.remove(groupBean);
                                notifyItemRangeRemoved(adapterPosition + 1, groupBean.b());
                            } else {
                                mExpandGroupSet.add(groupBean);
                                notifyItemRangeInserted(adapterPosition + 1, groupBean.b());
                            }
                        }
                    });
                }
                a(groupViewHolder, groupBean, mExpandGroupSet.contains(groupBean));
                break;
            }
        }
    }

    /** {group index, child index}; the child index is -1 for the group's own row. */
    private int[] translateToDoubleIndex(int adapterPosition) {
        int[] result = new int[]{-1, -1};
        int groupCount = d();
        int cursor = 0;
        for (int groupCursor = 0; groupCursor < groupCount; groupCursor++) {
            if (cursor == adapterPosition) {
                result[0] = groupCursor;
                result[1] = -1;
                break;
            }
            G groupBean = e(groupCursor);
            if (mExpandGroupSet.contains(groupBean)) {
                int childCount = groupBean.b();
                int offset = adapterPosition - cursor;
                if (childCount >= offset) {
                    result[0] = groupCursor;
                    result[1] = offset - 1;
                    break;
                }
                cursor += childCount;
            }
            cursor++;
        }
        return result;
    }

    /** BaseGroupBean */
    public interface f_2<C> {

        /** getChildAt */
        C a(int childIndex);

        /** getChildCount */
        int b();

        /** isExpandable */
        boolean k();
    }

    /** BaseGroupViewHolder */
    public static abstract class g_2 extends RecyclerView.ViewHolder {

        public g_2(View itemView) {
            super(itemView);
        }

        /** onExpandStatusChanged */
        protected abstract void a(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
