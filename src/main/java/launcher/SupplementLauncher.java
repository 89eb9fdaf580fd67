package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyveria.sharingcampus.base.ui.WebActivityV4;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;

/**
 * Opens an extra feature's web page (home service tiles, blocks with jumpType 3/4, the bottom tabs
 * 6-9, the VIP row of Mine) in WebActivityV4. A union-signed address gets the user's token as a
 * query parameter. A path is a page of the league web app.
 */
public final class SupplementLauncher {
    public static final String LEAGUE_HOST = "http://league-static.example";

    private SupplementLauncher() {
    }

    public static void launch(Context context, String url, boolean unionSign, String title) {
        launch(context, url, unionSign, title, false, -1);
    }

    /**
     * newTask: the context is not an activity (FLAG_ACTIVITY_NEW_TASK). requestCode above 0 starts
     * the page for a result when the context is an activity.
     */
    public static void launch(Context context, String url, boolean unionSign, String title, boolean newTask, int requestCode) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        String target = url.trim();
        if (unionSign) {
            target = Uri.parse(target).buildUpon()
                    .appendQueryParameter("token", SPUtils.getInstance().getString("user_token"))
                    .build().toString();
        }
        Intent intent = WebActivityV4.Companion.createIntent(context, title, target, "");
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openUrl(Context context, String title, String url, boolean unionSign, int requestCode) {
        launch(context, url, unionSign, title, false, requestCode);
    }

    public static void openPath(Activity activity, String path, boolean unionSign, String title, boolean newTask, int requestCode) {
        launch(activity, LEAGUE_HOST + path, unionSign, title, newTask, requestCode);
    }

    public static void openPage(Activity activity, String path, boolean unionSign, String title, boolean newTask, int requestCode) {
        openPath(activity, path, unionSign, title, newTask, requestCode);
    }
}
