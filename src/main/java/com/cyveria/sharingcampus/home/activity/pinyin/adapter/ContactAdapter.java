package com.cyveria.sharingcampus.home.activity.pinyin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.home.activity.pinyin.cn.CNPinyin;
import com.cyveria.sharingcampus.home.activity.pinyin.search.Contact;
import com.cyveria.sharingcampus.home.activity.pinyin.stickyheader.StickyHeaderAdapter;

import java.util.List;

/**
 * The school list of the school picker, grouped under initial-letter headers. The school named
 * selectedName (the one already picked) is shown in bold. Tapping a school posts a "newShcool"
 * bus event: content is its area id, index its name, id its row.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder>
        implements StickyHeaderAdapter<ContactAdapter.HeaderHolder> {
    private final List<CNPinyin<Contact>> contacts;
    private final String selectedName;
    private final Context context;

    public ContactAdapter(List<CNPinyin<Contact>> contacts, String selectedName, Context context) {
        this.contacts = contacts;
        this.selectedName = selectedName;
        this.context = context;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        final Contact contact = contacts.get(position).data;
        holder.name.setText(contact.name);
        holder.name.setTypeface(null, contact.name != null && contact.name.equals(selectedName) ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int row = holder.getAdapterPosition();
                BaseApplication.eventBus.post(new BusEventData("newShcool", contact.id, contact.name, row));
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getHeaderId(int position) {
        return contacts.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.letter.setText(String.valueOf(contacts.get(position).getFirstChar()));
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ContactHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_name);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView letter;

        HeaderHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.contact_header);
        }
    }
}
