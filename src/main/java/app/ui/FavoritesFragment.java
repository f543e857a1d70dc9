/*
 * Shows the saved favorites and reacts to taps: a tap opens the favorite through FavoritesManager,
 * and a long tap either opens an edit context for places or shows a confirmation dialog. A
 * per-fragment Handler carries the request to show the help overlay. Activation queues message 2,
 * and the handler answers it by calling showHelp. Deactivation without leaving cancels that
 * message and closes any overlay that is showing. The handler is created in onCreate, so the
 * activation and help methods rely on onCreate having run first.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cache.HelpOverlayManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.favorites.storage.FavoritesManager;

import app.fragment.ContextFragment;

import app.activity.ActivityAwareFragment;

import app.ui.binding.FavoritesBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.EditFavoriteContext;
import io.minovo.mobile.context.FavoritesContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.lang.ref.WeakReference;

public class FavoritesFragment extends FavoritesBaseFragment<FavoritesContext> implements ActivityAwareFragment {

    /**
     * Null until onCreate runs, so scheduleHelp and dismissHelp must not be reached before then.
     */
    public FavoritesHelpHandler handler;

    public FavoritesFragment() {
        // The options menu is enabled only when FavoritesManager reports at least one valid item
        // at construction time; this class does not repeat the check later.
        setHasOptionsMenu(!FavoritesManager.getInstance().getValidItems().isEmpty());
    }

    /**
     * Callback of the dialog's positive button; the dialogInterface and i arguments are not used.
     */
    public static void removeFavorite(FavoriteItem item, DialogInterface dialogInterface, int i) {
        FavoritesManager.getInstance().addFavorite(item);
    }

    /**
     * Callback of the negative button; doing nothing here is enough because the dialog closes
     * itself after a button click.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int i) {
    }

    public static FavoritesFragment newInstance(String taskId) {
        FavoritesFragment fragment = new FavoritesFragment();
        // Attaches taskId as the context id, so the fragment can be rebuilt with the same context.
        ContextFragment.withContextId(fragment, taskId);
        return fragment;
    }

    @Override
    public boolean showEditControls() {
        return true;
    }

    @Override
    public void onActivate(boolean deep, boolean isRestoring) {
        super.onActivate(deep, isRestoring);
        scheduleHelp();
    }

    @Override
    public void onDeactivate(boolean leaving) {
        super.onDeactivate(leaving);
        if (!leaving) dismissHelp("deactivate");
    }

    public final void dismissHelp(String reason) {
        // Drops a queued show request that has not been handled yet, so the overlay cannot
        // reappear right after being closed here.
        handler.removeMessages(2);
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity.getHelpManager().isShowing()) {
            activity.getHelpManager().closeOverlay(false, false, reason);
        }
    }

    @Override
    public void onFavoriteClicked(FavoriteItem item) {
        MainActivity activity = MainActivity.fromFragment(this);
        FavoritesManager.openFavorite(activity, item, false);
    }

    public final void showDeleteDialog(final FavoriteItem item) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.favorites_delete)
                .setMessage(R.string.favorites_delete_confirm)
                .setPositiveButton(R.string.button_delete, (dialogInterface, i) -> removeFavorite(item, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dismissDialog(dialogInterface, i));
        builder.show();
    }

    public final void scheduleHelp() {
        // An inactive fragment never queues help, so a page in the background does not raise the
        // overlay.
        if (!isActive()) return;
        // message 2 shows the help overlay
        handler.removeMessages(2);
        // Removing before sending keeps at most one pending show request, so repeated activations
        // show help only once.
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean onFavoriteLongClicked(FavoriteItem item) {
        // Places open an editor context; any other favorite is only offered deletion. Returning
        // true marks the long click as consumed.
        if (item.isPlace()) {
            MainActivity.fromFragment(this).openContext(new EditFavoriteContext(item));
        } else {
            showDeleteDialog(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new FavoritesHelpHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       FavoritesBinding b = FavoritesBinding.inflate(inflater, container, false);
       super.setBinding(b.base);
       return b.getRoot();
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    @Override
    public void showHelp(boolean forceNow) {
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity == null) {
            return;
        }
        // The simple class name is the key passed to both shouldShowHelp and show, so renaming the
        // class changes which help record is used.
        String contextId = getClass().getSimpleName();
        HelpOverlayManager helpManager = activity.getHelpManager();
        if (!helpManager.shouldShowHelp(contextId, forceNow)) {
            return;
        }
        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_favorites);
        helpManager.show(config, contextId, null, forceNow);
    }

    /**
     * Static and weakly referencing the fragment, so a queued message does not keep a destroyed
     * fragment alive; once the fragment is collected, its messages are dropped.
     */
    public static class FavoritesHelpHandler extends Handler {
        public final WeakReference<FavoritesFragment> fragmentRef;

        public FavoritesHelpHandler(FavoritesFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FavoritesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only message 2 is acted on; any other what value is ignored.
            if (msg.what == 2) {
                fragment.showHelp(false);
            }
        }
    }

}
