package app.task;

/**
 * Answers of a TaskApi request. Every method has an empty default, so each caller overrides only
 * the answers it reads; TaskApi calls the members under both of the names the callers use.
 */
public interface TaskCallback {
    /** The reply's body on success (fetchAdData). */
    default void onData(String json) {
    }

    /** The reply's body on success, under the task page's name. */
    default void onSuccess(String json) {
    }

    /** A yes/no answer (fetchTasks: the sign-in reward is waiting). */
    default void onResult(boolean yes) {
    }

    /** The same yes/no answer, under the name querySignIn's callers use. */
    default void onSuccess(boolean yes) {
    }

    /** The server answered with an error code. */
    default void onMessage(String msg) {
    }

    /** The request failed (no reply, an error code or an unreadable reply). */
    default void onError() {
    }

    default void onFailure() {
    }

    /** Whether the server could be reached at all. */
    default void onNetwork(boolean reached) {
    }

    /** After every answer. */
    default void onFinish() {
    }
}
