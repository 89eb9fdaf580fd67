/* Stand-in for the kotlin-android-extensions synthetic view properties of layout activity_cou_pon (the plugin is not available): only the views CouponActivity uses. */
package kotlinx.android.synthetic.main.activity_cou_pon

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyveria.sharingcampus.R
import com.flyco.tablayout.CommonTabLayout

val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_arrow: ImageView get() = findViewById(R.id.iv_arrow)
val Activity.tab_coupon: CommonTabLayout get() = findViewById(R.id.tab_coupon)
val Activity.vp_coupon: ViewPager get() = findViewById(R.id.vp_coupon)
