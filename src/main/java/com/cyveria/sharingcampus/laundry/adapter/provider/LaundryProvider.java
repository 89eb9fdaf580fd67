/*
 * Renders one laundry reservation or washing order as a view type 1 card. convert parses the
 * entity's JSON snapshot for the device number, optional room name, location and program list, and
 * adds one text row per program. It then styles the amount and chooses dates, a status image and a
 * start button from the entity's status and type. The start button calls postOrderEvent, which
 * puts a STAERORDER1 or STAERORDER2 event carrying the row position on the shared EventBus.
 */
package com.cyveria.sharingcampus.laundry.adapter.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.laundry.model.ResultListBeanEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaundryProvider extends BaseItemProvider<ResultListBeanEntity, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.laundryprovider;
    }

    @Override
    public int viewType() {
        return 1;
    }

        @Override
    public void convert(BaseViewHolder helper, ResultListBeanEntity mEntity, int position) {


        try {
        // The type string serves both as the title and, further down, as the switch between
        // reservation ("我的预约") and washing-order content.
        helper.setText(R.id.title,mEntity.getType());
        }catch (Exception e){
        }
        // The title sits in its own try so that it is still set when the snapshot fails. Any
        // exception in this block abandons the rest of the binding for this row, and the fields
        // not yet reached keep their earlier contents.
        try {


            JSONObject jsonObject = new JSONObject(mEntity.getSnapshot());

           // The keys no, location and programs are required, because getString throws when one is
           // missing. equipmentName is optional, and a JSON null for it is treated as absent.
           String fd_no = jsonObject.getString("no"); //设备编号
            String equipmentName ="";
            if (!jsonObject.isNull("equipmentName")){
                equipmentName = jsonObject.getString("equipmentName"); //洗衣间名称
            }

            String location = jsonObject.getString("location"); //位置

            String programs = jsonObject.getString("programs"); //洗衣程序


            // getString returns the program array as text, whether it was stored nested or as a
            // string, so it is parsed a second time here.
            JSONArray mJSONArray = new JSONArray(programs);

            LinearLayout llO = (LinearLayout) helper.getView(R.id.addlinear);//父类控件
            // The container is cleared first because row views are reused; otherwise a rebound
            // card would keep the program rows of an earlier item.
            llO.removeAllViews();

            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject jsonObj = mJSONArray.getJSONObject(i);



                // Inflating with a null parent drops the item root's layout parameters, and
                // addView applies default ones instead.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.laundryprovideritem, null);
                TextView name = (TextView) inflate.findViewById(R.id.name);
                String alias = jsonObj.getString("alias"); //类型名称

                String price = jsonObj.getString("price")+"元"; //价格

                // A missing free key throws and stops the loop. For example, alias "Quick" with
                // price 3 shows "Quick   3元" when not free, and "Quick   免费" when free.
                if (!jsonObj.getBoolean("free")){
                    name.setText(alias+ "   "+price);
                }else {
                    name.setText(alias+ "   "+"免费");
                }
                llO.addView(inflate);
            }

            TextView bianhao = (TextView) helper.getView(R.id.no);
            // With no room name the line shows only the device number. For A01 in room East it
            // reads "设备编号：A01(East)".
            if (StringUtils2.isEmpty(equipmentName)){
                bianhao.setText("设备编号："+fd_no);
            }else {
                bianhao.setText("设备编号："+fd_no+"("+equipmentName+")");
            }

            TextView jiage = (TextView) helper.getView(R.id.jiage);
            String jiage1=mEntity.getAmount()+"元";
            jiage.setText(jiage1);
            // Example: amount 12.5 gives "12.5元". The whole part ("12") gets 48px and the rest
            // (".5元") 32px, both in color_cd0000, whatever the whole part's length.
            int split = jiage1.indexOf('.');
            // When there is no decimal point, the split falls before the last character, so "12元"
            // puts "12" in the large span and "元" in the small one.
            if (split < 0) {
                split = jiage1.length() - 1;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(jiage.getText());
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cd0000)), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色

            //设置字体大小（绝对值,单位：像素）
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(48);
            builder.setSpan(absoluteSizeSpan,0,split,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jiage.setText(builder);


            // This builder starts from text that already carries the first spans, so both pairs
            // survive. The two ranges meet at split without overlapping.
            SpannableStringBuilder builder1 = new SpannableStringBuilder(jiage.getText());
            builder1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_cd0000)), split, jiage1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色

            //设置字体大小（绝对值,单位：像素）
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(32);
            builder1.setSpan(absoluteSizeSpan1,split,jiage1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jiage.setText(builder1);




            helper.setText(R.id.dizhi,location);

            // The entity times are passed to Date as epoch milliseconds and formatted in the
            // device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            ImageView wancheng = (ImageView) helper.getView(R.id.wancheng);//完成
            ImageView kaishixiyi = (ImageView) helper.getView(R.id.kaishixiyi);//开始洗衣

            // An unlisted status changes neither the images nor the date lines. A null status
            // throws inside the try, so the rest of the row is left unbound.
            if (mEntity.getStatus().equals("NOTPAID")){
                // Unpaid orders clear both date lines and show the failure image with no start
                // button.
                helper.setText(R.id.startDate,"");
                helper.setText(R.id.endDate,"");
                wancheng.setImageResource(R.mipmap.reservationfailure);
                kaishixiyi.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
            }else if (mEntity.getStatus().equals("UNUSED")){ //预约成功
                wancheng.setVisibility(View.GONE);
                kaishixiyi.setVisibility(View.VISIBLE);


                // For reservations, the first line is the creation time and the second is the
                // washer start time shown as the expiry; washing orders show the washer start and
                // end instead.
                if (mEntity.getType().equals("我的预约")){//显示预约信息
                    String startDate = format.format(new Date(mEntity.getCreated_at()));//创建时间（预约时间）
                    String endDate = format.format(new Date(mEntity.getWasher_start_date()));//预约失效时间
                    helper.setText(R.id.startDate,"预约开始时间："+startDate);
                    helper.setText(R.id.endDate,"预约失效时间："+endDate);
                }else {//显示洗衣信息
                    String startDate = format.format(new Date(mEntity.getWasher_start_date()));//洗衣开始时间
                    String endDate = format.format(new Date(mEntity.getWasher_end_date()));//洗衣完成时间
                    helper.setText(R.id.startDate,"洗涤开始时间："+startDate);
                    helper.setText(R.id.endDate,"洗涤完成时间："+endDate);
                }

                // Only UNUSED rows set this listener. The other three handled statuses hide the
                // button.
                kaishixiyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postOrderEvent(mEntity,position,v);
                    }
                });
            }else if (mEntity.getStatus().equals("USED")){ //使用成功



                // A used entry shows the reservation image or the order-completion image,
                // depending on its type.
                if (mEntity.getType().equals("我的预约")){//显示预约信息
                    String startDate = format.format(new Date(mEntity.getCreated_at()));//创建时间（预约时间）
                    String endDate = format.format(new Date(mEntity.getWasher_start_date()));//预约失效时间
                    helper.setText(R.id.startDate,"预约开始时间："+startDate);
                    helper.setText(R.id.endDate,"预约失效时间："+endDate);
                    wancheng.setImageResource(R.mipmap.reservation);
                }else {//显示洗衣信息
                    String startDate = format.format(new Date(mEntity.getWasher_start_date()));//洗衣开始时间
                    String endDate = format.format(new Date(mEntity.getWasher_end_date()));//洗衣完成时间
                    helper.setText(R.id.startDate,"洗涤开始时间："+startDate);
                    helper.setText(R.id.endDate,"洗涤完成时间："+endDate);
                    wancheng.setImageResource(R.mipmap.ordercompletion);
                }
                kaishixiyi.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);



            }else if (mEntity.getStatus().equals("EXPIRED")){

                if (mEntity.getType().equals("我的预约")){//显示预约信息
                    String startDate = format.format(new Date(mEntity.getCreated_at()));//创建时间（预约时间）
                    String endDate = format.format(new Date(mEntity.getWasher_start_date()));//预约失效时间
                    helper.setText(R.id.startDate,"预约开始时间："+startDate);
                    helper.setText(R.id.endDate,"预约失效时间："+endDate);
                }else {//显示洗衣信息
                    String startDate = format.format(new Date(mEntity.getWasher_start_date()));//洗衣开始时间
                    String endDate = format.format(new Date(mEntity.getWasher_end_date()));//洗衣完成时间
                    helper.setText(R.id.startDate,"洗涤开始时间："+startDate);
                    helper.setText(R.id.endDate,"洗涤完成时间："+endDate);
                }


                // Expired rows keep their date lines but show the same failure image as unpaid
                // ones.
                wancheng.setImageResource(R.mipmap.reservationfailure);
                kaishixiyi.setVisibility(View.GONE);
                wancheng.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){

        }

    }

    /**
     * Static, and takes everything it needs as arguments. The event type separates reservations
     * (STAERORDER1) from washing orders (STAERORDER2), and the position identifies the row.
     * Nothing is posted while offline or when the bus is null. A null type throws here, and this
     * method does not catch it.
     */
    public static void postOrderEvent(ResultListBeanEntity mEntity, int position, View v) {

        if (NetworkUtils.isNetworkAvailable()) {
            BusEventData ebData = new BusEventData();
            if (mEntity.getType().equals("我的预约")){
                ebData.setType("STAERORDER1");
            }else {
                ebData.setType("STAERORDER2");
            }
            ebData.setPosition(position);

            org.greenrobot.eventbus.EventBus eventBus= BaseApplication.eventBus;
            if (eventBus != null) {
                eventBus.post(ebData);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, ResultListBeanEntity mEntity, int position) {
        // A tap on the card does only what the base class does; events come from the start button
        // alone.
        super.onClick(helper, mEntity, position);




    }
}
