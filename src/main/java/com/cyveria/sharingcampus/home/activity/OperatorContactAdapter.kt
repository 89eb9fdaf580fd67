/*
 * Binds each LegalPersons item to a list row by writing its contact name and phone into two text
 * views, each prefixed by a fixed label and a line break.
 */
package com.cyveria.sharingcampus.home.activity

import android.content.Context
import com.cyveria.sharingcampus.R
import com.cyveria.sharingcampus.common.base.BaseListViewAdapter
import com.cyveria.sharingcampus.home.model.LegalPersons
import viewholder.QuickViewHolder

class OperatorContactAdapter(context: Context?, layoutId: Int, datas: List<LegalPersons>) : BaseListViewAdapter<LegalPersons>(context, layoutId, datas) {

    /**
     * When vh is null, the safe calls skip both updates and the row keeps its previous text.
     */
    override fun convert(vh: QuickViewHolder?,legalPersons: LegalPersons?, position: Int) {
        vh?.setText(R.id.operator_contact_name,"联系人：\n"+legalPersons?.legalPerson)
        vh?.setText(R.id.operator_contact_phone,"电话：\n"+legalPersons?.legalPersonPhone)
    }
}
