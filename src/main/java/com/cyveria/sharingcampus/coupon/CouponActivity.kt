/*
 * Shows coupons in three pages, one CouponFragment each, created with the arguments 0, 1 and -1,
 * under a three-tab bar whose titles follow the same order. onCreate sets the layout, makes the
 * back arrow finish the screen, makes the status bar transparent and then builds the pager.
 * Tapping a tab moves the pager, and swiping a page moves the tab, so both stay in step. Index i
 * in the tab list, the fragment list and the pager always means the same page.
 */
package com.cyveria.sharingcampus.coupon

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.laundry.model.TabEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_cou_pon.*
import com.gyf.barlibrary.ImmersionBar

class CouponActivity : AppCompatActivity() {

    /**
     * These are the pager pages in tab order. The adapter reads this list directly, so it must be
     * filled before the adapter is attached.
     */
    private val fragments = mutableListOf<Fragment>()
    private lateinit var fragmentPagerAdapter: FragmentPagerAdapter

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cou_pon)
        tv_title.text = "优惠券"
        iv_arrow.setOnClickListener {
            finish()
        }
        // This chain is undone by ImmersionBar.with(this).destroy() in onDestroy.
        ImmersionBar.with(this).transparentStatusBar().init()
        initViewPager()
    }

    private fun initFragments() {
        // Clearing the list first means a repeat call rebuilds the three pages instead of growing
        // the list to six.
        fragments.clear()
        fragments.add(CouponFragment.newInstance(0))
        fragments.add(CouponFragment.newInstance(1))
        fragments.add(CouponFragment.newInstance(-1))
    }

    private fun initTabs() {
        val tabEntities = ArrayList<CustomTabEntity>()
        tabEntities.add(TabEntity("待使用", 0, 0))
        tabEntities.add(TabEntity("已使用", 0, 0))
        tabEntities.add(TabEntity("已过期", 0, 0))
        tab_coupon.setTabData(tabEntities)
        tab_coupon.currentTab = 0
        tab_coupon.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                // Tab positions match fragment positions, so tapping tab 2 shows the fragment
                // built with -1.
                vp_coupon.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    private fun initViewPager() {
        // Fragments and tabs are set up before the adapter is created, because getCount and
        // getItem read the fragments list.
        initFragments()
        initTabs()
        fragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager){
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

        }
        // With the limit equal to the page count (3), the pager keeps all pages around instead of
        // dropping ones that go off screen.
        vp_coupon.offscreenPageLimit = fragments.size
        vp_coupon.adapter = fragmentPagerAdapter
        vp_coupon.currentItem = 0
        vp_coupon.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This keeps the tab bar in step when the user swipes instead of tapping.
                tab_coupon.currentTab = position
            }

        })
    }

    override fun onDestroy() {
        ImmersionBar.with(this).destroy()
        super.onDestroy()
    }
}
