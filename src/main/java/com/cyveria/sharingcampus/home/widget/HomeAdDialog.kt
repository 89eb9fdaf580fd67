/*
 * Shows a full-screen dialog with one ad image taken from an ExternalBlockItemVo passed under
 * "data". The companion show() adds the dialog only when none with the same tag exists, and
 * adItem, set in readArguments, drives the image sizing, loading and events. Tapping the image
 * reports a click and navigates, while tapping the backdrop or the close button dismisses the
 * dialog.
 */
package com.cyveria.sharingcampus.home.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.ash.onClickCommonAdEvent
import com.cyveria.sharingcampus.ash.sendAdvertSpaceExposure
import com.cyveria.sharingcampus.base.ui.BaseDialog
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo
import com.cyveria.sharingcampus.home.refactoringadapter.v4.HomeItemNavigator

class HomeAdDialog : BaseDialog() {
    private var adItem: ExternalBlockItemVo? = null

    override fun getLayoutId(): Int = R.layout.dialog_home_ad

    override fun readArguments(bundle: Bundle) {
        adItem = bundle.getSerializable("data") as ExternalBlockItemVo?
        if (adItem == null) dismiss()
    }

    override fun initViews() {
        (findCachedView(R.id.cl_home_dialog_root) as ConstraintLayout).setOnClickListener { dismissAllowingStateLoss() }
        (findCachedView(R.id.iv_close) as ImageView).setOnClickListener { dismissAllowingStateLoss() }

        // A null item or ratio falls back to 0.6. The height is set inside post so that
        // measuredWidth is known; for example, a width of 900 px with a ratio of 0.6 gives a
        // height of 1500 px.
        val ratio = adItem?.aspectRatio ?: 0.6f
        // A zero or negative ratio skips resizing so the code never divides by it.
        if (ratio > 0) {
            (findCachedView(R.id.iv_ad) as ImageView).post {
                val iv = findCachedView(R.id.iv_ad) as ImageView
                val params = iv.layoutParams
                params.height = (iv.measuredWidth / ratio).toInt()
                iv.layoutParams = params
                showAdImage()
            }
        } else {
            showAdImage()
        }

        (findCachedView(R.id.iv_ad) as ImageView).setOnClickListener {
            val pageName = (requireContext() as? Activity)?.javaClass?.simpleName
            // The source is sent only when it equals "7"; any other value, or null, sends the
            // fixed default.
            onClickCommonAdEvent(
                requireContext(), pageName,
                adItem?.source?.takeIf { it == "7" } ?: "gongxianghui", "FIRST_PAGE", adItem?.itemTitle, ""
            )
            HomeItemNavigator.handleExternalBlockClick(context, adItem)
        }
    }

    private fun showAdImage() {
        val imgs = adItem?.itemImgs?.split(",")
        // Only the first comma-separated entry is used, so "a.jpg,b.jpg" loads a.jpg. A null or
        // empty entry returns here, so no exposure event is sent.
        val img = imgs?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return
        Glide.with(this).load(img).into(findCachedView(R.id.iv_ad) as ImageView)
        val pageName = (requireContext() as? Activity)?.javaClass?.simpleName
        sendAdvertSpaceExposure(
            requireContext(), pageName,
            adItem?.source?.takeIf { it == "7" } ?: "gongxianghui", "FIRST_PAGE", adItem?.itemTitle, ""
        )
    }

    override fun dismiss() {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once the host
        // has saved its state.
        super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes.apply { dimAmount = 0.5f }
            setGravity(Gravity.CENTER)
            // A full-size, transparent window lets the root layout cover the screen, so its
            // listener catches taps outside the image.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun show(fm: FragmentManager, data: ExternalBlockItemVo) {
            val dlg = HomeAdDialog().apply {
                arguments = Bundle().apply { putSerializable("data", data) }
            }
            // showNow commits at once, so a second show call finds the tag and is skipped. Errors
            // are printed and swallowed.
            if (fm.findFragmentByTag("HomeAdDialog") == null) {
                try {
                    dlg.showNow(fm, "HomeAdDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView(); clearViewCache()
    }
}
