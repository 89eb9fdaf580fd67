/* The app's own ListView row holder (missing from the sources, written from its callers): used by
 * com.zhy CommonAdapter and BaseListViewAdapter subclasses in convert(holder, item, position). */
package viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Holds one inflated ListView row, caches its views by id and offers chained setters. */
public class QuickViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public QuickViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    /** Reuses the holder stored on convertView, or inflates layoutId into a new row. */
    public static QuickViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        QuickViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof QuickViewHolder)) {
            holder = new QuickViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (QuickViewHolder) convertView.getTag();
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public QuickViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public QuickViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public QuickViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /** Shows the view, or hides it without keeping its space. */
    public QuickViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public QuickViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
