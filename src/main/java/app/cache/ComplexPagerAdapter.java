/*
 * Drives a ViewPager from a caller-supplied list of page fragments, batching adds and removes into
 * one FragmentTransaction that instantiateItem and destroyItem open and finishUpdate commits.
 * fragments holds the fragment attached at each position, while savedStates and pageSavedStates
 * hold instance state for pages that were destroyed or supplied through setPages. After each
 * update, and whenever scrolling settles, the fragment at the current item becomes the active
 * BaseFragment: the previous one is deactivated, the new one asked to activate, and the main
 * activity's map controls refreshed. setDeferSelection suppresses the selection that follows an
 * update.
 */
package app.cache;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseFragment;

import app.util.Logger2;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.fragments.content.MapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComplexPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public final FragmentManager fragmentManager;

    /**
     * Null means no pending change; instantiateItem or destroyItem opens it and finishUpdate
     * commits and clears it.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Indexed by pager position, with null slots for positions that have no attached fragment;
     * padded with nulls on demand because positions can arrive out of order.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * States captured when pages are destroyed, by position; saveState writes this list out, and
     * finishUpdate replaces it with pageSavedStates.
     */
    public ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();

    /**
     * The fragment whose menu and user-visible hint are on, tracked apart from currentContent.
     */
    public Fragment currentPrimary = null;

    /**
     * The activated page; only setCurrent sets it, and setPages resets it to null.
     */
    public BaseFragment currentContent;

    /**
     * Positions index this list, since getCount and instantiateItem read from it.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    public ArrayList<Fragment.SavedState> pageSavedStates = new ArrayList<>();
    public ArrayList<String> pageTitles = new ArrayList<>();

    /**
     * When true, finishUpdate leaves the active page as it is.
     */
    public boolean deferSelection = false;

    public final io.minovo.mobile.widgets.ViewPager viewPager;

    public ComplexPagerAdapter(FragmentManager fragmentManager,
                               io.minovo.mobile.widgets.ViewPager viewPager) {
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page toggles anything, so repeated calls for the same page do nothing.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            currentPrimary = fragment;
        }
    }

    public void selectCurrent() {
        int position = viewPager.getCurrentItem();
        // Nothing is selected before any page has been instantiated; a null slot at the current
        // item clears the active page through setCurrent.
        if (fragments.isEmpty()) {
            return;
        }

        Fragment newFragment = fragments.get(position);
        setCurrent(newFragment);
    }

    /**
     * The previous page is deactivated before the new one is activated. newFragment is a
     * BaseFragment, or null when no page is instantiated at the current position.
     */
    public void setCurrent(Fragment newFragment) {
        if (newFragment != currentContent) {
            if (currentContent != null) {
                currentContent.deactivate();
            }

            this.currentContent = (BaseFragment) newFragment;
            // The pager must live in a MainActivity, or this cast throws.
            final MainActivity activity = (MainActivity) viewPager.getContext();

            if (currentContent != null) {
                Logger2.info("MainActivity", "Changing fragment: " + currentContent.getClass().getSimpleName() + " / " + MainActivity.fromFragment(currentContent).getCurrentContext().name);
                currentContent.requestActivate(true);
                activity.logCurrentScreen();
            } else {
                Logger2.info("MainActivity", "Changing fragment: (null)");
            }

            // Runs for both activation and clearing, so the map controls follow every change of
            // page.
            activity.updateMapControls(true);
        }
    }

    public Fragment getCurrent() {
        return this.currentContent;
    }

    public List<Fragment> getPageFragments() {
        // A read-only view; callers cannot alter the page list through it.
        return Collections.unmodifiableList(pageFragments);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        // A non-null slot means the fragment is already attached, for example restored by
        // restoreState, so it is reused without a transaction.
        final Fragment previousFragment = this.fragments.get(position);
        if (previousFragment != null) {
            return previousFragment;
        }

        // Every add and remove in one update pass shares this transaction until finishUpdate.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        // The page instance from pageFragments is attached as is; nothing is created here.
        final Fragment f = this.pageFragments.get(position);

        // pageSavedStates may be shorter than the page list; missing entries become null, meaning
        // no state to restore.
        while (this.pageSavedStates.size() <= position) {
            this.pageSavedStates.add(null);
        }
        final Fragment.SavedState fss = this.pageSavedStates.get(position);

        if (fss != null) {
            // Set before the add, because a fragment's initial saved state can only be given while
            // it is not yet added.
            f.setInitialSavedState(fss);
        }

        // New pages start hidden until setPrimaryItem picks one.
        f.setMenuVisibility(false);
        f.setUserVisibleHint(false);

        this.fragments.set(position, f);
        this.currentTransaction.add(container.getId(), f);

        return f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        Fragment fragment = (Fragment) object;

        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }

        // State is captured before the remove is queued; once finishUpdate has run, savedStates
        // and pageSavedStates are the same list, so instantiateItem restores this state when the
        // position comes back.
        this.savedStates.set(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        // Clearing the slot makes the next instantiateItem attach the page again instead of
        // reusing it.
        this.fragments.set(position, null);

        this.currentTransaction.remove(fragment);
    }

    public boolean hasTransaction() {
        return this.currentTransaction != null;
    }

    public void setPages(ArrayList<Fragment> pageFragments, ArrayList<String> pageTitles, ArrayList<Fragment.SavedState> pageSavedStates) {
        // The outgoing page is deactivated before the lists are swapped; the lists are stored as
        // given, so later changes by the caller reach the adapter.
        if (currentContent != null) {
            currentContent.deactivate();
        }
        this.currentContent = null;
        this.pageFragments = pageFragments;
        this.pageTitles = pageTitles;
        this.pageSavedStates = pageSavedStates;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (this.currentTransaction != null) {
            // Commits even after the activity has saved its state, and executePendingTransactions
            // applies the changes at once so the fragments are attached before selectCurrent reads
            // them.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;

            this.fragmentManager.executePendingTransactions();
        }

        if (!this.deferSelection) {
            selectCurrent();
        }

        // From here savedStates aliases pageSavedStates, so states saved by destroyItem feed later
        // instantiateItem calls.
        this.savedStates = this.pageSavedStates;
    }

    public void setDeferSelection(boolean deferSelection) {
        this.deferSelection = deferSelection;
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Rebuilds savedStates from the "states" array and fragments from keys of the form "f"
            // plus an index, as written by saveState; getFragment returns the instance the
            // FragmentManager already restored.
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();

            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start without a menu; setPrimaryItem turns the
                        // current one back on.
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        Log.w("ComplexPagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returns null when there is neither saved state nor an added fragment.
        Bundle state = null;
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);

            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment f = this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // The fragment at position 2 is stored under "f2", which restoreState parses back
                // to index 2.
                String key = "f" + i;

                this.fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageTitles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof MapFragment) {
            // don't return POSITION_NONE, avoid fragment recreation.
            return POSITION_UNCHANGED;
        } else {
            // Every other page counts as removed on a data change, so the pager destroys and
            // re-instantiates it.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Selection waits until a swipe settles, so the active page does not change mid-scroll.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            selectCurrent();
        }
    }
}
