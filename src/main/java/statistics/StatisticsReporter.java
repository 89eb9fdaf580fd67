package statistics;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an exposure to a third-party statistics URL: one GET with the device's WebView user
 * agent, sent in the background. The answer is not read and a failure is not retried.
 */
public class StatisticsReporter {

    private static OkHttpClient client;

    public static void report(Context context, String statisticUrl) {
        if (statisticUrl == null || statisticUrl.length() == 0) {
            return;
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(statisticUrl).get();
        } catch (IllegalArgumentException e) {
            // Not an http(s) URL.
            return;
        }
        String userAgent = userAgent(context);
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String userAgent(Context context) {
        try {
            return context == null ? null : WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return null;
        }
    }
}
