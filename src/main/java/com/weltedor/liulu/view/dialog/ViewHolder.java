package com.weltedor.liulu.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Wraps a dialog's root view, inflated from a layout or given directly, and finds child views by
 * id through a cache of weak references. setText and setOnClickListener use this lookup, so each
 * id is usually searched once.
 */
class ViewHolder {

    private View view = null;
    private SparseArray<WeakReference<View>> viewCache;

    public ViewHolder(Context context, int layoutRes) {
        // Inflating with a null parent gives a root with no parent, which the dialog then takes as
        // its content.
        this(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public ViewHolder(View view) {
        this.view = view;
        this.viewCache = new SparseArray<>();
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        WeakReference<View> weakReference = viewCache.get(resId);
        View view = null;
        if (weakReference != null) {
            view = weakReference.get();
        }
        // A cleared or missing reference falls through to a fresh findViewById. Its result, null
        // included, is cached again.
        if (view != null)
            return (T) view;
        view = this.view.findViewById(resId);
        viewCache.put(resId, new WeakReference<>(view));
        return (T) view;
    }

    public void setText(int resId, CharSequence text) {
        TextView textView = (TextView) findView(resId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setOnClickListener(final CustomDialog dialog, int resId, final ViewClickListener listener) {
        final View v = findView(resId);
        // The wrapper passes the dialog to the listener along with the view. Ids that find no view
        // get no listener.
        if (v != null) v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(dialog, v);
            }
        });
    }
}
