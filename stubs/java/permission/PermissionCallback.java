/* Stand-in for AndPermission (com.yanzhenjie.permission, here under `permission`; not served in an androidx form): only the members this app calls. */
package permission;

/** Receives the outcome of a {@link PermissionRequest}. */
public interface PermissionCallback<T> {

    void onAction(T data);
}
