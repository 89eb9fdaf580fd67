package com.cyveria.sharingcampus.device.activity;

import android.os.Bundle;

import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;

/**
 * The device scan an H5 page opens: the capture screen in its device mode, so a scanned code is
 * looked up as a ticket device (then BuyTicketActivity), as DeviceMainActivity's scan does.
 */
public class DeviceUserCaptureActivity extends CustomCaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("DeviceStr", "DeviceStr");
        super.onCreate(savedInstanceState);
    }
}
