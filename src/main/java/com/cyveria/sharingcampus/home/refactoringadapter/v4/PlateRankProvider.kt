/*
 * Binds a PlateRankVo as a section header under view type 999. When isShow is 1 it shows the title
 * row with showName and an optional icon; otherwise it hides that row and shows the noTitle view.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chaychan.adapter.BaseItemProvider
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.home.model.PlateRankVo

class PlateRankProvider: BaseItemProvider<PlateRankVo, AdEventAwareViewHolder>(){
    override fun layout()= R.layout.newitemtitleprovider
    /**
     * Must differ from the other providers' keys, such as HomeServiceProvider's 1.
     */
    override fun viewType() = 999
    override fun convert(helper: AdEventAwareViewHolder?, data: PlateRankVo?, position: Int) {
        checkNotNull(data)
        helper?.itemView?.apply {
            val plateRank = data
            // Only exactly 1 shows the title row; 0 or any other value takes the noTitle path.
            if (plateRank.isShow ==1 ){
                findViewById<LinearLayout>(R.id.LinearTitle).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.noTitle).visibility = View.GONE
                findViewById<TextView>(R.id.itemTitle).text = plateRank.showName
                // A null or empty img hides the icon. The other branch sets it VISIBLE again,
                // because a reused view may have hidden it.
                if(plateRank.img.isNullOrEmpty()){
                    findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
                }else{
                    findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                    Glide.with(this).load(plateRank.img).into(findViewById<ImageView>(R.id.iv_icon))
                }
            }else{
                findViewById<LinearLayout>(R.id.LinearTitle).visibility = View.GONE
                findViewById<LinearLayout>(R.id.noTitle).visibility= View.VISIBLE
            }

        }

    }
}
