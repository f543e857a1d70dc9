/*
 * Runs the app's main screen, where a map fragment sits under a bottom sheet whose pager shows the
 * overlay pages of the current context. Navigation pushes and pops BackStackEntry records. Each
 * change detaches the outgoing context, saving its camera position and possibly a history entry,
 * then makes the top entry current and calls showCurrentContext to rebind the header, sheet, map
 * layer, pager and action bar. The sheet callback answers settled sheet states by activating or
 * deactivating the current page, applying pending map bounds and logging the screen. MainHandler
 * runs delayed work such as the refresh indicator, deferred context opening and help hiding, while
 * the lifecycle methods wire up auth, location, review prompts, analytics and Shake feedback.
 */
package io.minovo.mobile.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.gson.Gson;
import com.syvinor.shake.Shake;
import com.syvinor.shake.ShakeScreen;
import com.syvinor.shake.form.ShakeAttachments;
import com.syvinor.shake.form.ShakeEmail;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeFormComponent;
import com.syvinor.shake.form.ShakePicker;
import com.syvinor.shake.form.ShakePickerItem;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.theme.ShakeTheme;

import eu.appcorner.codelib.mapcontentview.ThreePhaseSheetBehavior;

import app.auth.AccountPage;
import app.auth.AuthDelegate;
import app.cache.BitmapCache;
import app.cache.ComplexPagerAdapter;
import app.cache.HelpOverlayManager;
import app.cache.MapConstants;
import app.cache.SessionPrefs;
import app.config.ApiConfigProvider;
import app.ui.BoundsListener;
import app.ui.ItinerariesFragment;
import app.ui.SearchFragment;
import app.core.BaseActivity;
import app.core.Lists;
import app.core.ShakeFeedbackController;
import crashlog.Breadcrumbs;
import app.ui.binding.MainActivityBinding;
import app.dialog.MainMenuDialog;
import app.favorites.storage.FavoritesManager;
import header.HeaderActions;
import header.HeaderController;
import app.history.HistoryManager;
import app.ui.DismissListener;
import app.ui.listener.HelpListener;
import app.location.LocationProvider;
import app.activity.ActivityAwareFragment;
import app.help.SnackbarUtil;
import app.fragment.BaseFragment;
import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import panel.PanelController;
import com.google.android.gms.common.GoogleApiAvailability;
import app.remote.ApiClients;
import com.google.android.play.core.review.ReviewManager;
import app.status.StatusBus;
import app.status.ViewMode;
import com.google.android.gms.tasks.Task;
import app.util.Analytics;
import app.util.AnalyticsNameMaps;
import app.util.AppLanguage;
import app.util.BundleUtils;
import app.util.DateGeoUtils;
import app.util.Logger2;
import app.util.ShakeContextBinder;
import app.util.ShareHelper;
import app.util.TransitViewBinder;

import io.minovo.mobile.App;
import io.minovo.mobile.BackStackEntry;
import io.minovo.mobile.FragmentSavedStates;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.auth.model.Profile;
import io.minovo.mobile.auth.worker.FavoriteSyncWorker;
import io.minovo.mobile.config.api.ApiServer;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.AlertListContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.DispatcherRoutesContext;
import io.minovo.mobile.context.FavoritesContext;
import io.minovo.mobile.context.HistoryContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.PDFMapCategoriesContext;
import io.minovo.mobile.context.ProfileContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TrafficChangesContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.fragments.content.MapFragment;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Interaction model
 *
 * The screen consists of two main parts: a map and a list.  Both of these parts are further divided into layers (overlays).
 *
 * The layers, as well as the header text are determined by a context (BaseContext) that is pushed onto the activity back stack.
 * Additional contexts can be pushed on as the user navigates, and they are popped again when navigating back.
 */

@SuppressLint("SyntheticAccessor")
public class MainActivity extends BaseActivity implements
        BaseContext.ContextListener, BaseContext.ScaleListener, HelpListener,
        ViewPager.OnPageChangeListener, DismissListener,
        AuthDelegate.StatusCallback, AuthDelegate.AuthListener,
        maps.LocationUpdates.LocationListener, HeaderActions {

    /**
     * Built by updateScreenName from the context name, the map's screen name and the current
     * page's screen name. It is set to null when the page lookup fails, and logCurrentScreen then
     * logs an error instead of an analytics event.
     */
    public String currentScreenName;
    public BitmapCache sessionTracker;
    public ShakeFeedbackController feedbackManager;
    public HelpOverlayManager helpManager;
    public FavoritesManager favoritesManager;
    public HistoryManager contextStateStore;
    /**
     * Set by handleIntent from a search or URI intent and consumed in onResume. onResume posts it
     * to the handler, so the context opens from the message queue rather than during onCreate or
     * onNewIntent.
     */
    public BaseContext pendingContext;
    /**
     * initBackStack seeds this list with one NearbyContext entry, and popContexts refuses to
     * remove the last entry. Every read of the top entry through size() - 1 relies on the list
     * never being empty.
     */
    public ArrayList<BackStackEntry> backStack = new ArrayList<>();
    /**
     * Mirrors the top entry's states, just as currentContext mirrors its context. Every push, pop,
     * restore and initBackStack reassigns the two together.
     */
    public FragmentSavedStates currentSavedStates;
    public BaseContext currentContext;
    /**
     * Raised by each pushContext. saveCurrentContextState clears it only after the context has
     * been added to the history store, so a context is recorded at most once per push.
     */
    public boolean pendingStateSave;
    public MainMenuDialog menuDialog;
    public MainHandler handler;
    public AuthDelegate authManager;
    /**
     * Saved and restored through the instance state, so the relaunch snackbar in applyLocale is
     * shown at most once, even across recreation.
     */
    public boolean localeChangeNotified;
    /**
     * Set when the App singleton is not initialised. Most lifecycle and input callbacks test it
     * and bail out, because the managers and views created later in onCreate do not exist on that
     * path.
     */
    public boolean hasStartupError;
    public MapFragment mapFragment;
    public HeaderController overlayController;
    public PanelController panelController;
    public ComplexPagerAdapter pagerAdapter;
    public Profile profile;
    public MainActivityBinding binding;

    /**
     * Layout of the custom action-bar view installed last; 0 means none. updateActionBar compares
     * against it so the custom view is only replaced when the context's layout actually changes.
     */
    @LayoutRes
    public int customViewLayout = 0;

    /**
     * Sheet Layout Management
     */
    public ThreePhaseSheetBehavior<View> sheetBehavior;
    /**
     * Recomputed on every slide callback and passed to panelController.applyContext. The bottom
     * info panel is enabled only while this is false.
     */
    public boolean sheetExpanded = true;
    /**
     * Last sheet state handled by the state callback; it starts at 6. The state-6 branch of the
     * callback reads it to tell where the sheet came from, so it is overwritten only at the end of
     * the callback.
     */
    public int sheetState = 6;
    /**
     * Raised by setSheetOffset after a new offset is applied. applyPendingSheetOffset consumes it
     * with one extra layout pass.
     */
    public boolean pendingSheetRestore = false;
    /**
     * Raised before a sheet animation or context switch that should end in a camera move. The
     * state callback calls mapFragment.applyPendingBounds once and clears the flag, so bounds wait
     * until the sheet has settled.
     */
    public boolean pendingBoundsApply = false;
    /**
     * True from the end of showCurrentContext until the next state callback. It is handed to
     * requestActivate so the page can tell a state change that followed a context load, and every
     * handled callback resets it.
     */
    public boolean contextLoaded = false;
    /**
     * Raised by updateSheetState when the sheet switches into or out of the simple-context sizing.
     * onLayoutSettled then redoes updateSheetLayout once, after the header has been measured.
     */
    public boolean pendingSheetUpdate = false;
    /**
     * moveAway value from the previous updateSheetState call. Comparing against it detects the
     * switch that raises pendingSheetUpdate.
     */
    public boolean wasSheetAnchored = false;

    /**
     * Callback on the sheet behaviour: a receives every slide offset, and b receives state
     * changes, including the direct calls made by animateSheetTo.
     */
    public final ThreePhaseSheetBehavior.e_2 sheetCallback = new ThreePhaseSheetBehavior.e_2() {

        @Override
        public void a(@NonNull View bottomSheet, float slideOffset) {
            // The layout runs first so the overlay alpha, header offset and map padding follow the
            // finger before the flags change.
            updateSheetLayout(slideOffset);
            // The threshold sits 0.1 below sheetBehavior.t(). If t() returns 0.5, an offset of
            // 0.35 makes sheetExpanded true, while 0.45 makes it false and enables the panel.
            sheetExpanded = !(slideOffset >= (sheetBehavior.t()- 0.1f));
            panelController.setPanelEnabled(!sheetExpanded);
        }

        // Screen logging and the view mode update run for every state, before the page type is
        // checked.
        @Override
        public void b(@NonNull View bottomSheet, int newState) {
            Fragment currentFragment = pagerAdapter.getCurrent();

            logCurrentScreen();
            applyViewMode(newState);

            // Pages that are not BaseFragment have nothing to activate. The state is recorded and
            // the overlay made non-interactive, pending bounds are applied at once, and
            // contextLoaded is reset for any state value.
            if (!(currentFragment instanceof BaseFragment)) {
                sheetState = newState;
                mapFragment.setOverlayInteractive(false);

                if (pendingBoundsApply) {
                    mapFragment.applyPendingBounds();
                    pendingBoundsApply = false;
                }
                contextLoaded = false;
                return;
            }

            updateFabVisibility(newState);

            // State 4 deactivates the page and state 3 asks it to activate. State 6 depends on the
            // previous state: coming from 3 it only disables the overlay, coming from 4 it
            // activates the page.
            if (newState == 4) {
                ((BaseFragment) currentFragment).deactivate();
                mapFragment.setOverlayInteractive(false);
            } else if (newState == 3) {
                ((BaseFragment) currentFragment).requestActivate(contextLoaded);
            } else if (newState == 6) {
                if (sheetState == 3) {
                    mapFragment.setOverlayInteractive(false);
                } else if (sheetState == 4) {
                    ((BaseFragment) currentFragment).requestActivate(contextLoaded);
                }
            } else {
                // Any other state returns without touching sheetState or contextLoaded, so pending
                // bounds wait for the next state 3, 4 or 6.
                return;
            }

            if (pendingBoundsApply) {
                pendingBoundsApply = false;
                mapFragment.applyPendingBounds();
            }

            // Help-button visibility depends on which fragment is in front, so it is refreshed
            // after every handled state, without publishing to StatusBus.
            updateMapControls(false);
            contextLoaded = false;
            // Assigned last so the state-6 branch above compared against the previous state.
            sheetState = newState;
        }

    };

    /**
     * Kept as one instance so removeCallbacks in onStop and requestReviewIfDue can cancel exactly
     * the posts made with it.
     */
    public final Runnable reviewRunnable = () -> checkForReview();

    /**
     * elapsedRealtime of the last scheduled favorites download. onStart skips scheduling within 30
     * seconds of it. It starts at 0, so the first start always schedules.
     */
    public long lastSyncTime = 0;
    /**
     * Wall-clock time of the last onStart; onStop sets it back to null. shouldRequestReview
     * measures active time from it.
     */
    public Long lastStartedAt = null;

    /**
     * The back stack is seeded in the constructor, so currentContext is non-null before onCreate's
     * configureViews and configureSheet read it.
     */
    public MainActivity() {
        initBackStack();
    }

    /**
     * When sheetBehavior.w() returns 4 the map fragment is checked, otherwise the current pager
     * page. Tools count as available only while no help overlay is showing and that fragment
     * reports help.
     */
    public boolean isMapToolsAvailable() {
        Fragment overlayFg = sheetBehavior.w() == 4 ? mapFragment : pagerAdapter.getCurrent();
        return !helpManager.isShowing() && overlayFg instanceof ActivityAwareFragment && ((ActivityAwareFragment) overlayFg).hasHelp();
    }

    public void updateMapControls(boolean notifyListeners) {
        // Itinerary contexts hide the button entirely (GONE). Non-special contexts with tools
        // available show it. Everything else gets INVISIBLE, which keeps its space in the layout.
        int visibility = currentContext instanceof ItineraryContext ? View.GONE
                : !currentContext.isSpecial()
                && !currentContext.isSpecialMode()
                && isMapToolsAvailable() ? View.VISIBLE : View.INVISIBLE;
        mapFragment.setHelpButtonVisibility(visibility);
        if (notifyListeners) {
            StatusBus.getInstance().publish();
        }
    }

    @Override
    public void onRefreshClicked() {
        Fragment overlayFg = pagerAdapter.getCurrent();
        if (overlayFg instanceof TransitListFragment) {
            ((TransitListFragment) overlayFg).onContentReset();
        }
    }

    /**
     * Linear scan with exact string equality, so a regional code only matches if it appears
     * verbatim in MapConstants.languages.
     */
    public static boolean isSupportedLocale(@NonNull String locale) {
        for (final AppLanguage lang : MapConstants.languages) {
            if (lang.code.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Initialisation order matters here. The views and sheet are set up from the constructor's
     * back stack, the saved stack replaces it if present, then the pager, map and intent are
     * handled. A restored state finally shows the restored context, while a fresh start only
     * animates the sheet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Without an initialised App, super.onCreate gets a null state and the activity forwards
        // the original intent to ErrorActivity, then finishes. hasStartupError makes the other
        // callbacks skip their work.
        if (!App.isInitialized()) {
            super.onCreate(null);
            hasStartupError = true;
            final Intent intent = new Intent(this, ErrorActivity.class);
            intent.putExtra("original_intent", getIntent());
            startActivity(intent);
            finish();
            return;
        }

        // Only bundles carrying the sentinel written by onSaveInstanceState are restored. Any
        // other bundle is treated as a fresh start, including for super.onCreate.
        if (savedInstanceState != null && !savedInstanceState.containsKey("hack:saved-state-present")) {
            // Ignore a saved state that was not written by onSaveInstanceState.
            savedInstanceState = null;
        }

        super.onCreate(savedInstanceState);

        // Together with the fullscreen layout flag, the window draws behind the system bars, and
        // the insets view handles the padding.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Snackbars shown through SnackbarUtil are anchored to the insets view so they stay above
        // the system bars.
        SnackbarUtil.setAnchorView(findViewById(R.id.insets));

        ApiServer server = App.getInstance().getApiServer();
        authManager = new AuthDelegate(this,
                Uri.parse(App.getInstance().getString(R.string.auth_redirect_uri)),
                server.isAuthEnabled(),
                server.rcAuth);
        // Mirrors the persisted login state into SessionPrefs before any listener can fire.
        // onAuthStateChanged keeps it updated afterwards.
        SessionPrefs.setLoggedIn(authManager.isLoggedIn());
        authManager.addListener(this);
        favoritesManager = FavoritesManager.getInstance();
        contextStateStore = HistoryManager.getInstance();
        sessionTracker = BitmapCache.getInstance();
        helpManager = new HelpOverlayManager(this);
        feedbackManager = new ShakeFeedbackController(this);
        handler = new MainHandler(this);

        // configureViews must run before configureSheet, because the sheet setup uses the
        // binding's views and the pager adapter is created in configureViews.
        configureViews();
        configureSheet();

        // Restore from saved instance
        if (savedInstanceState != null) {
            // A missing list reseeds the default stack. In both cases the top entry supplies
            // currentContext and currentSavedStates, and the map fragment restored by the fragment
            // manager is reused instead of a new one.
            backStack = savedInstanceState.getParcelableArrayList("backStack");
            localeChangeNotified = savedInstanceState.getBoolean("alreadyNotifiedOfLocaleChanges");
            if (backStack == null) {
                initBackStack();
            }
            currentContext = backStack.get(backStack.size() - 1).context;
            currentSavedStates = backStack.get(backStack.size() - 1).states;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof MapFragment) {
                    mapFragment = (MapFragment) fragment;
                }
            }
            // Applies the restored context's scale as the sheet offset before the pager is
            // rebuilt.
            setSheetOffset(currentContext.getScale());
        }
        // On a fresh start, and whenever no MapFragment was restored, the fragment declared with
        // tag "map" is used.
        if (mapFragment == null) {
            mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("map");
        }

        // restoreCurrentPage rebuilds the pages again and selects the saved tab, falling back to
        // page 0 when the context has no stored position.
        refreshPagerData();
        restoreCurrentPage(0);

        mapFragment.setInitialContext(currentContext);
        // A fresh start moves the sheet to the context's initial state here. A restored state
        // instead goes through showCurrentContext at the end.
        if (savedInstanceState == null) {
            animateSheetTo(currentContext.getInitialPanelState());
        }

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.background_primary));

        // Auth redirects trigger the web-form login. Other intents may set pendingContext. Either
        // way the stored intent is replaced by a copy without data or extras, so a recreated
        // activity does not handle the same link twice.
        if (getIntent() != null) {
            if (handleAuthRedirect(getIntent())) {
                setIntent(copyWithoutData(getIntent()));
            } else {
                Intent intentCopy = getIntent();
                handleIntent(intentCopy);
                setIntent(copyWithoutData(intentCopy));
            }
        }

        logFavoritesCounts();
        applyDisplayMetrics();
        configureShakeTheme();
        configureShakeForm();

        updateFabVisibility(sheetBehavior.w());

        // forceReload true with isBackAction false keeps the map on setContextWithSkipZoom, and
        // the pager's current item is kept as the initial page.
        if (savedInstanceState != null) {
            // Show the restored context
            showCurrentContext(true, false, binding.pager.getCurrentItem(), null);
        }
    }

    /**
     * Only a data URI whose path starts with /mobile-redirect counts. It starts
     * loginViaWebForm(null, null), and returning true makes callers skip handleIntent.
     */
    public final boolean handleAuthRedirect(@NonNull Intent intent) {
        Uri intentUri = intent.getData();
        if (intentUri != null) {
            if (intentUri.getPath() != null && intentUri.getPath().startsWith("/mobile-redirect")) {
                authManager.loginViaWebForm(null, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);
        // Without a completed onCreate there is no authManager or pager to route the intent to.
        if (hasStartupError) {
            return;
        }

        if (!handleAuthRedirect(intent)) {
            handleIntent(intent);
        }

        setIntent(copyWithoutData(intent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to authManager first. Request code 103 is also forwarded to
        // LocationProvider.onSettingsResult.
        authManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            LocationProvider.getInstance().onSettingsResult(resultCode);
        }
    }

    /**
     * Copies the intent, then drops all extras and the data URI while keeping the action and
     * component. Callers store the copy with setIntent so the payload is not processed again.
     */
    public static Intent copyWithoutData(final Intent input) {
        final Intent intent = new Intent(input);
        if (intent.getExtras() != null) {
            intent.replaceExtras((Bundle) null);
        }
        intent.setData(null);
        return intent;
    }

    /**
     * Search intents become a SearchContext with the query extra. Other intents go through
     * BaseContext.fromUri. An intent without data leaves pendingContext untouched, and nothing
     * opens until onResume posts it.
     */
    public final void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) ||
                "com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            pendingContext = new SearchContext(query);

        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            pendingContext = BaseContext.fromUri(uri);
        }
    }


    @SuppressLint("SwitchIntDef")
    public final void applyViewMode(int sheetState) {
        // States 4 and 6 select MAP and state 3 selects LIST. Any other state re-sets the mode
        // StatusBus already holds.
        ViewMode nextMode = StatusBus.getInstance().getMode();
        switch (sheetState) {
            case 4:
            case 6:
                nextMode = ViewMode.MAP;
                break;
            case 3:
                nextMode = ViewMode.LIST;
                break;
        }
        StatusBus.getInstance().setMode(nextMode);
    }

    public final void setCurrentPage(int index) {

        // The local named mapFragment shadows the field and holds only the context's isSpecialMode
        // flag.
        final boolean mapFragment = currentContext.isSpecialMode();
        final boolean hideOverlay = currentContext.isSpecial();

        // Changing the pager's page while the adapter has a transaction pending throws immediately
        // instead of failing later inside the pager.
        if (pagerAdapter.hasTransaction()) {
            throw new RuntimeException("Calling setCurrentItem while an update is in progress, will crash");
        }
        // The page switch is not animated. The index is stored in the top entry so a back action
        // can return to it. Swiping is disabled for special and special-mode contexts.
        binding.pager.setCurrentItem(index, false);
        backStack.get(backStack.size() - 1).position = index;
        binding.pager.setPagingEnabled(!mapFragment && !hideOverlay);
        pagerAdapter.selectCurrent();
    }


    /**
     * Only an ItineraryContext whose sheet is not in state 6 animates to 6, and then
     * pendingBoundsApply makes the callback apply bounds once it settles. zoomToBounds is called
     * in every case.
     */
    public void showItineraryBounds(@NonNull final LatLngBounds bounds) {
        if (pagerAdapter.hasTransaction()) {
            throw new RuntimeException("Calling setCurrentItem while an update is in progress, will crash");
        }
        if (currentContext instanceof ItineraryContext && sheetBehavior.w() != 6) {
            pendingBoundsApply = true;
            animateSheetTo(6);
        }
        mapFragment.zoomToBounds(bounds);
    }


    /**
     * Same pattern as showItineraryBounds, but for any context: a sheet not in state 6 moves there
     * with bounds pending, then the map zooms to the current position.
     */
    public void showNearbyMap() {
        if (pagerAdapter.hasTransaction()) {
            throw new RuntimeException("Calling setCurrentItem while an update is in progress, will crash");
        }
        if (sheetBehavior.w() != 6) {
            pendingBoundsApply = true;
            animateSheetTo(6);
        }
        mapFragment.zoomToCurrentPosition();
    }

    /**
     * Moves the camera to the given point, first bringing the sheet to state 6 with bounds pending
     * when it is elsewhere.
     */
    public void showLatLngOnMap(@NonNull final LatLng latLng) {

        if (pagerAdapter.hasTransaction()) {
            throw new RuntimeException("Calling setCurrentItem while an update is in progress, will crash");
        }

        if (sheetBehavior.w() != 6) {
            pendingBoundsApply = true;
            animateSheetTo(6);
        }

        mapFragment.moveCameraTo(latLng);
    }


    /**
     * Rebinds the whole screen to currentContext. Listeners and scale come first, then header
     * visibility, sheet sizing and map layers, background, menu and keyboard mode, the map's
     * context and camera, the sheet state, the pager page and the action bar. Callers must have
     * already set currentContext and currentSavedStates to the top entry.
     */
    public final void showCurrentContext(boolean forceReload, boolean isBackAction, int initialPage, @Nullable LatLngBounds bounds) {

        // context switching
        if (isBackAction) {
            // Both branches reattach the Shake binder the same way; only the log message tells a
            // back navigation apart.
            ShakeContextBinder.getInstance().reattach(this, currentContext);
            Logger2.info("MainActivity", "Loading back context: " + currentContext.buildTitle());
        } else {
            ShakeContextBinder.getInstance().reattach(this, currentContext);
            Logger2.info("MainActivity", "Loading context: " + currentContext.buildTitle());
        }
        currentContext.addContextListener(this);
        currentContext.addScaleListener(this);
        setSheetOffset(currentContext.getScale());

        // header
        final boolean showHeader = !currentContext.isSpecial() && !currentContext.isSpecialMode();
        binding.headerLayout.getRoot().setVisibility(showHeader ? View.VISIBLE : View.GONE);
        binding.headerBottomSpacer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        // The tab title row appears only when the header is shown and the context is locatable.
        binding.tabTitleContainer.setVisibility(!showHeader || !currentContext.isLocatable() ? View.GONE : View.VISIBLE);

        sheetBehavior.K(currentContext.isPlainDisplay());
        updateSheetState();
        updateContentTopMargin();

        // Before the map is ready there is nothing to apply: onMapReady applies the state then.
        if (!currentContext.isSpecial() && mapFragment.map != null) {
            mapFragment.refreshMapLayers();
        }

        binding.listContainer.setBackgroundState(currentContext.getBackgroundAttr());

        invalidateOptionsMenu();

        // Search contexts resize the window for the keyboard so results stay above it; every other
        // context pans instead.
        if (currentContext instanceof SearchContext) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // map layer
        if (forceReload) {
            if (isBackAction) {
                mapFragment.updateContext(currentContext);
            } else {
                mapFragment.setContextWithSkipZoom(currentContext);
            }
        } else {
            mapFragment.setContext(currentContext, bounds);
        }

        BackStackEntry stackEntry = backStack.get(backStack.size() - 1);
        // The Bundle restored here is the one detachCurrentContext filled when this entry was
        // covered by a newer context.
        if (isBackAction) {
            mapFragment.restoreCameraPosition(stackEntry.savedState);
        }

        // Set before animateSheetTo. If the sheet is already in the target state, the callback
        // runs synchronously and passes true to requestActivate, then clears the flag.
        contextLoaded = true;
        animateSheetTo(currentContext.getInitialPanelState());

        // pager
        restoreCurrentPage(initialPage);

        updateActionBar();
    }


    @Override
    public void onScaleChanged(float scale) {
        setSheetOffset(scale);
    }

    @Override
    public void onContextChanged() {
        updateActionBar();
    }

    @Override
    public void showError(@StringRes int message) {
        // Built on the base context, so it does not go through the activity's snackbar anchoring.
        final Snackbar snackbar = SnackbarUtil.showResource(getBaseContext(), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasStartupError) {
            return;
        }

        // The shake detector and location updates restart on each resume; onPause and onStop undo
        // them.
        feedbackManager.startDetector();
        LocationProvider.getInstance().start();

        // Refreshes the time zone used for date formatting in case it changed while the activity
        // was in the background.
        DateGeoUtils.setTimeZone(TimeZone.getDefault());

        Logger2.info("MainActivity", "onResume");

        refreshLocationPermission(App.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        // A pending context from an intent is sent through the handler and cleared here. Otherwise
        // the current context's listeners are re-added, since opening a context adds them itself.
        if (pendingContext != null) {
            handler.obtainMessage(MainHandler.MSG_CHANGE_ACTIVE_CONTEXT, pendingContext).sendToTarget();
            pendingContext = null;
        } else {
            currentContext.addContextListener(this);
            currentContext.addScaleListener(this);
        }

        updateSheetState();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (hasStartupError) {
            return;
        }

        // The sentinel lets onCreate tell this bundle from one not written here.
        // clearOversizedBundle runs last so it sees every value stored in the bundle.
        outState.putBoolean("hack:saved-state-present", true);
        outState.putParcelableArrayList("backStack", backStack);
        outState.putBoolean("alreadyNotifiedOfLocaleChanges", localeChangeNotified);
        BundleUtils.clearOversizedBundle(this, outState);
    }

    @Override
    public void onPause() {

        if (hasStartupError) {
            super.onPause();
            return;
        }

        // Gives a newly pushed context its history entry even when the user leaves without
        // navigating further.
        saveCurrentContextState();

        Logger2.info("MainActivity", "onPause");

        feedbackManager.resetDetector();

        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.info("MainActivity", "onStart");
        // Starts the active-time clock and schedules the first review check 2 * 60 * 1000 = 120000
        // ms later.
        lastStartedAt = System.currentTimeMillis();
        handler.postDelayed(reviewRunnable, 2 * 60 * 1000);
        // Auth
        App.getInstance().setAccessTokenProvider(authManager);
        SessionPrefs.setLocaleId(getString(R.string.locale_id));
        // The auth config is only re-read in builds with api_change_enabled or is_dispatcher. When
        // updateConfig reports a change, the profile fetch is skipped; otherwise a logged-in
        // user's profile is fetched again.
        boolean configUpdated = false;
        if (getResources().getBoolean(R.bool.api_change_enabled) ||
                getResources().getBoolean(R.bool.is_dispatcher)) {
            ApiServer server = App.getInstance().getApiServer();
            configUpdated = authManager.updateConfig(server.isAuthEnabled(), server.rcAuth);
        }
        if (!configUpdated && authManager.isLoggedIn()) {
            authManager.fetchProfile(this);
        }

        if (hasStartupError) {
            return;
        }

        // Registered on every start and removed in onDestroy, and the listener rebinds the header
        // on each new fix.
        LocationProvider.getInstance().addListener(this);

        // Regular startup
        ApiServer server = App.getInstance().getApiServer();
        // The API clients get the current server and auth manager before ResourceManager is
        // initialised. onStop destroys ResourceManager again.
        ApiClients.setApiServer(server, authManager);

        ResourceManager.initialize();

        // Show init help
        showIntroHelp();

        checkPlayServices();
        App.getInstance().getFirebaseAnalytics().setCurrentScreen(this, screenName, screenName);

        if (SessionPrefs.isSyncEnabled()) {
            // Throttles favorite downloads to one per 30000 ms of elapsedRealtime. Starting at
            // 100000 and restarting at 120000 gives a cutoff of 90000, and 100000 is not below it,
            // so nothing is scheduled.
            if (lastSyncTime < (SystemClock.elapsedRealtime() - 30 * 1000)) {
                lastSyncTime =  SystemClock.elapsedRealtime();
                FavoriteSyncWorker.scheduleDownload();
            }
        }
        reportFontScale();
    }

    /**
     * The intro overlay appears only while helpManager.shouldShow("intro") allows it. This
     * activity is the listener, which fills in the title once the layout is ready.
     */
    public final void showIntroHelp() {

        if (!helpManager.shouldShow("intro")) {
            return;
        }

        final HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_intro);

        helpManager.show(config,
                "intro", this, false);

    }

    @Override
    public void onHelpTargetsChanged(@NonNull View contentLayout) {

    }

    @Override
    public void onHelpLayoutReady(@NonNull View contentLayout) {
        // Formats the intro title with the app name, using the overlay view's own context for the
        // strings.
        final TextView title = contentLayout.findViewById(androidx.loader.R.id.title);
        title.setText(title.getContext().getString(R.string.help_intro_title, title.getContext().getString(R.string.app_name)));
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasStartupError) {
            return;
        }

        // Cancels the pending review check. With lastStartedAt null, shouldRequestReview counts
        // zero active time until the next start.
        handler.removeCallbacks(reviewRunnable);

        Logger2.info("MainActivity", "onStop");

        lastStartedAt = null;
        // Releases what onStart set up: resources, the Shake binder, location updates, session
        // caches and the token provider.
        ResourceManager.destroyInstance();

        ShakeContextBinder.getInstance().onDestroy(getBaseContext());
        LocationProvider.getInstance().stopUpdates();

        sessionTracker.clear();
        App.getInstance().setAccessTokenProvider(null);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The location listener is removed even on the startup-error path, before the early
        // return.
        LocationProvider.getInstance().removeListener(this);
        if (hasStartupError) {
            return;
        }

        // Header, feedback and auth listeners were all attached in onCreate, so they are only
        // released when onCreate completed.
        overlayController.unregister();
        feedbackManager.detachActivity();

        authManager.removeListener(this);
        authManager.dispose();
        currentContext.removeContextListener(this);
        currentContext.removeScaleListener(this);
    }

    public final void checkPlayServices() {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // 0 is the Play services success code. Resolvable errors show the services' own dialog
        // when one is available; other errors show a short snackbar.
        if (resultCode != 0) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                final Dialog dialog = apiAvailability.getErrorDialog(this, resultCode, 0/* requestCode */);
                if (dialog != null) {
                    dialog.show();
                }

            } else {
                SnackbarUtil.showResource(this, R.string.gms_missing, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back is consumed by the first step that applies: an open help overlay, then the current
     * page's own handler, then one context pop. After that the sheet collapses to state 4 unless
     * the context is special, and only then does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {

        if (hasStartupError) {
            super.onBackPressed();
            return;
        }

        if (helpManager.isShowing()) {
            helpManager.closeOverlay(false, true, "back");
            return;
        }

        Fragment overlayFg = pagerAdapter.getCurrent();
        if (overlayFg instanceof ContextFragment) {
            boolean handled = ((ContextFragment) overlayFg).handleBackPress();
            if (handled) {
                return;
            }
        }

        if (popOneContext()) {
            return;
        }

        // Move out of anchored/expanded state
        if (sheetBehavior.w() != 4 &&
                !currentContext.isSpecial()) {
            // The collapse changes the sheet, which triggers page activation through the callback,
            // so the same pending-transaction guard applies.
            if (pagerAdapter.hasTransaction()) {
                throw new RuntimeException("Calling setCurrentItem while an update is in progress, will crash");
            }
            animateSheetTo(4);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, @Nullable KeyEvent event) {
        if (hasStartupError) {
            return super.onKeyLongPress(keyCode, event);
        }

        // A long back press jumps to the parent context through navigateBack rather than popping
        // one entry, and the haptic feedback confirms the jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (hasStartupError) {
            return super.onOptionsItemSelected(item);
        }

        // Up navigation uses navigateBack. With a single entry it returns false, and the default
        // handling runs instead.
        if (item.getItemId() == android.R.id.home && navigateBack()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSearchRequested() {
        if (hasStartupError) {
            return super.onSearchRequested();
        }

        // The search key opens a fresh SearchContext unless one is already showing.
        if (!(currentContext instanceof SearchContext)) {
            openContext(new SearchContext());
            return true;
        }
        return super.onSearchRequested();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDisplayMetrics();
    }

    public final void applyDisplayMetrics() {
        // The cast applies to getDimension before doubling, so a margin of 8.5 px becomes 8 and
        // then 16.
        int horizontalMargin = (int) getBaseContext().getResources().getDimension(R.dimen.margin_small) * 2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Passes the margins, the screen width and the intrinsic width of the itinerary drawable
        // to TransitViewBinder. It runs again on configuration changes because the width can
        // change.
        TransitViewBinder.configure(horizontalMargin,
                displayMetrics.widthPixels,
                ResourcesCompat.getDrawable(getBaseContext().getResources(), R.drawable.itinerary_item_v, getBaseContext().getTheme()).getIntrinsicWidth());
    }

    public BaseContext getCurrentContext() {
        return currentContext;
    }

    // Action Bar

    public final void configureActionBar() {
        // Without a support action bar there is nothing to configure; otherwise the bar is
        // flattened and the home button acts as up.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setSubtitle(null);
        actionBar.setElevation(0);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Bottom sheet

    public final void configureSheet() {

        // Tapping a tab while the sheet is in state 4 moves it to state 6.
        binding.slidingTabs.setExternalOnTabClickListener(this::expandSheetOnTabClick);

        // The list container must carry the ThreePhaseSheetBehavior as its CoordinatorLayout
        // behaviour. A missing one fails fast with an AssertionError.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.listContainer.getLayoutParams();
        if (params == null) {
            throw new AssertionError("CoordinatorLayout has no layout parameters yet");
        }
        final ThreePhaseSheetBehavior behavior = (ThreePhaseSheetBehavior) params.getBehavior();
        if (behavior == null) {
            throw new AssertionError("Cannot find ThreePhaseSheetBehavior");
        }

        sheetBehavior = behavior;
        sheetBehavior.K(currentContext.isPlainDisplay());
        sheetBehavior.j(sheetCallback);

        // One-shot listener: it removes itself on the first layout pass, then passes the content
        // height to TransitViewBinder and lays out the sheet once real sizes exist.
        binding.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int density = binding.content.getHeight();
                TransitViewBinder.setDensity(density);
                updateSheetLayout(sheetBehavior.u());
            }
        });
    }


    /**
     * Derives three things from the sheet position: the map overlay alpha, the header's bottom
     * offset and the map's bottom padding. It runs on every slide as well as after offset and
     * layout changes.
     */
    public void updateSheetLayout(float expandOffset) {

        float anchorOffset = sheetBehavior.t();

        // Animate content
        binding.mapOverlay.setAlpha(Math.max(0f, Math.min(1f, 4f * (expandOffset - anchorOffset))));

        // Animate header slide
        float slideOffset = sheetBehavior.v();
        View headerRoot = binding.headerLayout.getRoot();

        // Slide the header with the sheet unless it is sliding closed outside simple mode
        if (slideOffset >= 0 || currentContext.isSimple()) {
            int headerHeight = headerRoot.getMeasuredHeight() +
                    ((ViewGroup.MarginLayoutParams) headerRoot.getLayoutParams()).topMargin +
                    ((ViewGroup.MarginLayoutParams) headerRoot.getLayoutParams()).bottomMargin;

            // Half the header's full height is scaled by (1 - slideOffset). With a 120 px header,
            // a slide of 0.5 gives 30 and a slide of 1 gives 0.
            int bottomOffset = Math.round(0.5f * (1 - slideOffset) * headerHeight);
            sheetBehavior.z(0, bottomOffset, 0, 0);
        }

        // Limit the map's bottom padding to the sheet's anchor height
        int overlayTop = Math.round(binding.coordinatorLayout.getHeight() - binding.listContainer.getTop());
        int anchorCutoff = Math.round(binding.coordinatorLayout.getHeight() * anchorOffset);
        if (overlayTop > anchorCutoff) {
            overlayTop = anchorCutoff;
        }

        mapFragment.setBottomPadding(overlayTop);
    }

    /**
     * Consumes the flag raised by setSheetOffset, laying out once more with the behaviour's
     * current offset.
     */
    public void applyPendingSheetOffset() {
        if (pendingSheetRestore) {
            pendingSheetRestore = false;
            updateSheetLayout(sheetBehavior.u());
        }
    }

    /**
     * An offset equal to sheetBehavior.t() is ignored, and so is any value outside the open range
     * 0..1. So 0 and 1 change nothing, while 0.4 is applied, laid out and marked for a later
     * restore.
     */
    public final void setSheetOffset(float offset) {
        if (sheetBehavior.t() == offset) {
            return;
        }
        // Only offsets strictly between 0 and 1 are applied
        if (!(offset <= 0f) && !(offset >= 1f)) {
            pendingSheetRestore = true;
            sheetBehavior.C(offset);
            updateSheetLayout(offset);
        }
    }


    private void expandSheetOnTabClick() {
        if (sheetBehavior.w() == 4) {
            animateSheetTo(6);
        }
    }

    /**
     * When the sheet is already in the requested state, the callback's b runs directly. This way
     * page activation, pending bounds and the contextLoaded reset still happen without any
     * movement.
     */
    public final void animateSheetTo(int state) {
        if (sheetBehavior.w() != state) {
            sheetBehavior.I(state);
        } else {
            sheetCallback.b(binding.listContainer, state);
        }
    }


    /**
     * Forwards the new map bounds to every attached fragment that implements BoundsListener,
     * including pager pages that are not visible.
     */
    public void onBoundsChanged(@NonNull LatLngBounds mapBounds) {

        // Dispatch to fragments that listen for bounds
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BoundsListener) {
                ((BoundsListener) fragment).onBoundsChanged(mapBounds);
            }
        }
    }

    @Override
    public void onAuthStateChanged() {

        // The login flag is mirrored first. A login without a profile then fetches it and restarts
        // favorite sync. A logout while a profile is held drops the profile, cancels sync and
        // empties the synced favorite types. Other combinations change nothing else.
        SessionPrefs.setLoggedIn(authManager.isLoggedIn());

        if (authManager.isLoggedIn() && profile == null) {
            authManager.fetchProfile(this);
            FavoriteSyncWorker.cancelAllSync();
            FavoriteSyncWorker.scheduleSmartSync();
        } else if (profile != null && !authManager.isLoggedIn()) {
            profile = null;
            // Clear synced favorites
            FavoriteSyncWorker.cancelAllSync();
            FavoritesManager.getInstance().replaceFavorites(new ArrayList<>(), FavoriteSyncWorker.SYNCED_TYPES, false);
        }
    }

    @Override
    public void onTokenChanged(@Nullable String token) {
    }

    @Override
    public void onHelpTargetClicked(int status) {
    }

    @Override
    public void onStatus(@NonNull String status) {
        try {
            // A locale in the profile JSON goes to applyLocale. Any exception while parsing or
            // applying resets the profile to null and logs the raw status.
            profile = new Gson().fromJson(status, Profile.class);
            if (profile.getLocale() != null) {
                applyLocale(profile.getLocale());
            }
        } catch (Exception e) {
            profile = null;
            Logger2.error("MainActivity", "Error fetching profile info: " + status, e);
        }
    }


    public void refreshMapFragment() {
        mapFragment.requestLocation();
    }


    public final void configureViews() {

        // Sets the three theme colours that the refresh indicator cycles through.
        binding.refreshOverlay.setColorSchemeResources(R.color.theme_color_1, R.color.theme_color_2, R.color.theme_color_3);

        binding.btnMenu.setOnClickListener(this::onMenuClicked);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        configureActionBar();

        // Create overlay controller with Activity as delegate
        ConstraintLayout headerRoot = binding.headerLayout.getRoot();
        // Header taps while the sheet is in state 4 expand it to state 6. The global layout
        // listener stays registered, so onLayoutSettled runs on every layout pass.
        headerRoot.setClipToOutline(true);
        headerRoot.setOnClickListener(this::onSheetTapped);
        headerRoot.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutSettled);
        // The header controller receives this activity as its HeaderActions delegate, which is how
        // the trip plan, alert, search, favourite and refresh buttons reach the methods below.
        overlayController = new HeaderController(getBaseContext(), this,
                headerRoot, currentContext);

        panelController = new PanelController(binding.bottomInfoGroup,currentContext);


        io.minovo.mobile.widgets.ViewPager pager = binding.pager;
        pagerAdapter = new ComplexPagerAdapter(getSupportFragmentManager(), pager);
        pager.setAdapter(pagerAdapter);
        // A limit of 100 keeps all of a context's pages alive, so switching tabs does not recreate
        // fragments or lose their state.
        pager.setOffscreenPageLimit(100);

        // Attach tabs to pager
        binding.slidingTabs.setViewPager(pager);
        binding.slidingTabs.setTextColor(getBaseContext().getResources().getColor(R.color.theme_color_3));

        // Listen for changes
        pager.addOnPageChangeListener(pagerAdapter);
        // Added after the adapter, so the adapter's own page-change handling runs before
        // onPageSelected here.
        pager.addOnPageChangeListener(this);
    }

    private void onMenuClicked(final View view) {
        showMenuDialog();
    }

    private void onSheetTapped(View view) {
        if (sheetBehavior.w() == 4) {
            animateSheetTo(6);
        }
    }

    /**
     * Runs on each header layout pass. The sheet sizing and top margin follow the measured header,
     * and the extra sheet layout runs only when updateSheetState asked for it.
     */
    private void onLayoutSettled() {
        updateSheetState();
        if (pendingSheetUpdate) {
            updateSheetLayout(sheetBehavior.u());
            pendingSheetUpdate = false;
        }
    }

    public final void updateSheetState() {
        boolean moveAway = false;
        // Special contexts call F(0, false). Simple contexts size from getContentHeight and set
        // moveAway. All other contexts pass their getIndex value to E.
        if (currentContext.isSpecial() || currentContext.isSpecialMode()) {
            sheetBehavior.F(0, false);
        } else if (currentContext.isSimple()) {
            sheetBehavior.E(getContentHeight());
            moveAway = true;
        } else {
            sheetBehavior.E(currentContext.getIndex());
        }
        // The flag stays raised until onLayoutSettled consumes it. For example, leaving a simple
        // context makes moveAway false while wasSheetAnchored is true, which raises it.
        pendingSheetUpdate = pendingSheetUpdate || moveAway != wasSheetAnchored;
        wasSheetAnchored = moveAway;

        updateContentTopMargin();
    }


    public final void refreshPagerData() {
        // Copies the context's overlays and labels into the adapter together with the saved
        // fragment states. The tabs are rebuilt after notifyDataSetChanged so they match the new
        // pages.
        final ArrayList fragments = new ArrayList<>(currentContext.getOverlays());
        final ArrayList labels = new ArrayList<>(currentContext.getLabels(this));
        pagerAdapter.setPages(fragments, labels, currentSavedStates);
        pagerAdapter.notifyDataSetChanged();
        binding.slidingTabs.rebuildTabs();
    }

    public final void updateContentTopMargin() {

        // Special and special-mode contexts get no spacer margin. Others get the header height,
        // plus margin_normal when the context is not locatable.
        int tabHeight = 0;
        if (!currentContext.isSpecialMode() && !currentContext.isSpecial()) {
            tabHeight = binding.headerLayout.getRoot().getHeight();
            if (!currentContext.isLocatable()) {
                tabHeight += getResources().getDimensionPixelSize(R.dimen.margin_normal);
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.headerBottomSpacer.getLayoutParams();
        // Runs on every global layout: setting unchanged params would request the next layout.
        if (params.topMargin == tabHeight) return;
        params.topMargin = tabHeight;
        binding.headerBottomSpacer.setLayoutParams(params);
    }

    public final int getContentHeight() {
        // Header height plus its top and bottom margins when the params carry margins.
        // updateSheetState uses it to size the sheet for simple contexts.
        final int headerHeight = binding.headerLayout.getRoot().getHeight();
        final ViewGroup.LayoutParams params = binding.headerLayout.getRoot().getLayoutParams();
        int margins = 0;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins += marginParams.topMargin;
            margins += marginParams.bottomMargin;
        }
        return headerHeight + margins;
    }


    public int getRootViewHeight() {
        return binding.headerLayout.getRoot().getHeight();
    }


    public final void saveCurrentContextState() {
        // A context without a subtitle keeps the flag raised. A later detach or pause can then
        // record it once a subtitle is available.
        if (pendingStateSave) {
            if (currentContext.hasSubtitle()) {
                contextStateStore.add(currentContext);
                pendingStateSave = false;
            }
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    public final void updateScreenName(int tabNo) {

        // Only sheet states 3, 4 and 6 produce a name; any other state leaves the previous
        // currentScreenName in place.
        if (!(tabNo == 3 ||
                tabNo == 4 ||
                tabNo == 6)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(currentContext.name);

        String subScreen = "";
        final List<Fragment> pagerFragments = pagerAdapter.getPageFragments();

        // The page name is included for states 6 and 3. If looking the page up by the pager's
        // index throws, the name is cleared and the screen goes unlogged.
        if (tabNo == 6 || tabNo == 3) {
            try {
                Fragment fg = pagerFragments.get(binding.pager.getCurrentItem());
                if (fg instanceof BaseFragment) {
                    subScreen = ((BaseFragment) fg).screenName;
                }
            } catch (Exception e) {
                currentScreenName = null;
                Logger2.error("MainActivity", "An error occured while setting current screen", e);
                return;
            }
        }

        // Contexts that are neither special nor trip planning add the map's name in states 4 and
        // 6. With names Stop, Map and Departures, state 6 gives StopMapWithDepartures, state 4
        // gives StopMap and state 3 gives StopDepartures.
        if (!(currentContext.isSpecial() || currentContext instanceof TripPlanningContext) &&
                (tabNo == 4 || tabNo == 6)) {
            sb.append(mapFragment.screenName);
        }

        if (subScreen != null && !"".equals(subScreen)) {

            if (!(currentContext.isSpecialMode() || currentContext.isSpecial()) && tabNo == 6) {
                sb.append("With");
            }

            sb.append(subScreen);
        }

        currentScreenName = sb.toString();
    }


    // Overlay / Panel Management
    @NonNull
    public HelpOverlayManager getHelpManager() {
        return helpManager;
    }


    public final void updateActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // Bottom Info Panel
        panelController.applyContext(currentContext, sheetExpanded);

        overlayController.bindContext(currentContext);

        // Only special contexts show the action bar, titled with the context's app name. Every
        // other context hides it and clears the title.
        if (currentContext.isSpecial() && actionBar != null) {
            CharSequence title = currentContext.getAppName(this);

            // Update visibility
            actionBar.show();

            actionBar.setTitle(title);

            // Custom view
            int layoutRes = currentContext.getLayoutRes();
            // A new non-zero layout installs a custom view with SHOW_CUSTOM. A change to 0 removes
            // the custom view and shows the title. An unchanged layout leaves the bar as it is.
            if (layoutRes != customViewLayout && layoutRes != 0) {
                customViewLayout = layoutRes;
                actionBar.setCustomView(layoutRes);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO |
                        ActionBar.DISPLAY_SHOW_HOME |
                        ActionBar.DISPLAY_HOME_AS_UP |
                        ActionBar.DISPLAY_SHOW_CUSTOM);
            } else if (layoutRes != customViewLayout) {
                customViewLayout = layoutRes;
                actionBar.setCustomView(null);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO |
                        ActionBar.DISPLAY_SHOW_HOME |
                        ActionBar.DISPLAY_HOME_AS_UP |
                        ActionBar.DISPLAY_SHOW_TITLE);
            }
        } else if (actionBar != null) {
            // Update visibility
            actionBar.hide();
            actionBar.setTitle(0);
        }
    }

    public final void updateFabVisibility(int sheetState) {
        // The menu button appears only in state 3 and only when App reports accessibility touch
        // enabled; otherwise it is GONE.
        if (App.getInstance().isAccessibilityTouchEnabled() && sheetState == 3) {
            binding.btnMenu.setVisibility(View.VISIBLE);
        } else {
            binding.btnMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Context Navigation
     */
    public final void initBackStack() {
        // Builds a one-entry stack with a NearbyContext, empty fragment states, page 0 and an
        // empty camera bundle. The analytics screen name becomes the context name plus "Map".
        backStack = new ArrayList<>();
        NearbyContext overviewContext = new NearbyContext();
        BackStackEntry backStackEntry = new BackStackEntry(overviewContext, new FragmentSavedStates(), 0, new Bundle());
        backStack.add(backStackEntry);

        currentContext = backStack.get(0).context;
        currentSavedStates = backStack.get(0).states;
        screenName = currentContext.name + "Map";
    }

    public final boolean popOneContext() {
        // Pops exactly one entry as a back action, so the page saved for the revealed entry is
        // restored. It returns false at the root.
        if (backStack.size() >= 2) {
            popContexts(1, true);
            return true;
        } else {
            return false;
        }
    }

    public boolean navigateBack() {
        // The target is the parent context's position when one is set, searched from the root
        // upward by equals. Otherwise it is the nearest lower entry, from size - 2 down to 1, that
        // matchesContext. Failing both it is the root. For example, with 5 entries and the parent
        // at index 1, 3 entries are popped.
        if (backStack.size() < 2) {
            return false;
        }

        // First check for an explicit parent
        int pos = 0;
        BaseContext parent = currentContext.getParentContext();
        if (parent != null) {
            for (int i = 0; i < backStack.size(); i++) {
                BackStackEntry entry = backStack.get(i);
                if (entry.context.equals(parent)) {
                    pos = i;
                    break;
                }
            }
        } else {
            // Then check for an implied alternative
            for (int i = backStack.size() - 2; i > 0; i--) {
                if (currentContext.matchesContext(backStack.get(i).context)) {
                    pos = i;
                    break;
                }
            }
        }

        // Not a back action, so the revealed context keeps the pager's current page instead of its
        // saved one.
        popContexts(backStack.size() - pos - 1, false);
        return true;
    }

    /**
     * Pops the given number of items from the back stack.
     *
     * @param numItems number of items
     * @param animated whether to load the context as a back action on its saved page
     */
    public final void popContexts(int numItems, boolean animated) {
        // At least one entry must remain. With 4 entries, popping 2 sets destIndex to 1 and clears
        // indices 2 and 3. Popping 0 clears nothing but still reloads the current context.
        if (numItems > backStack.size() - 1) {
            throw new IllegalArgumentException("Tried to pop " + numItems + " items, but only have " + backStack.size());
        }

        // The outgoing context's camera is saved before its entry is discarded.
        detachCurrentContext();

        // Purge the popped items
        int destIndex = backStack.size() - 1 - numItems;
        backStack.subList(destIndex + 1, backStack.size()).clear();

        // Verify new index -- we assume that the backstack is pruned correctly
        if (destIndex != backStack.size() - 1) {
            throw new AssertionError("MainActivity.popContext: destIndex != backStack.size() - 1");
        }

        // Context change check
        requestReviewIfDue(true);
        currentContext = backStack.get(backStack.size() - 1).context;
        currentSavedStates = backStack.get(backStack.size() - 1).states;
        // A back action reopens the revealed entry's saved page; otherwise the pager's current
        // index is kept.
        int loadedPage = animated ? backStack.get(backStack.size() - 1).position : binding.pager.getCurrentItem();
        pendingBoundsApply = true;
        showCurrentContext(true, animated, loadedPage, null);
    }

    public void openContext(@NonNull BaseContext context) {
        // Opens the context on the pager's current index, without map bounds.
        openContextAtPage(context, binding.pager.getCurrentItem());
    }

    public void openContextAtPage(@NonNull BaseContext context, int position) {
        navigateTo(context, position, null/* bounds */);
    }

    public void popToRoot() {
        // Clears everything above the root as a non-back reload, then forces page 0.
        if (backStack.size() < 2) {
            return;
        }
        popContexts(backStack.size() - 1, false);
        setCurrentPage(0);
    }

    public void navigateTo(@NonNull BaseContext context, int position, @Nullable LatLngBounds bounds) {

        // Only push the context if it's new
        if (!currentContext.equals(context)) {
            pendingBoundsApply = true;
            pushContext(context, position, bounds);

        } else if (context instanceof SearchContext){
            ((SearchFragment) pagerAdapter.getCurrent()).setQuery(((SearchContext) context).getSearchTerm());
        } else {
            setCurrentPage(position);
        }
    }

    public void popToContextNamed(String contextShortName) {

        // Nothing in the stack to compare to
        if (backStack.size() < 2) {
            navigateBack();
            return;
        }

        // Walks down from the second-highest entry until one's simple class name matches, then
        // pops pos - 2 entries. With [R, A, B, C] and target A, pos ends at 4 and 2 entries are
        // popped, leaving A on top. The root is never examined, so without a match the stack is
        // cut to two entries. With exactly two entries nothing is popped, but the current context
        // is still reloaded.
        int pos = 2;
        BaseContext nextContext = null;
        while(pos < backStack.size() && (nextContext == null || !nextContext.getClass().getSimpleName()
                .equals(contextShortName))) {
            nextContext = backStack.get(backStack.size() - pos).context;
            pos++;
        }
        popContexts(pos - 2, true);


    }

    public final void detachCurrentContext() {
        // Listeners come off the outgoing context. Its camera is written into the top entry's
        // Bundle for showCurrentContext to restore on a later back action, and its pending history
        // entry is recorded.
        currentContext.removeContextListener(this);
        currentContext.removeScaleListener(this);
        BackStackEntry currentStackEntry = backStack.get(backStack.size() - 1);
        mapFragment.saveCameraPosition(currentStackEntry.savedState);
        saveCurrentContextState();
    }


    public final void pushContext(BaseContext newContext, int newPage, LatLngBounds bounds) {

        // Detaching happens before the add, so the camera is saved into the outgoing entry rather
        // than the new one.
        detachCurrentContext();

        // Push to back stack
        BackStackEntry stackEntry = new BackStackEntry(newContext, new FragmentSavedStates(), newPage, new Bundle());
        backStack.add(stackEntry);

        // Context change check
        requestReviewIfDue(true);
        currentContext = backStack.get(backStack.size() - 1).context;
        currentSavedStates = backStack.get(backStack.size() - 1).states;
        pendingStateSave = true;
        // Each new entry gets empty fragment states and a fresh camera bundle, and
        // pendingStateSave marks it for history. showCurrentContext runs with forceReload false so
        // the map gets the bounds.
        showCurrentContext(false, false, newPage, bounds);
    }

    public final boolean shouldRequestReview(boolean forceRequest) {
        // Dispatchers should not see this message
        if (getResources().getBoolean(R.bool.is_dispatcher)) {
            return false;
        }

        final long minWaitTime = 2 * 60 * 1000; // Two minutes
        long activeTime = 0;
        if (lastStartedAt != null) {
            activeTime = System.currentTimeMillis() - lastStartedAt;
        }

        // A forced check needs only isRetryable on the current context. A timed check needs a
        // stale context, a recorded start and more than 120000 ms since onStart.
        final boolean isReady = forceRequest
                ? currentContext.isRetryable()
                : (currentContext.isStale() && lastStartedAt != null && activeTime > minWaitTime);

        if (!isReady) {
            // A timed check that is not ready reposts itself every 5000 ms, which continues until
            // onStop or a started review flow removes the runnable.
            if (!forceRequest) {
                // Try again in five seconds.
                handler.postDelayed(reviewRunnable, 5 * 1000/* millis */);
            }
            return false;
        }

        // Check whether the app may ask for a review
        return App.getInstance().shouldRequestReview();
    }

    private void checkForReview() {
        requestReviewIfDue(false);
    }

    /**
     * Starts the review flow if {@link #shouldRequestReview(boolean)} returns true.
     * @param forceCheck if true, the time since the activity was started is not considered.
     */
    public final void requestReviewIfDue(boolean forceCheck) {
        // Once a review is due, the pending timed check is cancelled so the flow is not requested
        // twice. The Play review request runs asynchronously and finishes in
        // onReviewRequestComplete.
        if (!shouldRequestReview(forceCheck)) {
            return;
        }

        // Cancel the pending delayed check.
        handler.removeCallbacks(reviewRunnable);
        final ReviewManager manager = App.getInstance().getDataStore();
        manager.requestReviewFlow().addOnCompleteListener(task -> onReviewRequestComplete(manager, task));
    }

    private void onReviewRequestComplete(ReviewManager manager, Task task) {
        // A successful request launches the flow with the returned ReviewInfo and marks the review
        // as requested. A failed one is only logged.
        if (task.isSuccessful()) {
            manager.launchReviewFlow(this, (ReviewInfo) task.getResult());
            App.getInstance().markReviewRequested();

        } else {
            Logger2.warn("MainActivity", "Error while requesting review.", task.getException());
        }
    }

    public final void addCurrentToFavorites() {
        // Stop, route and route-variant contexts toggle their item in the favorites; the header is
        // then rebound to show the new state. Other contexts are ignored.
        if (currentContext instanceof StopContext) {
            StopContext stopContext = (StopContext) currentContext;
            favoritesManager.toggleStop(stopContext.getStop());
            updateActionBar();
        } else if (currentContext instanceof RouteContext) {
            ITransitRoute route = ((RouteContext) currentContext).getRoute();
            favoritesManager.toggleRoute(route);
            updateActionBar();
        } else if (currentContext instanceof RouteVariantContext) {
            TransitRoute route = ((RouteVariantContext) currentContext).getRoute();
            favoritesManager.toggleRoute(route);
            updateActionBar();
        }
    }


    /**
     * Menu Dialog
     */
    public void showMenuDialog() {
        // Any open menu is dismissed first. The email is passed only when the user is logged in
        // and a profile has been loaded.
        dismissMenuDialog();
        boolean isDispatcher = getResources().getBoolean(R.bool.is_dispatcher);
        boolean isDispatcherEnabled = ApiConfigProvider.getInstance().getApiServerConfig().isPdfMapsServiceEnabled;
        boolean isAuthEnabled = App.getInstance().getApiServer().isAuthEnabled();
        boolean isLoggedIn = authManager.isLoggedIn();
        String email = null;

        if (isLoggedIn && profile != null) {
            email = profile.getEmail();
        }

        menuDialog = MainMenuDialog.newInstance(isDispatcher, isDispatcherEnabled, isAuthEnabled, isLoggedIn, email);
        menuDialog.show(getSupportFragmentManager(), "menuDialog");
    }

    public void onMenuItemSelected(@IdRes int item) {

        // Most entries open a new context through openContext, which keeps the current page index.
        // The dialog is dismissed after every item, including unknown ids.
        if (item == R.id.main_menu_trip_plan) {
            openContext(new TripPlanningContext());
        } else if (item == R.id.main_menu_history) {
            openContext(new HistoryContext());
        } else if (item == R.id.main_menu_favorites) {
            openContext(new FavoritesContext());
        } else if (item == R.id.main_menu_traffic_changes) {
            openContext(new TrafficChangesContext());
        } else if (item == R.id.main_menu_maps) {
            openContext(new PDFMapCategoriesContext());
        } else if (item == R.id.main_menu_dispatcher_maps) {
            openContext(new DispatcherRoutesContext());
        } else if (item == R.id.main_menu_bug_report) {
            feedbackManager.setFlag(false);
        } else if (item == R.id.main_menu_preferences) {
            openPreferences();
        } else if (item == R.id.main_menu_logout) {
            authManager.logout();
        } else if (item == R.id.main_menu_login) {
            try {
                authManager.loginViaWebForm(null, null);
            } catch (IllegalStateException e) {
                SnackbarUtil.showResource(getBaseContext(), R.string.login_failed_try_again, Snackbar.LENGTH_SHORT).show();
                ApiServer server = App.getInstance().getApiServer();
                authManager.updateConfig(server.isAuthEnabled(), server.rcAuth);
            }
        } else if (item == R.id.main_menu_logged_in) {
            openContext(new ProfileContext());
        }

        dismissMenuDialog();
    }

    public void dismissMenuDialog() {
        if (menuDialog == null) {
            return;
        }
        menuDialog.dismiss();
        menuDialog = null;
    }

    public void shareCurrentLink() {
        // Nothing is shared when ShareHelper builds no URI; otherwise the link text goes to a
        // plain-text chooser.
        Uri uri = ShareHelper.buildShareUri(getBaseContext(), currentContext.toUri());
        if (uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, null));
    }

    public ShakeFeedbackController getFeedbackManager() {
        return feedbackManager;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        feedbackManager.onDialogDismissed(dialog);
    }

    public void onAuthAction(AccountPage page) {
        // Logging out from an account page also navigates back out of it; other pages are
        // delegated to authManager.
        if (page == AccountPage.LOGOUT) {
            authManager.logout();
            navigateBack();
        } else {
            authManager.requestAccountPage(page);
        }
    }

    public final void applyLocale(@NonNull String newLocale) {

        // An unchanged, unsupported or locked locale is ignored. Otherwise the code is stored
        // under pref_language.
        if (getString(R.string.locale_id).equals(newLocale)) {
            // Nothing to do - same locale was just set again
            return;
        }

        // Verify locale
        if (!isSupportedLocale(newLocale)) {
            // Attempting to set to unsupported locale, abort setting.
            return;
        }

        if (SessionPrefs.isLocaleLocked()) {
            return;
        }

        App.getInstance().getPreferences()
                .edit()
                .putString("pref_language", newLocale)
                .apply();

        // Notify the user to restart the app to pick up the new locale
        if (resumed && !localeChangeNotified) {
            localeChangeNotified = true;
            final Snackbar relaunchConfirmation = SnackbarUtil.show(this,
                    getString(R.string.change_locale_relaunch_message_fmt,
                            new Locale(newLocale).getDisplayLanguage(Locale.getDefault())),
                    Snackbar.LENGTH_LONG);
            relaunchConfirmation.setAction(R.string.button_relaunch, this::onRestartClicked);
            relaunchConfirmation.show();
        }
    }

    public void logEvent(@NonNull String name, @NonNull String value) {
        // Tags the key-value event with the current screen name, which may be null.
        Analytics.getInstance().logKeyValueEvent(currentScreenName, name, value);
    }

    @Override
    public void onTripPlanClicked() {
        openContext(new TripPlanningContext());
    }

    @Override
    public void onAlertClicked() {
        // No alerts does nothing. A single alert opens an AlertContext with the current context's
        // id, and several open an AlertListContext.
        List<TransitAlert> alerts = getCurrentContext().getAlerts();
        if (alerts.isEmpty()) {
            return;
        }
        if (alerts.size() == 1) {
            openContext(new AlertContext(getCurrentContext().getId(), alerts.get(0)));
        } else {
            openContext(new AlertListContext(alerts));
        }
    }

    @Override
    public void onSearchClicked() {
        openContext(new SearchContext());
    }

    @Override
    public void onFavorClicked() {
        addCurrentToFavorites();
    }

    private void onRestartClicked(View view) {
        RestartActivity.restart(this);
    }

    public final void restoreCurrentPage(int defaultPage) {
        // The context's description serves as a preference key for its last tab. Without a
        // description or a stored value, defaultPage is used.
        String description = currentContext.getDescription();
        int lastPosition = defaultPage;
        if (description != null) {
            final SharedPreferences preferences = App.getInstance().getPreferences();
            lastPosition = preferences.getInt(description, defaultPage);
        }

        // The page rebuild and page switch both happen with adapter selection deferred, and
        // deferral is switched off afterwards.
        pagerAdapter.setDeferSelection(true);
        refreshPagerData();
        setCurrentPage(lastPosition);
        pagerAdapter.setDeferSelection(false);
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }


    @Override
    public void onPageSelected(int tabNo) {
        // The top entry records the tab for back navigation, and the position is also persisted
        // under the context's description for restoreCurrentPage.
        backStack.get(backStack.size() - 1).position = tabNo;
        logCurrentScreen();

        String description = currentContext.getDescription();
        if (description != null) {
            final SharedPreferences preferences = App.getInstance().getPreferences();
            preferences.edit().putInt(description, tabNo).apply();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void logCurrentScreen() {
        // The sheet state decides which parts make up the screen name. The label is added only for
        // a non-empty title, and NearbyContext in states 4 and 6 also reports the map's layer key.
        int tabNo = sheetBehavior.w();
        updateScreenName(tabNo);
        if (currentScreenName != null) {

            Bundle b = new Bundle();
            String screenLabel = currentContext.getTitle();
            if (!screenLabel.equals("")) {
                b.putString("label", screenLabel);
            }

            if ((tabNo == 6 || tabNo == 4) && currentContext instanceof NearbyContext) {
                b.putString("layers", mapFragment.buildLayersKey());
            }

            Breadcrumbs.getInstance().log("Screen set to " + currentScreenName);
            Analytics.getInstance().logEvent(currentScreenName, b);
        } else {
            Logger2.error("MainActivity", "Failed to log current screen, current context is " + ((currentContext != null) ? currentContext.getClass().getSimpleName() : "null"));
        }
    }

    // Favorites

    public final void logFavoritesCounts() {
        // Types 2, 3 and 4 are counted as stops, routes and places, and any other type as other.
        // Only non-zero counts are sent. For example, 2 stops and 1 route send stops 2, routes 1
        // and total 3, and an empty list sends nothing.
        boolean shouldSend = false;

        final FavoritesManager manager = FavoritesManager.getInstance();
        final List<FavoriteItem> favoriteItems = manager.getItems(true);
        int routeCount = 0;
        int stopCount = 0;
        int placeCount = 0;
        int otherCount = 0;
        for (FavoriteItem info : favoriteItems) {
            switch (info.getType()) {

                case 2:
                    stopCount++;
                    break;

                case 3:
                    routeCount++;
                    break;

                case 4:
                    placeCount++;
                    break;

                default:
                    otherCount++;
                    break;

            }
        }

        final Bundle params = new Bundle();
        if (routeCount > 0) {
            params.putInt("routes", routeCount);
            shouldSend = true;
        }
        if (stopCount > 0) {
            params.putInt("stops", stopCount);
            shouldSend = true;
        }
        if (placeCount > 0) {
            params.putInt("places", placeCount);
            shouldSend = true;
        }
        if (otherCount > 0) {
            shouldSend = true;
            params.putInt("other", otherCount);
        }

        if (shouldSend) {
            // Send non-zero items
            params.putInt("total", favoriteItems.size());
            Analytics.getInstance().logEvent("Favorites", params);
        }
    }

    // Trip Plan Analytics

    public void logTripPlanEvent() {
        // Only trip-planning contexts are logged. Calling updateScreenName first refreshes
        // currentScreenName for the sheet state.
        if (!(currentContext instanceof TripPlanningContext)) {
            return;
        }

        final int tabNo = sheetBehavior.w();
        updateScreenName(tabNo);

        TripPlanningContext tripPlanningContext = (TripPlanningContext) currentContext;

        Bundle params = new Bundle();

        // Each endpoint is classified in priority order: current settlement, current location, a
        // stored favorite place, a point picked on the map, and otherwise typed.
        if (tripPlanningContext.getFromPlace().getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
            params.putString("from", "current_locality");
        } else if (tripPlanningContext.getFromPlace().getUserLocationType() == Place.UserLocationType.CURRENT_LOCATION) {
            params.putString("from", "current_location");
        } else if (favoritesManager.containsPlace(tripPlanningContext.getFromPlace().getCoords())) {
            params.putString("from", "favorite_place");
        } else if (tripPlanningContext.getFromPlace().isCoordIsFromMap()) {
            params.putString("from", "from_map");
        } else {
            params.putString("from", "typed");
        }

        if (tripPlanningContext.getToPlace().getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
            params.putString("to", "current_locality");
        } else if (tripPlanningContext.getToPlace().getUserLocationType() == Place.UserLocationType.CURRENT_LOCATION) {
            params.putString("to", "current_location");
        } else if (favoritesManager.containsPlace(tripPlanningContext.getToPlace().getCoords())) {
            params.putString("to", "favorite_place");
        } else if (tripPlanningContext.getToPlace().isCoordIsFromMap()) {
            params.putString("to", "from_map");
        } else {
            params.putString("to", "typed");
        }

        params.putString("modes", tripPlanningContext.getModes().toString());

        // The event name joins the analytics names mapped for TripPlanContext and
        // ItinerariesFragment.
        final String activeFragment = (String) AnalyticsNameMaps.contextNames.get(TripPlanContext.class.getSimpleName())
                + (String) AnalyticsNameMaps.fragmentNames.get(ItinerariesFragment.class.getSimpleName());

        Analytics.getInstance().logEvent(activeFragment, params);
    }

    public final void refreshLocationPermission(boolean hasPermission) {
        Logger2.info("Permissions", String.format("Refreshed location permissions: %s", hasPermission));
        // Enables or disables the map's location layer to match the permission.
        mapFragment.setMapLocationEnabled(hasPermission);
    }

    @Override
    public void onHelpHidden(boolean showMapTools) {
        // Call deferred action after 250 ms
        handler.sendEmptyMessageDelayed(MainHandler.MSG_HIDE_MAP_TOOLS, 250);
    }

    public boolean isMapFragmentIdle() {
        // Counts as idle when there is no map fragment or it shows no alert dialog.
        return mapFragment == null || !mapFragment.isAlertDialogVisible();
    }

    public void setMapFragmentFlag(boolean show) {
        // Targets the same fragment as isMapToolsAvailable: the map in state 4, otherwise the
        // current page.
        final Fragment activeFg = sheetBehavior.w() == 4 ? mapFragment : pagerAdapter.getCurrent();
        if (activeFg instanceof ActivityAwareFragment) {
            ((ActivityAwareFragment) activeFg).showHelp(show);
        }
    }

    public void resetPanels() {
        overlayController.refreshContent();
    }

    /** The header shows places relative to the current position, so a new fix rebinds it. */
    @Override
    public void onLocationChanged(android.location.Location location) {
        // Each location fix rebinds the header content.
        resetPanels();
    }

    public final void configureShakeForm() {
        // The new-ticket form lists title, email, a three-option feedback-type picker and
        // attachments, in that order.
        final ShakeFormComponent title = new ShakeTitle("Title", R.string.shake_sdk_new_ticket_description_title, "", true);
        final ShakeFormComponent email = new ShakeEmail("Email", com.syvinor.shake.R.string.shake_sdk_new_ticket_email_title, "", false);
        final ShakePickerItem[] items = {
                new ShakePickerItem("Bug",R.string.shake_sdk_dialog_feedback_type_item_bug, R.drawable.shake_sdk_ic_feedback_type_bug, "bug"),
                new ShakePickerItem("Suggestion", R.string.shake_sdk_dialog_feedback_type_item_suggestion, R.drawable.shake_sdk_ic_feedback_type_suggestion, "suggestion"),
                new ShakePickerItem("Question", R.string.shake_sdk_dialog_feedback_type_item_question, R.drawable.shake_sdk_ic_feedback_type_question, "question"),
        };
        final ShakeFormComponent feedback = new ShakePicker("Feedback type", R.string.shake_sdk_new_ticket_feedback_picker_title, Lists.unmodifiableListOf(items));
        final ShakeFormComponent attachments = new ShakeAttachments();
        final ShakeForm newTicketForm = new ShakeForm(Arrays.asList(title, email, feedback, attachments));
        Shake.getReportConfiguration().setShakeForm(newTicketForm);
    }


    public final void configureShakeTheme() {

        // Maps the app's fonts, colours, radius and card elevation onto the Shake theme.
        final ShakeTheme theme = new ShakeTheme(R.font.firasans, R.font.firasans_semibold,
                R.color.background_primary, R.color.background_white, R.color.black_text,
                R.color.black_text_secondary, R.color.theme_color_3, R.color.white_text,
                R.color.grey_400, R.dimen.common_radius, androidx.cardview.R.dimen.cardview_default_elevation);
        Shake.getReportConfiguration().setTheme(theme);
    }

    public void scheduleShake(int delay) {
        // After the given delay in milliseconds, the handler opens Shake on its new-ticket screen.
        handler.sendEmptyMessageDelayed(MainHandler.MSG_SHOW_SHAKE, delay);
    }

    public void showShake(boolean isNew) {
        Shake.show(isNew ? ShakeScreen.NEW : ShakeScreen.HOME);
    }

    public final void showRefreshing() {
        binding.refreshOverlay.setRefreshing(true);
    }

    public final void hideRefreshing() {
        binding.refreshOverlay.setRefreshing(false);
    }

    /**
     * Tokens start at 1 and increase on every beginLoading. A token is in activeTokens while its
     * load runs.
     */
    public int nextTokenId = 1;
    public final SparseBooleanArray activeTokens = new SparseBooleanArray();

    public int beginLoading() {
        // Each new load cancels any pending show or hide and shows the indicator after 100 ms. A
        // load that ends sooner never shows it, because endLoading removes the pending show
        // message.
        final int token = nextTokenId++;
        activeTokens.append(token, true);
        handler.removeMessages(MainHandler.MSG_SHOW_REFRESHING);
        handler.removeMessages(MainHandler.MSG_HIDE_REFRESHING);
        handler.sendEmptyMessageDelayed(MainHandler.MSG_SHOW_REFRESHING, 100);

        return token;
    }

    public void endLoading(final int keyAction) {
        // The indicator is hidden 500 ms after the last token ends, and a new load in that window
        // cancels the hide. An unknown token deletes nothing, but still schedules a hide when the
        // set is empty.
        activeTokens.delete(keyAction);
        if (activeTokens.size() == 0) {
            handler.removeMessages(MainHandler.MSG_SHOW_REFRESHING);
            handler.removeMessages(MainHandler.MSG_HIDE_REFRESHING);
            handler.sendEmptyMessageDelayed(MainHandler.MSG_HIDE_REFRESHING, 500);
        }
    }

    /**
     * Holds the activity weakly, so delayed messages do not keep a destroyed activity alive.
     * Messages arriving after it has been collected are dropped.
     */
    public static class MainHandler extends Handler {

        final static int MSG_SHOW_REFRESHING = 1;
        final static int MSG_HIDE_REFRESHING = 2;
        final static int MSG_CHANGE_ACTIVE_CONTEXT = 3;
        final static int MSG_HIDE_MAP_TOOLS = 4;
        final static int MSG_SHOW_SHAKE = 5;

        public final WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_REFRESHING:
                    activity.showRefreshing();
                    break;

                case MSG_HIDE_REFRESHING:
                    activity.hideRefreshing();
                    break;

                case MSG_CHANGE_ACTIVE_CONTEXT:
                    // msg.obj is the context queued by onResume, opened on the current page.
                    activity.openContext((BaseContext) msg.obj);
                    break;

                case MSG_HIDE_MAP_TOOLS:
                    if (activity.isMapToolsAvailable()) {
                        activity.setMapFragmentFlag(false);
                    }
                    break;

                case MSG_SHOW_SHAKE:
                    activity.showShake(true);
                    break;
            }
        }
    }

    public void openPreferences() {
        startActivity(new Intent(this, PreferencesActivity.class));
    }

    public static @Nullable MainActivity fromFragment(@Nullable Fragment fragment) {
        // A null fragment gives null, and any other fragment is cast to MainActivity.
        return fragment != null ? (MainActivity) fragment.getActivity() : null;
    }

    public final void reportFontScale() {
        float fontScale;
        try {
            // A missing font-scale setting is reported as -1 and logged. The value is set as an
            // analytics user parameter rather than logged as an event.
            fontScale = Settings.System.getFloat(getBaseContext().getContentResolver(), Settings.System.FONT_SCALE);
        } catch (Settings.SettingNotFoundException e) {
            fontScale = -1f;
            Logger2.warn("Font scale", "Failed to get user font scale", e);
        }

        final Bundle params = new Bundle();
        params.putFloat("font_scale", fontScale);
        Analytics.getInstance().setUserParams(params);
    }

    @Override
    public void onMessage(String message) {
        // Shows the text as a short snackbar on the base context.
        SnackbarUtil.show(getBaseContext(), message, Snackbar.LENGTH_SHORT).show();
    }

    public interface ActionCallback {
        void onAction();
    }
}
