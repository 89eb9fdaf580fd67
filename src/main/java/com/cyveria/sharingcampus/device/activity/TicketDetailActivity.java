/*
 * 消费码详情: shows one purchased ticket passed in the intent extras. It draws a Code 128 barcode of
 * the ticket number and labelled text for face value, equipment number, location, expiry and
 * purchase time. The toolbar title and the ticket name come from the stored service name. Pressing
 * back opens DeviceMainActivity rather than returning to the previous screen, then finishes this
 * one.
 */
package com.cyveria.sharingcampus.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.device.model.TicketModel;
import com.cyveria.sharingcampus.h5web.utils.QrBarcodeUtils;

/**
 * 消费码详情
 */
public class TicketDetailActivity extends BaseActivity{
    /**
     * Extras key under which the caller must put a Parcelable TicketModel.
     */
    public static final String TICKET_DETAIL_KEY = "ticket_detail";

    @BindView(R.id.code_img)
    public ImageView mCodeImg;
    @BindView(R.id.english_name)
    public TextView mEnglishName;
    @BindView(R.id.delete)
    public ImageView mDelete;
    @BindView(R.id.ticket)
    public TextView mTicket;
    @BindView(R.id.num)
    public TextView mNum;
    @BindView(R.id.location)
    public TextView mLocation;
    @BindView(R.id.name)
    public TextView mName;
    @BindView(R.id.end)
    public TextView mEnd;
    @BindView(R.id.time)
    public TextView mTime;

    @Override
    public int getLayoutId() {
        return R.layout.ticket_detail_activity;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        try{
            initToolbar(true,true, com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils.getInstance().getString("device_service_name"),null,0,0);
            // The delete icon is always hidden on this screen.
            mDelete.setVisibility(View.GONE);
            // With no extras, getExtras returns null and this line throws; the catch then leaves
            // every view at its layout default.
            TicketModel model = getIntent().getExtras().getParcelable(TICKET_DETAIL_KEY);
            if(model != null){
                // An empty number skips the barcode, so the image keeps its layout default.
                if(!StringUtils.isEmpty(model.getStrNo())){
                    mCodeImg.setImageBitmap(QrBarcodeUtils.createCode128Bitmap(activity,model.getStrNo(), ConvertUtils.dp2px(800),ConvertUtils.dp2px(320),false));
                }
                // Rate and unit are joined with no separator: rate "5" and unit "元" give "面值:5元".
                mTicket.setText("面值:"+model.getRate()+model.getUnit());
                mNum.setText("编号"+model.getEquipmentNo());
                mLocation.setText("位置:"+model.getLocation());
                // The "" default means a missing service name shows just "券".
                mName.setText(com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils.getInstance().getString("device_service_name","")+"券");
                mEnd.setText("失效时间:"+model.getExporetime());
                mTime.setText("购买时间:"+model.getAddtime());
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onBackPressedSupport() {
        try{
            // The main device screen is started before finish, so back always lands there.
            startActivityWithSlowAnim(DeviceMainActivity.class);
            finish();
        }catch (Exception e){
        }
    }
}
