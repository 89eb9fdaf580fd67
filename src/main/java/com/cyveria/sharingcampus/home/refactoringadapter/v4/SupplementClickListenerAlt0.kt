package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.view.View
import com.cyveria.sharingcampus.web.WebPageLauncher
import com.cyveria.sharingcampus.home.model.AppSupplementFeatureData
import kotlin.jvm.internal.Ref

internal class SupplementClickListenerAlt0(
    private val anchorView: View,
    private val itemsRef: Ref.ObjectRef<List<*>>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = anchorView.context
        // Read per click from the shared ref; only linkType 1 sets the flag, any other value
        // passes false.
        val data = itemsRef.element!![0] as AppSupplementFeatureData
        WebPageLauncher.open(context, data.url, data.linkType == 1, data.title)
    }
}
