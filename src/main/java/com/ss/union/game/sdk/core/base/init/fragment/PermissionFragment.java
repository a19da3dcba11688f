package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view on the top activity that asks the user for runtime permissions,
 * reports the answer and removes itself.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1001;

    private String[] permissions;
    private LGRequestPermissionCallback callback;

    /**
     * Reports which permissions are granted; with ask, the user is asked first when some are not
     * (a request the user leaves unanswered counts as denied).
     */
    public static void requestPermissions(boolean ask, String[] permissions, LGRequestPermissionCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        // Without a top activity the application context checks the permissions, and nobody is
        // asked.
        Context context = activity != null ? activity : GlobalApplicationUtils.getContext();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
        }
        // Reports at once, without a fragment, when asking is off, no activity is there, or all
        // are granted.
        if (!ask || activity == null || denied.isEmpty()) {
            callback.onRequestPermissionResult(granted, denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the activity saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "lg_permission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on first creation; a fragment re-created from saved state does not ask again.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Results match permissions by position; a missing result counts as denied. E.g.
            // asking [A, B] with results [GRANTED] gives granted [A], denied [B].
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        // The fragment is removed before the callback runs.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        callback.onRequestPermissionResult(granted, denied);
    }
}
