/*
 * A ListView header with a code field, a submit image, an operations layout and two phone labels.
 * addHeader picks one of two layouts from shouldShow, binds the five fields, and adds the header.
 * Its data argument is not read. showTelephones reads the contact JSON of the first repair-contact
 * entry and shows up to two mobile numbers. Both layouts must contain all five bound ids.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundry.model.OperationEntity;
import com.cyveria.sharingcampus.laundry.model.TravelingEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderOperationView extends HeaderView<List<OperationEntity>> {
    @BindView(R.id.edittextCode)
    public EditText edittextCode;
    @BindView(R.id.submit)
    public ImageView submit;
    @BindView(R.id.gv_operation)
    public LinearLayout gvOperation;
    @BindView(R.id.tel)
    public TextView tel;
    @BindView(R.id.tel2)
    public TextView tel2;

    public HeaderOperationView(Activity activity) {
        super(activity);
    }

    public EditText getEdittextCode() {
        return edittextCode;
    }

    public ImageView getSubmit() {
        return submit;
    }

    @Override
    public void addHeader(List<OperationEntity> data, ListView listView, boolean shouldShow) {
        View headOperationView;
        // If shouldShow is true, header_operation_layout is used. Otherwise
        // dcheader_operation_layout is used.
        if (shouldShow) {
            headOperationView = inflater.inflate(R.layout.header_operation_layout, listView, false);
        } else {
            headOperationView = inflater.inflate(R.layout.dcheader_operation_layout, listView, false);
        }

        ButterKnife.bind(this, headOperationView);
        listView.addHeaderView(headOperationView);

    }

    public void showTelephones(List<TravelingEntity.DataBean.RepairContaBean> repairConta) {
        // The main branch needs a non-null list and a bound tel. If the list is null but the
        // labels are bound, both labels are hidden. If addHeader has not run yet, tel is null and
        // the method does nothing.
        if (repairConta != null && this.tel != null) {
            tel.setVisibility(View.VISIBLE);

            // An empty list makes tel visible but leaves its text unchanged and attaches no click
            // listeners.
            if (repairConta.size() > 0) {
                // The first entry holds a JSON array of contacts; show up to two mobile numbers
                String telString = repairConta.get(0).getContacts();
                String first = "";
                String second = "";
                try {
                    // The contacts string must be a JSON array whose elements parse as objects
                    // with a "mobile" key. For example, two entries fill tel and tel2, and one
                    // entry sets tel2 to an empty string. Entries after the second are parsed but
                    // not shown.
                    JSONArray data = new JSONArray(telString);
                    for(int i =0; i<data.length(); i++) {
                        String item = data.getString(i);
                        JSONObject iJ = new JSONObject(item);
                        String s = iJ.getString("mobile");
                        if(i==0){
                            first = s;
                        } else if(i==1) {
                            second  = s;
                        }
                    }
                    // The labels are only updated when every entry parses. Any bad element or
                    // missing "mobile" key skips both setText calls.
                    tel.setText(first);
                    tel2.setText(second);
                } catch (Exception e) {
                    //ignore
                }
                // The listeners are attached even when parsing failed.
                tel.setOnClickListener(v->{onFirstTelClick(v);});
                tel2.setOnClickListener(v->{onSecondTelClick(v);});
            }

        } else if(tel != null && tel2 != null) {
            tel.setVisibility(View.GONE);
            tel2.setVisibility(View.GONE);
        }
    }

    public static void onFirstTelClick(View v) {
        NetworkUtils.isNetworkAvailable();
    }

    public static void onSecondTelClick(View v) {
        NetworkUtils.isNetworkAvailable();
    }

    /**
     * 拨打电话
     */
    public final void callPhone(String mobile) {
        // ACTION_CALL dials straight away, and startActivity throws SecurityException if the
        // CALL_PHONE permission has not been granted.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+mobile));
        activity.startActivity(intent);
    }
}
