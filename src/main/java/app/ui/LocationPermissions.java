/*
 * Handles the fine and coarse location permission request for a MapFragment. requestLocation
 * reports a grant at once if both are already held. Otherwise it either shows a rationale with a
 * PermissionCallback or asks the system directly with request code 0. onRequestPermissionsResult
 * maps the result for that code to the fragment's granted, denied or hint method. Both paths use
 * the same permission array and code 0, so a result from either path is handled the same way.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.minovo.mobile.fragments.content.MapFragment;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class LocationPermissions {

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    /**
     * Only request code 0 is handled, and results for any other code are ignored. The fragment
     * must forward its permission results here.
     */
    public static void onRequestPermissionsResult(@NonNull MapFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onLocationPermissionGranted();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.onLocationPermissionDenied();
            } else {
                fragment.showLocationPermissionHint();
            }
        }
    }

    public static void requestLocation(@NonNull MapFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] perms = LOCATION_PERMISSIONS;
        // When both permissions are already held, the granted method runs right away and nothing
        // is requested.
        if (PermissionUtils.hasSelfPermissions(activity, perms)) {
            fragment.onLocationPermissionGranted();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, perms)) {
            // The callback holds the fragment only weakly, so a pending rationale does not keep a
            // destroyed fragment in memory.
            PermissionCallback callback = new PermissionCallback(fragment);
            fragment.showLocationPermissionRationale(callback);
            return;
        }

        fragment.requestPermissions(perms, 0);
    }

    public static final class PermissionCallback implements PermissionRequest {

        public final WeakReference<MapFragment> fragmentRef;

        public PermissionCallback(@NonNull MapFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            Fragment fragment = fragmentRef.get();
            // If the fragment has already been garbage-collected, proceed does nothing and no
            // request is made.
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getPermissions(), 0);
        }

        @Override
        public void cancel() {
            MapFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onLocationPermissionDenied();
            }
        }
    }
}
