/*
 * Shows full-screen help overlays above the activity content and records, in a private preferences
 * file, which help ids the user has acknowledged. init must run before the static mark and clear
 * calls and before shouldShowHelp. show opens one overlay at a time and stores the caller's
 * listener and help id; the overlay view reports to this manager, which forwards layout and target
 * events to that listener and, on hide, records the id, restores accessibility for the content and
 * passes onHelpHidden on.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.help.HelpOverlayView;

import app.util.Logger2;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.tbusz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ui.listener.HelpListener;

public class HelpOverlayManager implements HelpListener {
    /**
     * Set by init and shared by every manager, since it is static.
     */
    public static SharedPreferences preferences;

    /**
     * A weak reference does not keep the activity from being collected.
     */
    public final WeakReference<MainActivity> activityRef;

    public final HelpOverlayView overlayView;
    public final View contentView;
    public HelpListener listener;
    public String currentHelpId;

    public HelpOverlayManager(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The activity's own layout, the first child of the content frame; its accessibility is
        // switched off while an overlay is up.
        this.contentView = root.getChildAt(0);

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        this.overlayView = new HelpOverlayView(activity);
        // Added after the content so it draws above it, and hidden until show.
        root.addView(overlayView, params);
        this.overlayView.setVisibility(View.GONE);
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("help-manager", Context.MODE_PRIVATE);
    }

    public static void markShown(String helpId) {
        SharedPreferences.Editor editor = preferences.edit();
        // The key is "screen_shown_" plus the help id, so id "map" is stored as
        // "screen_shown_map".
        editor.putBoolean("screen_shown_" + helpId, true);
        editor.apply();
    }

    public static void markNotShown(String helpId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("screen_shown_" + helpId, false);
        editor.apply();
    }

    public static void clearAllShown() {
        // Only the screen_shown_ entries are removed; other keys in the file remain.
        Set<String> keys = preferences.getAll().keySet();
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            if (key.startsWith("screen_shown_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static class HelpOverlayConfig {
        public final List<HelpOverlayView.HelpTarget> targets = new ArrayList<>();

        public int layoutId;

        public void setLayoutId(int layout) {
            this.layoutId = layout;
        }

        public static int getLayoutId(HelpOverlayConfig conf) {
            return conf.layoutId;
        }

        public static List getTargets(HelpOverlayConfig conf) {
            return conf.targets;
        }
    }

    @Override
    public void onHelpTargetClicked(int id) {
        // The close button counts as an acknowledgement: the activity is told first, the overlay
        // hides with its state kept, and the global pref_show_help goes off if the
        // never-show-again box is ticked.
        if (id == R.id.help_overlay_close) {
            activityRef.get().onHelpHidden(true);
            closeOverlay(true, true, "close_click");

            CheckBox dontShowAgain =
                    (CheckBox) overlayView.findViewById(R.id.help_overlay_never_show_again);
            if (dontShowAgain != null && dontShowAgain.isChecked()) {
                App app = App.getInstance();
                app.getPreferences().edit().putBoolean("pref_show_help", false).apply();
            }
        }

        // Every click, close included, also reaches the caller's listener.
        if (listener != null) {
            listener.onHelpTargetClicked(id);
        }
    }

    public void closeOverlay(boolean animate, boolean retainState, String reason) {
        Logger2.info("HelpManager", "Help overlay closed by: " + reason);
        overlayView.hide(animate, retainState);
    }

    @Override
    public void onHelpHidden(boolean acknowledged) {
        if (acknowledged && currentHelpId != null) {
            markShown(currentHelpId);
        }

        // State is cleared before forwarding, so the listener can open another overlay from
        // onHelpHidden without it being rejected as a duplicate.
        HelpListener toForward = listener;

        currentHelpId = null;
        listener = null;

        overlayView.clearOverlay();
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        if (toForward != null) {
            toForward.onHelpHidden(acknowledged);
        }
    }

    public boolean isShowing() {
        return currentHelpId != null;
    }

    public boolean shouldShow(String helpId) {
        return shouldShowHelp(helpId, false);
    }

    public boolean shouldShowHelp(String helpId, boolean ignoreShown) {
        // ignoreShown bypasses both the global switch and the per-id record, leaving only a
        // visible overlay as a block; with pref_show_help false, shouldShow returns false while
        // shouldShowHelp(id, true) can return true.
        boolean allow = ignoreShown || App.getInstance().getPreferences().getBoolean("pref_show_help", true);
        if (!allow) {
            return false;
        }

        boolean shown = !ignoreShown && preferences.getBoolean("screen_shown_" + helpId, false);
        if (shown) {
            return false;
        }

        return !overlayView.isOverlayVisible();
    }

    public synchronized void show(HelpOverlayConfig conf, final String helpId, HelpListener listener, boolean neverShowAgain) {
        // A second request gets onHelpHidden(false) at once, and the open overlay is left untouched.
        if (isShowing()) {
            if (listener != null) {
                Logger2.info("HelpManager", "Attempted to open help overlay twice: " + helpId);
                listener.onHelpHidden(false);
            }

            return;
        }

        this.listener = listener;
        this.currentHelpId = helpId;

        int layoutId = HelpOverlayConfig.getLayoutId(conf);
        // Zero means no layout was set on the config, so the bottom-buttons layout is used.
        if (layoutId == 0) {
            layoutId = R.layout.help_bottom_buttons;
        }

        // The view reports to this manager rather than to the caller, so the bookkeeping in
        // onHelpHidden runs before the caller hears of it.
        overlayView.setListener(this);

        overlayView.setLayoutId(layoutId);
        overlayView.setupTargets(HelpOverlayConfig.getTargets(conf));
        overlayView.show();

        // Hides the underlying content from accessibility services while the overlay is up;
        // onHelpHidden restores it.
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        CheckBox neverShowCheckBox = overlayView.findViewById(R.id.help_overlay_never_show_again);
        // The chosen layout must contain this box, as it is used without a null check;
        // neverShowAgain true makes it INVISIBLE, keeping its space, and false shows it.
        neverShowCheckBox.setVisibility(neverShowAgain ? View.INVISIBLE : View.VISIBLE);

        Logger2.info("HelpManager", "Showing help overlay " + helpId);
    }

    @Override
    public void onHelpLayoutReady(final View layout) {
        if (listener != null) {
            listener.onHelpLayoutReady(layout);
        }
    }

    @Override
    public void onHelpTargetsChanged(View layout) {
        if (listener != null) {
            listener.onHelpTargetsChanged(layout);
        }
    }
}
