package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyveria.sharingcampus.home.refactoringadapter.v4.HomeItemNavigator

/**
 * Opens the target of an ad or banner link. An http(s) address opens in the app's H5 page; any
 * other address (an app scheme such as "weixin://" or "tbopen://") is handed to the system, and
 * nothing happens when no installed app can take it. A null or blank url does nothing.
 */
fun openJumpUrl(context: Context, url: String?) {
    if (url.isNullOrBlank()) {
        return
    }
    val target = url.trim()
    if (target.startsWith("http://") || target.startsWith("https://")) {
        HomeItemNavigator.openH5Page(context, "", target)
        return
    }
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        // No app handles this scheme.
    }
}
