/* Stand-in for AndPermission (com.yanzhenjie.permission, here under `permission`; not served in an androidx form): only the members this app calls. */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission request:
 * {@code PermissionRequest.with(host).runtime().permission(...).onGranted(..).onDenied(..).start()}.
 * Permissions already held go straight to onGranted; otherwise the system dialog is shown
 * (through a headless fragment of the host activity) and, when it closes, onGranted receives all
 * requested permissions if every one is held, else onDenied receives the ones still missing.
 */
public final class PermissionRequest {

    private static final int REQUEST_CODE = 0x5e2;
    private static final String FRAGMENT_TAG = "permission.PermissionRequest";

    private final Activity activity;
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private PermissionCallback<List<String>> granted;
    private PermissionCallback<List<String>> denied;

    private PermissionRequest(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity, null);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(null, fragment);
    }

    /** Runtime (dangerous) permissions. */
    public PermissionRequest runtime() {
        return this;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions.clone();
        return this;
    }

    public PermissionRequest onGranted(PermissionCallback<List<String>> callback) {
        this.granted = callback;
        return this;
    }

    public PermissionRequest onDenied(PermissionCallback<List<String>> callback) {
        this.denied = callback;
        return this;
    }

    public void start() {
        Activity host = activity != null ? activity : fragment.getActivity();
        if (host == null) {
            return;
        }
        List<String> missing = missing(host, permissions);
        if (missing.isEmpty()) {
            deliver(host);
            return;
        }
        if (!(host instanceof FragmentActivity)) {
            // No way to receive the dialog's answer from a plain Activity.
            deliver(host);
            return;
        }
        FragmentManager manager = ((FragmentActivity) host).getSupportFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        RequestFragment request = new RequestFragment();
        request.pending = this;
        request.missing = missing.toArray(new String[0]);
        // Added asynchronously, so a request started from inside a fragment transaction is safe.
        manager.beginTransaction().add(request, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void deliver(Context context) {
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(permissions))));
            }
        } else if (denied != null) {
            denied.onAction(Collections.unmodifiableList(missing));
        }
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Headless fragment that asks for the permissions and hands the answer back. */
    public static final class RequestFragment extends Fragment {

        PermissionRequest pending;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending == null) {
                // Re-created after process death: the request it served is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (savedInstanceState == null) {
                requestPermissions(missing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionRequest request = pending;
            pending = null;
            Context context = getContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null && context != null) {
                request.deliver(context);
            }
        }
    }
}
