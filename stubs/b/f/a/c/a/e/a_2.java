// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.util.MultiTypeDelegate (minified b.f.a.c.a.e.a_2).
package b.f.a.c.a.e;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a_2<T> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private final SparseIntArray layouts = new SparseIntArray();

    /** getItemType */
    protected abstract int a(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? a(item) : DEFAULT_VIEW_TYPE;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, -404);
    }

    /** registerItemType */
    public a_2<T> a(int type, int layoutResId) {
        // Skips the library's check that throws when mixed with auto-increasing registration.
        layouts.put(type, layoutResId);
        return this;
    }
}
