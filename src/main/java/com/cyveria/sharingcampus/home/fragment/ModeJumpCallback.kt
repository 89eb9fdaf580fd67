/*
 * Handles the JSON reply of a request started from HomeFragmentV4 and, on code 1000, opens either
 * H5HomeWebActivity or BgjActivity based on the data's mode and defualtMode. Each opened page
 * receives id and hasStop, plus remark as its title or remark. Code -2 logs the session out, and
 * any other code shows the reply's msg as a toast. onFinish closes the fragment's wait dialog.
 */
package com.cyveria.sharingcampus.home.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.cyveria.sharingcampus.base.toJsonObjectOrNull
import com.cyveria.sharingcampus.bgj.activity.BgjActivity
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity
import callback.StringCallback
import response.HttpResponse
import app.session.AppSessionUtils

class ModeJumpCallback(
    private val id: String,
    private val remark: String,
    private val fragment: HomeFragmentV4
) : StringCallback() {

    override fun onSuccess(response: HttpResponse<String>?) {
        val body = response?.body()
        // If the body is null, jo and code stay null, no code matches, and the toast branch runs
        // with a null message.
        val jo = body?.let { it.toJsonObjectOrNull() }
        val code = jo?.optInt("code")
        if (code == 1000) {
            val data = jo!!.optJSONObject("data")
            // optInt returns 0 for a missing key, so a missing mode matches no branch and no page
            // opens.
            val mode = data.optInt("mode")
            val defaultMode = data.optInt("defualtMode")
            val hasStop = data.optInt("hasStop")

            // Mode 1, or mode 3 defaulting to 1, opens the web self-help page; the other modes open the native page
            if (mode == 1 || (mode == 3 && defaultMode == 1)) {
                val bundle = bundleOf(
                    "index" to "nativeOpenSelfHelp",
                    "webUrl" to "",
                    "ID" to id,
                    "defualtMode" to "HOME",
                    "mode" to mode,
                    "title" to remark,
                    "TYPE" to "NO",
                    "Highlight" to "true",
                    "initModelName" to "",
                    "initModelData" to "",
                    "hasStop" to hasStop
                )
                // requireActivity needs the fragment to still be attached when the reply arrives.
                fragment.startActivity(Intent(fragment.requireActivity(), H5HomeWebActivity::class.java).apply { putExtras(bundle) })

            } else if (mode == 2) {
                val bundle = bundleOf(
                    "ID" to id,
                    "remark" to remark,
                    "hasStop" to hasStop
                )
                // Mode 2 passes only ID, remark and hasStop, not mode or defualtMode.
                fragment.startActivity(Intent(fragment.requireActivity(), BgjActivity::class.java).apply { putExtras(bundle) })

            } else if (mode == 3 && defaultMode == 2) {
                val bundle = bundleOf(
                    "ID" to id,
                    "defualtMode" to "HOME",
                    "mode" to mode,
                    "remark" to remark,
                    "hasStop" to hasStop
                )
                fragment.startActivity(Intent(fragment.requireActivity(), BgjActivity::class.java).apply { putExtras(bundle) })
            }
        } else if (code == -2) {
            // A -2 code ends the session through AppSessionUtils instead of showing a message.
            AppSessionUtils.logout(fragment.requireActivity())
        } else {
            fragment.showToast(jo?.optString("msg"))
        }
    }

    override fun onFinish() {
        // The wait dialog is dismissed here rather than in onSuccess, so it closes whichever
        // branch ran.
        super.onFinish()
        fragment.dismissWaitDialog()
    }
}
