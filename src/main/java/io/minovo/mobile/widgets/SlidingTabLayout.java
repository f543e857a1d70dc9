/*
 * Turns a ViewPager's adapter into a horizontally scrolling row of title tabs and keeps that row
 * in step with paging. setViewPager registers a PageChangeListener and builds one tab per page
 * into tabStrip. Each swipe then moves the strip's indicator and scrolls this view so the current
 * tab stays near the left edge. Selection colours the active tab and announces it to accessibility
 * services. A tap on a tab moves the pager to that page and then calls the optional external
 * callback. rebuildTabs and onAttachedToWindow read viewPager, so they need a pager set first.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.help.TabIndicatorLayout;
import app.util.FontWeight;
import app.util.TransitViewBinder;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.tbusz.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p/>
 * Set the pager with {@link #setViewPager(androidx.viewpager.widget.ViewPager)}; one tab is created for
 * each page of its adapter, titled with the page title.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int TITLE_OFFSET_DIPS = 24;
	private static final int TAB_VIEW_PADDING_DIPS = 8;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 16;

	/**
	 * Pixel form of TITLE_OFFSET_DIPS. It keeps a gap to the left of the current tab when
	 * scrolling.
	 */
	public final int scrollOffset;

	public final TabIndicatorLayout tabStrip;

	public androidx.viewpager.widget.ViewPager viewPager;
	/**
	 * Kept so setViewPager can detach it from the previous pager before attaching a new one.
	 */
	private PageChangeListener pageChangeListener;
	public ColorStateList tabTextColors;
	public MainActivity.ActionCallback externalTabClickListener;

	/**
	 * Colour for the selected tab. The pressed, focused and selected states of tabTextColors also
	 * use it.
	 */
	public int selectedTextColor;
	public int tabLayoutResId = 0;
	public int tabTitleResId = 0;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		// Make sure that the Tab Strips fills this View
		setFillViewport(true);

		// At density 2.0 this gives 24 × 2 = 48 px.
		scrollOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

		// This runs before tabStrip exists. It is safe because viewPager is still null, so
		// setTextColor skips updateTabSelection.
		setTextColor(0xFFFFFFFF);

		tabStrip = new TabIndicatorLayout(context);
		// Horizontal padding only, so the first and last tabs sit inset from the scroll edges.
		tabStrip.setPadding((int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density), 0, (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density), 0);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Create a default view to be used for tabs. This is used when no custom tab layout id is set.
	 */
	public TextView createDefaultTabView(Context context) {
		TextView textView = new CustomTextView(context);
		textView.setGravity(Gravity.START);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
		textView.setTypeface(TransitViewBinder.typefaceFor(context, FontWeight.SEMIBOLD));
		textView.setTextColor(tabTextColors);
		textView.setSingleLine(true);
		textView.setEllipsize(null);

		final int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	/**
	 * Appends one tab per adapter page, in page order. The click handler finds a tab's page from
	 * its child index, so this order matters. The caller clears tabStrip first.
	 */
	public final void populateTabStrip() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final TabItemClickListener tabItemClickListener = new TabItemClickListener();

		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView = null;

			// A custom layout is used only when tabLayoutResId is non-zero. Its title view is
			// looked up by tabTitleResId.
			if (tabLayoutResId != 0) {
				// If there is a custom tab view layout id set, try and inflate it
				tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(tabTitleResId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			// For the default tab, or a custom layout that is itself a TextView, the tab doubles
			// as its own title view.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			tabTitleView.setText(adapter.getPageTitle(i));
			// One listener instance is shared by all tabs. It tells tabs apart by identity.
			tabView.setOnClickListener(tabItemClickListener);

			tabStrip.addView(tabView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Clears and rebuilds the tabs from the current adapter, then restores selection styling. Use
	 * it after the adapter's page count or titles change.
	 */
	public void rebuildTabs() {
		tabStrip.removeAllViews();
		populateTabStrip();
		updateTabSelection(viewPager.getCurrentItem());
	}

	/**
	 * Scrolls so the given tab's left edge, plus positionOffset pixels, sits at the strip's
	 * content start. Indexes outside the current tab count are ignored.
	 */
	public final void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			// Example: child left 300, positionOffset 0 and strip padding 16 give 284. For tab 2
			// at density 2.0, it then drops by 48 to 236.
			int targetScrollX = selectedChild.getLeft() + positionOffset - tabStrip.getPaddingLeft();

			// Only the first tab at rest skips the offset, so it lines up flush with the start.
			if (tabIndex > 0 || positionOffset > 0) {
				targetScrollX -= scrollOffset;
			}

			scrollTo(targetScrollX, 0);
		}
	}

	/**
	 * Only TextView tabs are styled. Custom tabs that are not TextViews are left untouched.
	 */
	public final void updateTabSelection(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); ++i) {
			View tabView = tabStrip.getChildAt(i);
			if (TextView.class.isInstance(tabView)) {
				TextView textView = (TextView) tabView;
				final boolean selected = (i == position);
				// Compares with the view's previous selected flag, so the announcement below fires
				// only on a change.
				final boolean selectionUnchanged = selected == textView.isSelected();

				if (selected) {
					textView.setTextColor(selectedTextColor);
				} else {
					textView.setTextColor(tabTextColors);
				}

				// Rebuilt on each pass from the current title, so it follows text set by
				// populateTabStrip.
				textView.setContentDescription(textView.getResources().getString(R.string.cd_button, textView.getText().toString()));

				textView.setSelected(selected);

				// Only a tab that has just become selected triggers an announcement. A repeat call
				// for the same page stays silent.
				if (selected && !selectionUnchanged) {
					// Announce the selected item to the screen reader
					sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
				}
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Restores scroll position and styling when the view is reattached to a window.
		if (viewPager != null) {
			scrollToTab(viewPager.getCurrentItem(), 0);
			updateTabSelection(viewPager.getCurrentItem());
		}
	}

	public void setExternalOnTabClickListener(MainActivity.ActionCallback listener) {
		externalTabClickListener = listener;
	}

	public void setTextColor(int color) {
		selectedTextColor = color;
		// The first matching state wins. Pressed, focused and selected all use selectedTextColor,
		// and the empty state set supplies the fallback for every other state.
		tabTextColors = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{android.R.attr.state_selected},
						new int[]{}
				},
				new int[]{
						selectedTextColor,
						selectedTextColor,
						selectedTextColor,
						0x55000000
				}
		);

		if (viewPager != null) {
			updateTabSelection(viewPager.getCurrentItem());
		}
	}

	/**
	 * Sets the associated view pager and creates a tab for each of its pages.
	 */
	public void setViewPager(androidx.viewpager.widget.ViewPager viewPager) {
		// Old tabs are always removed, so passing null leaves an empty strip.
		tabStrip.removeAllViews();

		// Detaches from the old pager so its page changes no longer drive this strip.
		if (this.viewPager != null && pageChangeListener != null) {
			this.viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		this.viewPager = viewPager;
		if (viewPager != null) {
			pageChangeListener = new PageChangeListener();
			viewPager.addOnPageChangeListener(pageChangeListener);
			populateTabStrip();
		}
	}

	/**
	 * Moves the indicator and scroll during drags. It records the scroll state so onPageSelected
	 * knows whether to jump.
	 */
	public class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

		public int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			final int tabStripChildCount = tabStrip.getChildCount();
			// Pages with no matching tab, for example before the tabs are built, are ignored.
			if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
				return;
			}

			tabStrip.setScrollPosition(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			// Turns the swipe fraction into pixels. At 0.5 with a 200 px tab the scroll shifts 100
			// px toward the next tab.
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
			scrollToTab(position, extraOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

		@Override
		public void onPageSelected(int position) {
			// SCROLL_STATE_IDLE is 0, the field's starting value. Without a drag in progress no
			// onPageScrolled calls move the indicator, so it is snapped here.
			if (scrollState == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.setScrollPosition(position, 0f);
				scrollToTab(position, 0);
			}
			updateTabSelection(position);
		}
	}

	/**
	 * The tab's child index is its page index, because populateTabStrip adds tabs in adapter
	 * order.
	 */
	public class TabItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < tabStrip.getChildCount(); ++i) {
				if (v == tabStrip.getChildAt(i)) {
					viewPager.setCurrentItem(i);
					// The external callback runs after the page change has been requested, and
					// only for a view found among the tabs.
					if (externalTabClickListener != null) {
						externalTabClickListener.onAction();
					}
					return;
				}
			}
		}
	}

}
