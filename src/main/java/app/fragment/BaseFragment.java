/*
 * Keeps an "active" state for a fragment that is separate from its Android lifecycle. Callers ask
 * for activation through activate or requestActivate, which set wantsActive and activate at once
 * only if the fragment is resumed. onResume activates a fragment that wants it, and onPause
 * deactivates an active one but leaves wantsActive set, so the fragment comes back on the next
 * resume. The two dispatch methods ignore calls that repeat the current state, and they check that
 * overrides of onActivate and onDeactivate called the super method.
 */
package app.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.util.AnalyticsNameMaps;

public class BaseFragment extends Fragment {
    public boolean active = false;
    public boolean wantsActive = false;

    public String screenName;
    public String className;

    public BaseFragment() {
        screenName = AnalyticsNameMaps.fragmentNames.get(getClass().getSimpleName());
        className = getClass().getSimpleName();
    }


    public void activate() {
        requestActivate(false);
    }

    public void requestActivate(boolean lazy) {
        wantsActive = true;
        if(isResumed()) {
            dispatchActivate(false, lazy);
        }
    }

    public boolean activateCalled;
    public boolean deactivateCalled;
    public final void dispatchActivate(boolean firstTime, boolean lazy) {
        if(active) {
            Log.w("BaseFragment", "dispatchDeactivateInternal: Fragment already active: " + getClass().getSimpleName() + ", resumed: " + (isResumed() ? "yes" : "no"));
            return;
        }

        // The flag is cleared before the callback and set only by the base onActivate, so an
        // override that skips super leaves it false and the check below throws.
        activateCalled = false;
        // active is set before onActivate runs, so isActive already returns true inside the
        // callback.
        active = true;
        onActivate(firstTime, lazy);
        if(!activateCalled) {
            throw new RuntimeException("super.onActivate not called for fragment: " + getClass().getSimpleName());
        }
    }

    public void deactivate() {
        wantsActive = false;
        dispatchDeactivate(false);
    }

    public final void dispatchDeactivate(boolean paused) {
        if(!active) {
            Log.w("BaseFragment", "dispatchDeactivateInternal: Fragment already inactive: " + getClass().getSimpleName() + ", resumed: " + (isResumed() ? "yes" : "no"));
            return;
        }

        deactivateCalled = false;
        // deactivateCalled works like activateCalled; paused is passed to onDeactivate as
        // fromPause, so a callback can tell a pause from an explicit deactivate.
        active = false;
        onDeactivate(paused);
        if(!deactivateCalled) {
            throw new RuntimeException("super.onDeactivate not called for fragment: " + getClass().getSimpleName());
        }
    }

    public boolean isActive() {
        return active;
    }

    public void onActivate(boolean firstTime, boolean forceStateCheck) {
        activateCalled = true;
    }

    public boolean shouldRetainActive() {
        return false;
    }


    public void onDeactivate(boolean fromPause) {
        deactivateCalled = true;
    }

    @Override
    public void onPause() {
        if(active) {
            dispatchDeactivate(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!active && wantsActive) {
            dispatchActivate(true, true);
        }
    }

}
