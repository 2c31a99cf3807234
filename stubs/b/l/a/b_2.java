// Stand-in for hgDendi ExpandableRecyclerViewAdapter 1.x com.hgdendi.expandablerecycleradapter.ViewProducer (minified b.l.a.b_2).
package b.l.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface b_2 {

    /** onCreateViewHolder */
    RecyclerView.ViewHolder a(ViewGroup parent);

    /** onBindViewHolder */
    void a(RecyclerView.ViewHolder holder);

    /** DefaultEmptyViewHolder */
    class a_2 extends RecyclerView.ViewHolder {
        public a_2(View itemView) {
            super(itemView);
        }
    }
}
