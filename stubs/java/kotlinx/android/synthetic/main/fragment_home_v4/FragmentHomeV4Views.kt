/* Stand-in for the kotlin-android-extensions synthetic view properties of layout fragment_home_v4 (the plugin is not available): only the views HomeFragmentV4 uses. */
package kotlinx.android.synthetic.main.fragment_home_v4

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyveria.sharingcampus.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Like the plugin: looked up in the fragment's view; null once the view is gone. */
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.home_srl: SmartRefreshLayout get() = find(R.id.home_srl)
val Fragment.home_recycler: RecyclerView get() = find(R.id.home_recycler)
val Fragment.switch_campus: View get() = find(R.id.switch_campus)
val Fragment.home_fl_notification: FrameLayout get() = find(R.id.home_fl_notification)
val Fragment.home_fl_avatar: FrameLayout get() = find(R.id.home_fl_avatar)
val Fragment.home_img_avatar: ImageView get() = find(R.id.home_img_avatar)
val Fragment.home_img_avatar_vip_layer: ImageView get() = find(R.id.home_img_avatar_vip_layer)
val Fragment.home_tv_user_name: TextView get() = find(R.id.home_tv_user_name)
val Fragment.home_tv_user_phone: TextView get() = find(R.id.home_tv_user_phone)
val Fragment.home_tv_location_school: TextView get() = find(R.id.home_tv_location_school)
val Fragment.home_cs_notice: View get() = find(R.id.home_cs_notice)
val Fragment.home_tv_notice_text: TextView get() = find(R.id.home_tv_notice_text)
val Fragment.home_img_close_notice: ImageView get() = find(R.id.home_img_close_notice)
val Fragment.home_fl_float_ad: FrameLayout get() = find(R.id.home_fl_float_ad)
val Fragment.home_img_float_ad: ImageView get() = find(R.id.home_img_float_ad)
val Fragment.home_img_float_ad_close: ImageView get() = find(R.id.home_img_float_ad_close)
