/*
 * Shows a list of campuses as rows of name text, a background and a mark image, and reports a
 * tapped campus through RegisterActivity.CampusSelectListener. Rows are recycled through the
 * view's tag, which holds a ViewHolder bound by ButterKnife. The model passed in marks the campus
 * already chosen: at bind time the row whose campus name equals it is drawn highlighted and every
 * other row plain.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.activity.RegisterActivity;
import com.cyveria.sharingcampus.home.model.CampusIdModel;

import java.util.List;

public class DialogviewListViewAdapter extends BaseAdapter {

    public List<CampusIdModel> campusList;
    public Context context;
    public RegisterActivity.CampusSelectListener listener;
    /**
     * Campus already chosen, compared by name in getView; when it is null every row is drawn
     * plain.
     */
    public CampusIdModel model;

    public DialogviewListViewAdapter(CampusIdModel model,Context context, List<CampusIdModel> campusList, RegisterActivity.CampusSelectListener listener) {
        this.context = context;
        this.campusList = campusList;
        this.listener = listener;
        this.model=model;
    }

    @Override
    public int getCount() {
        return campusList.size();
    }

    @Override
    public Object getItem(int position) {
        return campusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay tied to a campus while campusList keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; its holder goes into the
            // tag so later binds skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.dialogviewllstviewadapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt.setText(campusList.get(position).getCampusName());
        // The listener is set again on every bind, so a recycled row reports the campus at its
        // current position, not the one it was first made for. A tap highlights this row at once,
        // before the listener is told.
        holder.linearBg.setOnClickListener(v -> {
            if (!NetworkUtils.canClick()) return;
            holder.image.setVisibility(View.VISIBLE);
            holder.linearBg.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.submit_btn_enabled_false4)));
            if (listener != null) {
                listener.onCampusSelected(campusList.get(position));
            }
        });
        // Highlight the row that matches the currently selected campus
        if (model == null) {
            holder.image.setVisibility(View.GONE);
            holder.linearBg.setBackgroundColor(context.getResources().getColor((R.color.ffffff)));
        } else if (model.getCampusName().equals(campusList.get(position).getCampusName())) {
            holder.image.setVisibility(View.VISIBLE);
            holder.linearBg.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.submit_btn_enabled_false4)));
        } else {
            holder.image.setVisibility(View.GONE);
            holder.linearBg.setBackgroundColor(context.getResources().getColor((R.color.ffffff)));
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.txt)
        public TextView txt;
        @BindView(R.id.linearBg)
        public RelativeLayout linearBg;
        @BindView(R.id.image)
        public ImageView image;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
