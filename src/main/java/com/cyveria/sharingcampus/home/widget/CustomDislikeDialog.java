/*
 * Shows a flat list of ad filter words in a custom layout and reports the tapped word to a
 * listener. The constructor flattens the nested words once into filterWords. onCreate then
 * attaches FilterAdapter, which reads that same list, along with a click handler that closes the
 * dialog before passing the chosen word on.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cyveria.sharingcampus.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Holds only leaf words. It is never null, because flattenWords always returns a new list,
     * even for null input.
     */
    public final List<FilterWord> filterWords;
    /**
     * Optional. When it is null, a tap still dismisses the dialog but nothing is reported.
     */
    public FilterSelectListener listener;

    public CustomDislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    /**
     * 扁平化FilterWords过滤词，
     * 不支持二级过滤词时直接将一级过滤词添加进结果列表，支持二级过滤词时将二级过滤词添加进结果列表。
     */
    public final List<FilterWord> flattenWords(List<FilterWord> filterWords) {
        List<FilterWord> result = new ArrayList<>();
        // A null argument skips the loop and yields an empty list, so the adapter shows no rows.
        if (null != filterWords) {
            for (FilterWord filterWord : filterWords) {
                // Recursion goes to any depth, and a parent with options is replaced by its
                // flattened options rather than kept. For example, [A(options B, C), D] becomes
                // [B, C, D].
                if (filterWord.hasSecondOptions()) {
                    result.addAll(flattenWords(filterWord.getOptions()));
                } else {
                    result.add(filterWord);
                }
            }
        }
        return result;
    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView dislikeListView = findViewById(R.id.lv_dislike_custom);

        // The list is set up only after super.onCreate, so the layout's views can be found.
        dislikeListView.setAdapter(new FilterAdapter());
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, even when no listener is set.
                dismiss();
                if (listener != null) {
                    FilterWord word = null;
                    try {
                        // If reading or casting the item throws, word stays null and the listener
                        // is still called with null.
                        word = (FilterWord) ((AdapterView) parent).getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    listener.onSelect(word);
                }
            }
        });
    }

    public class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the flattened list, so every row is one leaf word.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the words carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Each call builds a fresh centred black TextView with 40px padding on every side,
            // without reusing convertView.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    /**
     * Receives the tapped word, or null when the adapter item could not be read.
     */
    public interface FilterSelectListener {
        void onSelect(FilterWord filterWord);
    }
}
