/*
 * Draws the home page's service block from one AppHomeFeatureData by joining its self functions
 * and its supplement functions into one list, with self entries first. A list of one to three
 * entries gets a fixed layout with one image slot per entry, placed inside addItemView while the
 * recycler is hidden. An empty list, or one with four or more entries, hides addItemView and shows
 * every entry in a four-column grid RecyclerView through ServiceFeatureAdapter. On both paths a
 * click on a self function is copied into a FunctionDataBean and passed to
 * HomeItemRouter.handleFunctionClick. A click on any other entry goes to SupplementLauncher.launch
 * with its address, the flag isUnionSignParam == 1 and its name. Each bind sets the visibility of
 * both containers, because a reused holder may still show the other path's container.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chaychan.adapter.BaseItemProvider
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.home.model.AppHomeFeatureData
import com.cyveria.sharingcampus.home.model.AppSelfFeatureData
import com.cyveria.sharingcampus.home.model.AppSupplementFeatureData
import com.cyveria.sharingcampus.home.model.FunctionDataBean
import com.zhy.autolayout.AutoLinearLayout
import launcher.SupplementLauncher
import app.dispatch.HomeItemRouter

/**
 * Item provider for view type 1; it binds an AppHomeFeatureData into item_home_service through an
 * AdEventAwareViewHolder.
 */
class HomeServiceProvider : BaseItemProvider<AppHomeFeatureData, AdEventAwareViewHolder>() {
    /**
     * Grid adapter for the empty and four-or-more cases; each item_home_service_feature cell shows
     * a name and an image and handles its own click.
     */
    class ServiceFeatureAdapter(data: MutableList<MultiItemEntity>?) :
        BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(R.layout.item_home_service_feature, data) {
        /**
         * checkNotNull throws IllegalStateException when item is null, while a null helper or
         * itemView skips binding. An entry of any other MultiItemEntity type gets no text, image
         * or listener here.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            checkNotNull(item)
            helper?.itemView?.run {
                if (item is AppSelfFeatureData) {
                    //自有功能
                    findViewById<TextView>(R.id.item_home_feature_tv).text = item.functionName
                    Glide.with(this).load(item.functionImg)
                        .into(findViewById<ImageView>(R.id.item_home_feature_img))
                    // The listener captures this item, so a tap converts the entry that was bound
                    // here, and the FunctionDataBean is built at tap time.
                    setOnClickListener {
                        HomeItemRouter.handleFunctionClick(toFunctionDataBean(item), this@run.context)
                    }
                } else if (item is AppSupplementFeatureData) {
                    // 补充功能
                    findViewById<TextView>(R.id.item_home_feature_tv).text = item.functionName
                    Glide.with(this).load(item.functionImg)
                        .into(findViewById<ImageView>(R.id.item_home_feature_img))
                    // Only isUnionSignParam == 1 passes true; 0 or any other value passes false.
                    setOnClickListener {
                        SupplementLauncher.launch(this@run.context, item.buttAddress, item.isUnionSignParam == 1, item.functionName)
                    }
                }
            }
        }

        /**
         * ServiceFeatureAdapter is a nested, not inner, class, so it cannot reach the provider's
         * toFunctionDataBean below. A field added to FunctionDataBean has to be copied in both
         * places.
         */
        fun toFunctionDataBean(item: AppSelfFeatureData): FunctionDataBean {
            val bean = FunctionDataBean()
            bean.createAt = item.createAt
            bean.functionCode = item.functionCode
            bean.functionImg = item.functionImg
            bean.functionName = item.functionName
            bean.id = item.id
            bean.isDel = item.isDel
            bean.operator = item.operator
            bean.serviceId = item.serviceId
            bean.sortId = item.sortId
            bean.state = item.state
            bean.updateAt = item.updateAt
            return bean
        }

    }

    /**
     * Copies eleven fields one by one into a new FunctionDataBean, which is the form
     * HomeItemRouter.handleFunctionClick takes for a self function.
     */
    fun toFunctionDataBean(item: AppSelfFeatureData): FunctionDataBean {
        val bean = FunctionDataBean()
        bean.createAt = item.createAt
        bean.functionCode = item.functionCode
        bean.functionImg = item.functionImg
        bean.functionName = item.functionName
        bean.id = item.id
        bean.isDel = item.isDel
        bean.operator = item.operator
        bean.serviceId = item.serviceId
        bean.sortId = item.sortId
        bean.state = item.state
        bean.updateAt = item.updateAt
        return bean
    }

    override fun layout(): Int {
        return R.layout.item_home_service
    }

    /**
     * The multi-provider adapter picks a provider by this key, so it must not clash with another
     * provider's value, such as PlateRankProvider's 999.
     */
    override fun viewType(): Int {
        return 1
    }

    /**
     * The size of the joined list decides which container is filled. A null data throws from
     * checkNotNull before anything is drawn.
     */
    override fun convert(helper: AdEventAwareViewHolder?, data: AppHomeFeatureData?, position: Int) {
        checkNotNull(data)
        helper?.itemView?.run {
            // A null supplement list counts as empty, so 2 self entries and no supplements give a
            // list of 2.
            val list =
                data.selfFunctionData + (data.supplementFunctionData
                    ?: listOf())
            when {
                // Example: 2 self entries and 1 supplement give 3, the fixed three-slot layout; 3
                // and 2 give 5, which goes to the grid.
                list.size in 1..3 -> { // 1-3个功能为固定布局，4个及以上个功能采用rv显示
                    findViewById<RecyclerView>(R.id.item_home_service_recycler)?.isVisible = false
                    findViewById<AutoLinearLayout>(R.id.addItemView)?.isVisible = true
                    //通过集合的长度，加载不同的布局显示
                    val inflate: View? = if (list.size == 1) {
                        // Inflating with a null root ignores the XML root's layout params, so
                        // addView below gives it addItemView's default params.
                        LayoutInflater.from(mContext).inflate(R.layout.newserviceprovider1, null).apply {
                            val serviceprovider_image1 = findViewById<ImageView>(R.id.image1)
                            // The type check picks the launcher. Self functions go to
                            // HomeItemRouter, and anything else is cast to
                            // AppSupplementFeatureData and handed to SupplementLauncher.
                            if (list[0] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[0] as AppSelfFeatureData).functionImg).into(serviceprovider_image1)
                                // In fixed layouts only the image is loaded and clickable; no name
                                // text is set, unlike in grid cells.
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[0] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[0] as AppSupplementFeatureData).functionImg).into(serviceprovider_image1)
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[0] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                        }
                    } else if (list.size == 2) {
                        // Two slots with the same self or supplement choice, made once per index.
                        LayoutInflater.from(mContext).inflate(R.layout.newserviceprovider2, null).apply {
                            val serviceprovider_image1 = findViewById<ImageView>(R.id.image1)
                            val serviceprovider_image2 = findViewById<ImageView>(R.id.image2)
                            if (list[0] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[0] as AppSelfFeatureData).functionImg).into(serviceprovider_image1)
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[0] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[0] as AppSupplementFeatureData).functionImg).into(serviceprovider_image1)
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[0] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                            // The second slot repeats the first slot's choice for list[1].
                            if (list[1] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[1] as AppSelfFeatureData).functionImg).into(serviceprovider_image2)
                                serviceprovider_image2?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[1] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[1] as AppSupplementFeatureData).functionImg).into(serviceprovider_image2)
                                serviceprovider_image2?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[1] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                        }
                    } else if (list.size == 3) {
                        // Three slots, bound in list order from image1 to image3.
                        LayoutInflater.from(mContext).inflate(R.layout.newserviceprovider3, null).apply {
                            val serviceprovider_image1 = findViewById<ImageView>(R.id.image1)
                            val serviceprovider_image2 = findViewById<ImageView>(R.id.image2)
                            val serviceprovider_image3 = findViewById<ImageView>(R.id.image3)
                            if (list[0] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[0] as AppSelfFeatureData).functionImg).into(serviceprovider_image1)
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[0] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[0] as AppSupplementFeatureData).functionImg).into(serviceprovider_image1)
                                serviceprovider_image1?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[0] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                            if (list[1] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[1] as AppSelfFeatureData).functionImg).into(serviceprovider_image2)
                                serviceprovider_image2?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[1] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[1] as AppSupplementFeatureData).functionImg).into(serviceprovider_image2)
                                serviceprovider_image2?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[1] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                            // The last slot binds list[2], which is the final entry because the
                            // size is exactly 3.
                            if (list[2] is AppSelfFeatureData) {
                                Glide.with(mContext).load((list[2] as AppSelfFeatureData).functionImg).into(serviceprovider_image3)
                                serviceprovider_image3?.setOnClickListener {
                                    val bean: AppSelfFeatureData = list[2] as AppSelfFeatureData
                                    HomeItemRouter.handleFunctionClick(toFunctionDataBean(bean), this@run.context)
                                }
                            } else {
                                Glide.with(mContext).load((list[2] as AppSupplementFeatureData).functionImg).into(serviceprovider_image3)
                                serviceprovider_image3?.setOnClickListener {
                                    val bean: AppSupplementFeatureData = list[2] as AppSupplementFeatureData
                                    SupplementLauncher.launch(this@run.context, bean.buttAddress, bean.isUnionSignParam == 1, bean.functionName)
                                }
                            }
                        }
                    } else {
                        null
                    }
                    // Clearing first keeps a reused holder from stacking an earlier fixed layout
                    // next to the new one.
                    findViewById<AutoLinearLayout>(R.id.addItemView).removeAllViews()
                    findViewById<AutoLinearLayout>(R.id.addItemView).addView(inflate)
                }
                else -> { // 无功能或4个及以上功能
                    // An empty list also lands here, which leaves a visible recycler with an empty
                    // adapter.
                    findViewById<AutoLinearLayout>(R.id.addItemView)?.isVisible = false
                    findViewById<RecyclerView>(R.id.item_home_service_recycler)?.isVisible = true

                    // With four columns, 6 entries fill one row and two cells of a second. A new
                    // layout manager and adapter are created on every bind.
                    findViewById<RecyclerView>(R.id.item_home_service_recycler).layoutManager =
                        GridLayoutManager(context, 4)
                    // toMutableList makes a new list, so the adapter does not hold data's own
                    // lists.
                    findViewById<RecyclerView>(R.id.item_home_service_recycler).adapter =
                        ServiceFeatureAdapter(list.toMutableList())
                }
            }
        }
    }

}
