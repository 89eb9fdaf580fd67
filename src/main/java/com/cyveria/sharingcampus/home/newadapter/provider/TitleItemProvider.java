/*
 * Renders a section's header row. convert picks text or image from the section's title type, then
 * makes the header row open the section's list page in H5CachePageActivity, passing the section
 * name and a path built from its id. A section with no entries only has the header cleared.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;

public class TitleItemProvider extends BaseItemProvider<SectionsBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.titleitemprovider;
    }

    @Override
    public int viewType() {
        // The adapter routes section items of this type to this provider.
        return 8;
    }

    @Override
    public void convert(BaseViewHolder helper, final SectionsBean data, int position) {
        try{

            // A section with no items only has its header cleared, so nothing from a previous
            // binding is shown or tappable.
            if (data.getItems().size() <= 0) {
                TextView oldTxt = helper.getView(R.id.titleTxt);
                if (oldTxt != null) oldTxt.setText("");
                ImageView oldImage = helper.getView(R.id.titleImage);
                if (oldImage != null) oldImage.setImageDrawable(null);
                View oldHeader = helper.getView(R.id.lineargengduo);
                if (oldHeader != null) oldHeader.setOnClickListener(null);
                return;
            }

            TextView titleTxt = helper.getView(R.id.titleTxt);
            ImageView titleImage = helper.getView(R.id.titleImage);

            // The header is only filled and made tappable when both views are found; if either is
            // missing, the row stays as it was.
            if (titleTxt != null && titleImage != null) {
                // "PLAIN_TEXT" shows the name, "NONE" shows blank text, and any other value shows
                // the image loaded from getTitleContent. A null title type throws here, and the
                // empty catch leaves the header unchanged.
                if (data.getTitleType().equals("PLAIN_TEXT")) {
                    titleTxt.setVisibility(View.VISIBLE);
                    titleImage.setVisibility(View.GONE);
                    // An empty name still sets "", so a recycled row never keeps an earlier
                    // section's title.
                    if (!StringUtils2.isEmpty(data.getName())) {
                        titleTxt.setText(data.getName());
                    }else{
                        titleTxt.setText("");
                    }
                } else if(data.getTitleType().equals("NONE")){
                    titleTxt.setVisibility(View.VISIBLE);
                    titleImage.setVisibility(View.GONE);
                    titleTxt.setText("");
                }else {
                    titleTxt.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(data.getTitleContent()).into(titleImage);
                }
                LinearLayout linearLayout = helper.getView(R.id.lineargengduo);
                // The background is set on every bind, so rows reused from other types still get
                // the header's tap look.
                linearLayout.setBackgroundResource(R.drawable.recycler_bg);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }

                        // Both branches build the same intent, so the title type does not change
                        // where a tap leads.
                        if (data.getTitleType().equals("PLAIN_TEXT") || data.getTitleType().equals("NONE")){
                            Intent intent= new Intent(mContext,H5CachePageActivity.class);
                            intent.putExtra("title",data.getName());
                            // The id goes into the path and the name is URI-encoded into the title
                            // query: id 12 with name "A B" ends in "/12?title=A%20B".
                            intent.putExtra("path","https://campus.example/SectionList/Infomation/" + data.getId()+"?title="+Uri.encode(data.getName()));
                            mContext.startActivity(intent);
                        }else{
                            Intent intent= new Intent(mContext,H5CachePageActivity.class);
                            intent.putExtra("title",data.getName());
                            intent.putExtra("path","https://campus.example/SectionList/Infomation/" + data.getId()+"?title="+Uri.encode(data.getName()));
                            mContext.startActivity(intent);
                        }
                    }
                });

            }

        }catch(Exception ex){

        }
    }
}
