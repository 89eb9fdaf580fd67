/*
 * On click, starts the intent the provider builds for the third item in the shared ref. The item
 * is read at click time, so a list swapped into the ref later is used.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.view.View
import com.cyveria.sharingcampus.home.refactoringadapter.navigation.IntentStarter
import com.cyveria.sharingcampus.home.model.AppHomeFeatureData
import com.cyveria.sharingcampus.home.model.AppSelfFeatureData
import kotlin.jvm.internal.Ref

internal class SelfFeatureClickListener2(
    private val anchorView: View,
    private val itemsRef: Ref.ObjectRef<List<Any?>?>,
    private val provider: ServiceItemProvider,
    data: AppHomeFeatureData,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if the ref holds null, if the list has fewer than three items, or if index 2 is
        // not AppSelfFeatureData.
        val data = itemsRef.element!![2] as AppSelfFeatureData
        IntentStarter.start(provider.selfFeatureIntent(data), anchorView.getContext())
    }
}
