package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.view.View
import launcher.SupplementLauncher
import com.cyveria.sharingcampus.home.model.AppSupplementFeatureData
import kotlin.jvm.internal.Ref

internal class SupplementClickListenerAlt2(
    private val anchorView: View,
    private val itemsRef: Ref.ObjectRef<List<*>>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = anchorView.context
        // Read per click from the shared ref; only isUnionSignParam 1 sets the flag, any other
        // value passes false.
        val data = itemsRef.element!![2] as AppSupplementFeatureData
        SupplementLauncher.launch(context, data.buttAddress, data.isUnionSignParam == 1, data.functionName)
    }
}
