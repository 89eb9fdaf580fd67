/*
 * Shows one status tab of coupons (available, used or expired) in a pull-to-refresh list and opens
 * the matching service when an available coupon's button is tapped. The tab value goes from the
 * fragment arguments into both the fragment and its view model in onCreate. Refresh and load-more
 * gestures ask the view model for coupons. Its emitted pairs either replace or extend the
 * adapter's list, and a separate finished signal ends both spinners. The inner adapter and holders
 * read the fragment's type to pick dimming, badge icon and whether the button acts.
 */
package com.cyveria.sharingcampus.coupon

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.HomeItemRouter
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.ui.BaseViewHolder
import com.cyveria.sharingcampus.base.ui.HBaseFragment
import com.cyveria.sharingcampus.bean.CouponItemBean
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity
import com.cyveria.sharingcampus.home.model.FunctionDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CouponFragment : HBaseFragment() {
    /**
     * Defaults to the available tab when no argument is supplied; the inner adapter and every
     * holder read this field directly through their inner-class links.
     */
    var type = TYPE_AVAILABLE

    companion object {
        const val TYPE_AVAILABLE = 0
        const val TYPE_USED = 1
        const val TYPE_OVERDUE = -1

        /**
         * Stores the tab under the "type" key that onCreate reads back, so the value survives
         * fragment recreation by the system.
         */
        fun newInstance(type: Int) = CouponFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    /**
     * Scoped to this fragment, so each tab instance keeps its own paging state.
     */
    private val viewModel: CouponViewModel by viewModels()
    lateinit var adapter: CouponAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so a bundle without "type" still selects
        // TYPE_AVAILABLE; a null bundle leaves both type and viewModel.status untouched.
        arguments?.getInt("type")?.let {
            type = it
            // The status has to be set here because the first load is only triggered later from
            // onViewCreated.
            viewModel.status = type
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnLoadMoreListener {
                viewModel.loadCoupons(false)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnRefreshListener {
                refreshData()
            }
        viewModel.couponsLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // A true first flag replaces the list (refresh); false appends a further page to what
            // is already shown.
            if (it.first) {
                // toMutableList copies the emitted list, so later addAll calls extend this copy
                // and leave the list inside the LiveData value unchanged.
                adapter.items = it.second.toMutableList()
                adapter.notifyDataSetChanged()
            } else {
                adapter.items.addAll(it.second.toMutableList())
                adapter.notifyDataSetChanged()
            }
            // Evaluated after the update, so the empty label tracks the combined list, not just
            // the latest batch.
            requireView().findViewById<TextView>(R.id.coupon_tv_empty).visibility =
                if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(!viewModel.hasMore)
        }
        // One signal closes both the load-more and refresh indicators, whichever of them is
        // active.
        viewModel.finishedLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        }
        // The observers above only deliver once the view lifecycle is started, which happens after
        // this method returns, so this lateinit assignment still comes before any items access.
        adapter = CouponAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(CouponItemDecoration())
        // Starts the refresh animation and fires the refresh listener, so the first page is
        // fetched through refreshData with the replace flag set.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
    }

    fun refreshData() {
        viewModel.loadCoupons(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class CouponAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        var items = mutableListOf<CouponItemBean>()
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_coupon_enable, parent, false)
            return CouponItem(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Every row reports the same view type, and onCreateViewHolder ignores it and always
         * inflates one layout.
         */
        override fun getItemViewType(position: Int): Int {
            return type
        }

        inner class CouponItem(itemView: View) : BaseViewHolder(itemView) {
            @SuppressLint("SetTextI18n")
            override fun bind(position: Int) {
                // The holder reads from the adapter's live list by position, so items must already
                // contain the entry notified for this position.
                val task = items[position]
                itemView.findViewById<TextView>(R.id.tv_price).text =
                    task.money.toString()
                itemView.findViewById<TextView>(R.id.tv_price_desc).text =
                    task.limitPrompt
                itemView.findViewById<TextView>(R.id.tv_content).text = task.title
                itemView.findViewById<TextView>(R.id.tv_time).text =
                    "${task.validStartTime} \uff0d ${task.validEndTime}"
                itemView.findViewById<TextView>(R.id.tv_detail).text = task.description
                // Recycled holders may have been expanded for an earlier coupon, so each bind
                // collapses the detail text and resets the arrow icon.
                itemView.findViewById<TextView>(R.id.tv_detail).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_detail_more)
                    .setImageResource(R.drawable.ic_coupon_item_more)
                updateStyle()
                itemView.findViewById<TextView>(R.id.tv_detail_title).setOnClickListener {
                    toggleDetail()
                }
                itemView.findViewById<ImageView>(R.id.iv_detail_more).setOnClickListener {
                    toggleDetail()
                }
                itemView.findViewById<TextView>(R.id.btn_coupon_go).setOnClickListener {
                    // Only the available tab reacts; on other tabs updateStyle has also disabled
                    // the button.
                    if (type == TYPE_AVAILABLE) {
                        // A non-numeric or empty serviceId becomes 0: "12" routes through
                        // HomeItemRouter with id 12, while "abc" or "0" opens AmyWalletActivity
                        // instead.
                        val serviceId = task.serviceId.toIntOrNull() ?: 0
                        if (serviceId != 0) {
                            val functionBean = FunctionDataBean().apply {
                                this.serviceId = serviceId
                                functionName = task.serviceName
                            }
                            HomeItemRouter.handleFunctionClick(functionBean, context)
                        } else {
                            requireActivity().startActivity(Intent(context, AmyWalletActivity::class.java))
                        }
                    }
                }
            }

            /**
             * Flips the detail text between shown and hidden and swaps the arrow to up or down to
             * match; the title and the arrow both call it.
             */
            fun toggleDetail() {
                if (itemView.findViewById<TextView>(R.id.tv_detail).visibility == View.GONE) {
                    itemView.findViewById<TextView>(R.id.tv_detail).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_detail_more)
                        .setImageResource(R.drawable.ic_coupon_item_more_up)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_detail).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_detail_more)
                        .setImageResource(R.drawable.ic_coupon_item_more)
                }
            }

            /**
             * Available coupons get full opacity, an enabled button and no badge. Any other type
             * gets 0.5 alpha, a disabled button and a visible status badge, which shows icon_used
             * only for TYPE_USED. Every other value, such as -1, shows icon_overdue.
             */
            fun updateStyle() {
                if (type == TYPE_AVAILABLE) {
                    itemView.findViewById<TextView>(R.id.tv_price).alpha = 1f
                    itemView.findViewById<TextView>(R.id.tv_price_desc).alpha = 1f
                    itemView.findViewById<TextView>(R.id.tv_content).alpha = 1f
                    itemView.findViewById<TextView>(R.id.tv_time).alpha = 1f
                    itemView.findViewById<TextView>(R.id.tv_detail_title).alpha = 1f
                    itemView.findViewById<TextView>(R.id.btn_coupon_go).alpha = 1f
                    itemView.findViewById<TextView>(R.id.tv_yuan).alpha = 1f
                    itemView.findViewById<TextView>(R.id.btn_coupon_go).isEnabled = true
                    itemView.findViewById<ImageView>(R.id.iv_status).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tv_price).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.tv_price_desc).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.tv_content).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.tv_time).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.tv_detail_title).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.btn_coupon_go).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.tv_yuan).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.btn_coupon_go).isEnabled = false
                    itemView.findViewById<ImageView>(R.id.iv_status).visibility = View.VISIBLE
                    if (type == TYPE_USED) {
                        itemView.findViewById<ImageView>(R.id.iv_status)
                            .setImageResource(R.drawable.icon_used)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_status)
                            .setImageResource(R.drawable.icon_overdue)
                    }

                }
            }
        }
    }
}
