/*
 * Shows a paged, pull-to-refresh list of coupons in a dialog, lets the user pick at most one, and
 * hands the chosen id and money to a caller's callback when they confirm. The companion show packs
 * the order and recharge values into arguments. readArguments copies them into the view model and
 * takes the preselected id. initView wires the refresh layout to loadCoupons and observes two
 * LiveData streams: coupon pages, which replace or append, and a finished signal that stops the
 * spinners. The selection lives in the dialog's selectId and selectMoney, which the inner
 * adapter's view holders both read and write.
 */
package com.cyveria.sharingcampus.coupon

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.base.ui.BaseDialog
import com.cyveria.sharingcampus.base.ui.BaseViewHolder
import com.cyveria.sharingcampus.bean.CouponItemBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SelectCouponDialog : BaseDialog() {

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CouponDialogAdapter

    private val viewModel: CouponDialogViewModel by viewModels()

    /**
     * An empty selectId means no coupon is chosen. Item taps always rewrite selectId and
     * selectMoney together.
     */
    private var selectId = ""
    private var selectMoney = ""

    /**
     * A no-op until setSelectCall replaces it. It is invoked only from onConfirmClick.
     */
    private var selectCall: (id: String, money: String) -> Unit = { id, money -> }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener { onLoadMore() }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener { onRefresh() }

        viewModel.couponsLiveData.observe(viewLifecycleOwner, ::observeCoupons)
        viewModel.finishedLiveData.observe(viewLifecycleOwner, ::onLoadingFinished)

        adapter = CouponDialogAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CouponItemDecoration())

        // autoRefresh fires the refresh listener, so the first page is requested through
        // loadCoupons(true) as soon as the dialog opens.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()

        requireView().findViewById<TextView>(R.id.btn_select).setOnClickListener(::onConfirmClick)
    }

    override fun readArguments(bundle: Bundle) {
        // Absent keys fall back to "" or "0", so the view model's fields are never null.
        selectId = bundle.getString("selectId", "")
        viewModel.firstRechargeFlag = bundle.getString("isFirstRecharge", "0")
        viewModel.rechargeConfId = bundle.getString("rechargeConfId", "")
        viewModel.orderId = bundle.getString("orderId", "")
    }

    override fun getLayoutId() = R.layout.dialog_select_coupon


    private fun onLoadMore() {
        viewModel.loadCoupons(false)
    }

    private fun onRefresh() {
        viewModel.loadCoupons(true)
    }

    /**
     * The Boolean selects replace (true, a refresh) or append (false, a later page). For example,
     * 10 shown items plus a page of 5 gives 15. A null pair is ignored.
     */
    private fun observeCoupons(pair: Pair<Boolean, List<CouponItemBean>>?) {
        if (pair == null) {
            return
        }

        if (pair.first) {
            // toMutableList builds a new list, so the later addAll calls grow the adapter's own
            // list rather than the emitted one.
            adapter.items = pair.second.toMutableList()
            adapter.notifyDataSetChanged()
        } else {
            adapter.items.addAll(pair.second.toMutableList())
            adapter.notifyDataSetChanged()
        }

        // The empty label is decided after merging, so it shows only when the whole list is empty.
        requireView().findViewById<TextView>(R.id.select_coupon_tv_empty).visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(viewModel.hasMore.not())
    }

    /**
     * The emitted value is ignored. Both finish calls run, so one observer ends either a refresh
     * or a load-more.
     */
    private fun onLoadingFinished(aBoolean: Boolean?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
    }

    /**
     * If nothing is selected, the callback receives two empty strings.
     */
    private fun onConfirmClick(v: View) {
        selectCall.invoke(selectId, selectMoney)
        dismiss()
    }

    fun reloadCoupons() {
        viewModel.loadCoupons(true)
    }

    /**
     * The default argument lets callers reset the callback to a no-op.
     */
    fun setSelectCall(selectCall: (id: String, money: String) -> Unit = { id, money -> }) {
        this.selectCall = selectCall
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Declared inner so its holders can reach the dialog's selection fields.
     */
    inner class CouponDialogAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        var items = mutableListOf<CouponItemBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return CouponDialogItem(LayoutInflater.from(parent.context).inflate(R.layout.item_coupon_dialog, parent, false))
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class CouponDialogItem(view: View) : BaseViewHolder(view) {

            // Tapping the selected coupon again clears the selection
            private fun onItemClick(data: CouponItemBean, v: View) {
                // For example, with selectId "7", tapping coupon "7" clears the selection, while
                // tapping coupon "9" selects "9" and its money.
                if (selectId == data.id) {
                    selectId = ""
                    selectMoney = ""
                } else {
                    selectId = data.id
                    selectMoney = data.money
                }

                // A full rebind is needed because the previously selected row must also hide its
                // check mark, not just the tapped row.
                notifyDataSetChanged()
            }

            @SuppressLint("SetTextI18n")
            override fun bind(position: Int) {
                val data = items[position]

                itemView.findViewById<TextView>(R.id.tv_money).text = data.money.toString()
                itemView.findViewById<TextView>(R.id.tv_price_desc).text = data.limitPrompt
                itemView.findViewById<TextView>(R.id.tv_title).text = data.title
                itemView.findViewById<TextView>(R.id.tv_time).text = "${data.validEndTime}到期"
                itemView.findViewById<TextView>(R.id.tv_more).text = data.description

                // The check mark appears only on the row whose id matches selectId. An empty
                // selectId hides it on every row.
                if (selectId.isNotEmpty()) {
                    if (selectId == data.id) {
                        itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
                }

                // The listener is reattached on each bind, so a recycled row acts on the item it
                // now shows.
                itemView.setOnClickListener {
                    onItemClick(data, it)
                }
            }
        }
    }

    companion object {
        /**
         * The Bundle keys must match those read in readArguments. The callback is set directly on
         * the instance rather than passed through arguments.
         */
        fun show(
            fm: FragmentManager,
            isFirstRecharge :String,
            rechargeConfId: String,
            orderId: String,
            selectId: String,
            call: (id: String, money :String) -> Unit = { id, money -> }
        ) {
            val dialog = SelectCouponDialog()
            dialog.arguments = Bundle().apply {
                putString("isFirstRecharge", isFirstRecharge)
                putString("rechargeConfId", rechargeConfId)
                putString("orderId", orderId)
                putString("selectId", selectId)
            }
            dialog.setSelectCall(call)
            dialog.show(fm, "SelectCouponDialog")
        }
    }
}
