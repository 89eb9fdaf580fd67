package app.task;

import android.content.Context;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import app.session.ServerUrls;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

/** The points-task server calls shared by the task pages, the task bridges and the home page. */
public class TaskApi {

    /** The ad slots of a task page ("home" for the points tab, else the sub-page's pageId). */
    public static void fetchAdData(Context context, String pageId, final TaskCallback callback) {
        get(context, "campus/api/tasks/advert?pageId=" + pageId, callback, (json, body) -> {
            callback.onData(body);
            callback.onSuccess(body);
        });
    }

    /** Whether today's sign-in reward is still waiting: then the caller shows SignInRewardDialog. */
    public static void fetchTasks(Context context, final TaskCallback callback) {
        get(context, "campus/api/tasks/signIn", callback, (json, body) -> {
            boolean waiting = !json.getJSONObject("data").optBoolean("signed", true);
            callback.onResult(waiting);
            callback.onSuccess(waiting);
        });
    }

    private interface Reply {
        void accept(JSONObject json, String body) throws Exception;
    }

    /** GETs a task-server path; a reply with code 1000 goes to ok, anything else to the failure hooks. */
    private static void get(Context context, String path, final TaskCallback callback, final Reply ok) {
        HttpRequests.<String>get(ServerUrls.taskAppUrl + path)
                .tag(context)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), context);
                        callback.onNetwork(true);
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("code") == 1000) {
                                ok.accept(json, response.body());
                            } else {
                                failed(callback, json.optString("msg"));
                            }
                        } catch (Exception e) {
                            failed(callback, null);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        callback.onNetwork(false);
                        failed(callback, null);
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /** The same question, under the task page bridge's name. */
    public static void querySignIn(Context context, TaskCallback callback) {
        fetchTasks(context, callback);
    }

    private static void failed(TaskCallback callback, String msg) {
        if (msg != null) {
            callback.onMessage(msg);
        }
        callback.onError();
        callback.onFailure();
    }
}
