/* Stand-in for the kotlin-android-extensions synthetic view properties of layout activity_web_v4 (the plugin is not available): only the views WebActivityV4 uses. */
package kotlinx.android.synthetic.main.activity_web_v4

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyveria.sharingcampus.R
import com.tencent.smtt.sdk.WebView

val Activity.web_v4_web: WebView get() = findViewById(R.id.web_v4_web)
val Activity.web_v4_tv_title: TextView get() = findViewById(R.id.web_v4_tv_title)
val Activity.web_v4_toolbar: Toolbar get() = findViewById(R.id.web_v4_toolbar)
val Activity.web_v4_close: View get() = findViewById(R.id.web_v4_close)
