/*
 * Asks a user who arrived through third-party sign-in whether they already have an account. The
 * uuid and auth type are read from intent extras in initData. Choosing yes shows the selected icon
 * and opens LoginBindPhoneNumberActivity with a scene transition. Choosing no opens
 * RegisterActivity. Both paths forward the same two extras under the same keys and then finish
 * this screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.h5web.utils.StatusBarUtils;

public class LoginIsAccountActivity extends BaseActivity {

    @BindView(R.id.LinearBack)
    public LinearLayout LinearBack;

    @BindView(R.id.icon_yes)
    public ImageView iconYes;

    @BindView(R.id.yesCheck)
    public LinearLayout yesCheck;

    @BindView(R.id.icon_no)
    public ImageView iconNo;

    @BindView(R.id.noCheck)
    public LinearLayout noCheck;

    /**
     * Both values are read in initData and passed on unchanged, possibly as null, to whichever
     * screen the user picks.
     */
    public String thirdPartyUuid;
    public String thirdPartyAuthType;


    private void onBackClick(View view) {
        finish();
    }


    /**
     * The icons are swapped before navigation, so the choice is visible during the fade-out.
     */
    private void onYesClick(View view) {
        try {
            iconYes.setImageResource(R.mipmap.pc_sel_icon);
            iconNo.setImageResource(R.mipmap.pc_nor_icon);

            // The extras are put under the keys "thridUUId" and "thridAuthType", which
            // LoginBindPhoneNumberActivity reads back in its own initData.
            Intent intent = new Intent(activity, LoginBindPhoneNumberActivity.class);
            intent.putExtra("thridUUId", thirdPartyUuid);
            intent.putExtra("thridAuthType", thirdPartyAuthType);
            // makeSceneTransitionAnimation pairs with the Fade transitions set in initData, which
            // is why initData requires API 21.
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            // Finishing removes this screen, so Back from the next screen skips the question.
            finish();
        } catch (Exception e) {
        }
    }


    private void onNoClick(View view) {
        try {
            iconNo.setImageResource(R.mipmap.pc_sel_icon);
            iconYes.setImageResource(R.mipmap.pc_nor_icon);

            Bundle bundle = new Bundle();
            bundle.putString("thridUUId", thirdPartyUuid);
            bundle.putString("thridAuthType", thirdPartyAuthType);
            // Unlike the yes path, this uses BaseActivity's startActivityWithBundle and no scene
            // transition options.
            startActivityWithBundle(bundle, RegisterActivity.class);
            finish();
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @RequiresApi(api = 21)
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            StatusBarUtils.setDarkMode(this);
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());

            // The toolbar is set up before the extras are read. A failure anywhere in this block
            // is swallowed, and the remaining listeners are then left unattached.
            initToolbar(false, false, "", "", 0, 0);
            thirdPartyAuthType = getIntent().getStringExtra("thridAuthType");
            thirdPartyUuid = getIntent().getStringExtra("thridUUId");
            LinearBack.setOnClickListener(view -> onBackClick(view));
            yesCheck.setOnClickListener(view -> onYesClick(view));
            noCheck.setOnClickListener(view -> onNoClick(view));
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that LoginIsAccountActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.loginisaccountactivity;
    }
}
