/*
 * Dialog that uses the insert_dialog style when the theme id is 0, which is the default.
 */
package app.interstitial

import android.app.Dialog
import android.content.Context
import com.cyveria.sharingcampus.R

class InsertDialog @JvmOverloads constructor(@JvmField val mContext: Context, themeResId: Int = 0) : Dialog(mContext, if (themeResId == 0) R.style.insert_dialog else themeResId) {

}
