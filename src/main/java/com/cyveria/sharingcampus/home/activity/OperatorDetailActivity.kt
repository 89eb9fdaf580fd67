/*
 * Shows one operator's details. onCreate reads an OperatorModel from the launching intent, asks
 * OperatorDetailViewModel to fetch the matching detail, and observes its LiveData; each delivered
 * value fills the name, scope and service text and a contact list. The observer is attached after
 * the request is sent, which works because LiveData hands its latest value to a newly active
 * observer. The back arrow finishes the activity, and the status bar styling set up in onCreate is
 * released in onDestroy.
 */
package com.cyveria.sharingcampus.home.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter
import com.cyveria.sharingcampus.common.widget.NoScrolllistview
import com.cyveria.sharingcampus.home.model.LegalPersons
import com.cyveria.sharingcampus.home.model.OperatorDetailModel
import com.cyveria.sharingcampus.home.model.OperatorModel
import com.gyf.barlibrary.ImmersionBar

class OperatorDetailActivity : AppCompatActivity(R.layout.activity_operator_detail) {
    private val viewModel: OperatorDetailViewModel by viewModels()
    var operator: OperatorModel? = null

    companion object {
        /**
         * Intent extra key under which callers pass the OperatorModel; onCreate reads it back as a
         * Serializable.
         */
        const val OPERATOR_DETAIL_KEY = "operatorDetail"
        @JvmStatic
        fun onBackClick(activity: OperatorDetailActivity, view: View) {
            activity.finish()
        }

        /**
         * Called for every LiveData value, so a later result overwrites the texts shown by an
         * earlier one.
         */
        private fun showDetail(activity: OperatorDetailActivity, operatorDetail: OperatorDetailModel?) {
            if (operatorDetail == null) {
                return
            }
            // A null legalPersons list yields a null adapter rather than an empty list.
            val adapter: BaseListViewAdapter<LegalPersons>? = operatorDetail.legalPersons?.let { OperatorContactAdapter(activity, R.layout.operator_detail_contact, it) }
            // the contact list keeps its previous adapter when no contacts are delivered
            if (adapter != null) {
                activity.findViewById<NoScrolllistview>(R.id.operator_contact_recycle).adapter = adapter
            }
            activity.findViewById<TextView>(R.id.tv_operator_scope).text= operatorDetail.resume
            activity.findViewById<TextView>(R.id.tv_operator_content).text= operatorDetail.serviceNames
            activity.findViewById<TextView>(R.id.tv_operator_name).text= operatorDetail.operateName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        val tvTitle: TextView = activity.findViewById(R.id.tv_title)
        tvTitle.text="服务商信息"
        activity.findViewById<ImageView>(R.id.iv_arrow).setOnClickListener { view -> onBackClick(activity,view) }
        ImmersionBar.with(activity).transparentStatusBar().init()
        // A missing extra casts to null, so no request is made and the views keep their layout
        // defaults.
        operator = activity.intent.getSerializableExtra(OPERATOR_DETAIL_KEY) as OperatorModel?
        operator?.let { viewModel.loadDetail(activity, it) }
        // The observer is bound to this activity's lifecycle, so values are delivered only while
        // it is active and the observer is removed on destroy.
        viewModel.detail.observe(this) { operatorDetail ->  showDetail(this,operatorDetail)}
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
