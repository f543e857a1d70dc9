/*
 * Edits trip-planning preferences: transit modes, walk or bike choice, walking speed, bike
 * trade-off, route optimization and two switches. Each mode checkbox carries its RouteType as its
 * view tag, and that tag is how state moves between the controls and RouteType.TransitModeSet
 * values. loadSettings pushes the TripPlanSettingsContext values into the controls through
 * applyState, the same path reset uses with MapConstants defaults. updateVisibilities hides
 * controls according to those defaults and the current walk or bike choice. saveSettings turns the
 * controls into a Bundle published as the "tripPlanSettings" fragment result, both from the save
 * button and whenever the fragment is deactivated.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.cache.MapConstants;
import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;
import app.fragment.ContextFragment;
import app.sort.RouteType;
import app.transit.icons.TransitVehicleIcons;
import app.ui.binding.TripPlanSettingsBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.context.TripPlanSettingsContext;
import io.minovo.mobile.tbusz.R;

import java.util.Arrays;
import java.util.Set;

public class TripPlanSettingsFragment extends ContextFragment<TripPlanSettingsContext> {
	public TripPlanSettingsBinding binding;
	/**
	 * Every loop over modes goes through this set and reads each box's tag, so a checkbox left out
	 * of it is never read or updated.
	 */
	public Set<AppCompatCheckBox> modeCheckBoxes;

	public static TripPlanSettingsFragment newInstance(String contextId) {
		TripPlanSettingsFragment fragment = new TripPlanSettingsFragment();

		withContextId(fragment, contextId);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.binding = TripPlanSettingsBinding.inflate(inflater, container, false);

		// Tags must be set before loadSettings, because applyChecked and collectSelectedModes cast
		// getTag() to RouteType.
		this.binding.checkboxModeBus.setTag(RouteType.BUS);
		this.binding.checkboxModeCoach.setTag(RouteType.COACH);
		this.binding.checkboxModeFerry.setTag(RouteType.FERRY);
		this.binding.checkboxModeRail.setTag(RouteType.RAIL);
		this.binding.checkboxModeSuburban.setTag(RouteType.SUBURBAN_RAILWAY);
		this.binding.checkboxModeSubway.setTag(RouteType.SUBWAY);
		this.binding.checkboxModeTram.setTag(RouteType.TRAM);
		this.binding.checkboxModeTrolleyBus.setTag(RouteType.TROLLEYBUS);
		this.binding.checkboxModeLocal.setTag(RouteType.LOCAL);

		this.modeCheckBoxes = UniqueSets.toUnmodifiableSet(new AppCompatCheckBox[]{
			this.binding.checkboxModeBus,
			this.binding.checkboxModeCoach,
			this.binding.checkboxModeFerry,
			this.binding.checkboxModeRail,
			this.binding.checkboxModeSuburban,
			this.binding.checkboxModeSubway,
			this.binding.checkboxModeTram,
			this.binding.checkboxModeTrolleyBus,
			this.binding.checkboxModeLocal
		});

		// All three radio listeners only recompute visibilities; registering them before
		// loadSettings means the radio changes made by applyState also refresh visibility.
		this.binding.radioWalk.setOnCheckedChangeListener(this::onTransitToggled);
		this.binding.radioBike.setOnCheckedChangeListener(this::onBikeToggled);
		this.binding.radioRentalbike.setOnCheckedChangeListener(this::onWalkToggled);

		// Controls are filled first so updateVisibilities sees the loaded radio choice; icons
		// follow.
		loadSettings();
		updateVisibilities();
		applyVehicleIcons();

		this.binding.btnReset.setOnClickListener(this::onResetClick);
		this.binding.btnSave.setOnClickListener(this::onApplyClick);

		// Move each tab's icon to the right side of its label
		for (int i = 0; i < this.binding.walkProfile.getTabCount(); i++) {
			// Child 0 of the tab layout is its tab strip, and child i of that strip is the view of
			// tab i; the casts assume it holds the icon at index 0 and the label at index 1.
			LinearLayout container2 = (LinearLayout)this.binding.walkProfile.getChildAt(0);
			LinearLayout container3 = (LinearLayout)container2.getChildAt(i);

			ImageView icon = (ImageView)container3.getChildAt(0);
			TextView text = (TextView)container3.getChildAt(1);

			container3.removeView(icon);

			text.setCompoundDrawablesWithIntrinsicBounds(null, null, icon.getDrawable(), null);
			// The removed icon's drawable is reused as the label's end drawable, with a small
			// padding between them.
			text.setCompoundDrawablePadding((int)text.getContext().getResources().getDimension(R.dimen.margin_small));
		}

		return this.binding.getRoot();
	}

	private void onTransitToggled(CompoundButton buttonView, boolean isChecked) {
		updateVisibilities();
	}

	private void onBikeToggled(CompoundButton buttonView, boolean isChecked) {
		updateVisibilities();
	}

	private void onWalkToggled(CompoundButton buttonView, boolean isChecked) {
		updateVisibilities();
	}

	/**
	 * Resets only the controls; nothing is published until save or deactivation. The -1 matches
	 * neither 1.0 nor 0.0 in applyState, so the balanced bike option is selected, and both
	 * switches turn off.
	 */
	private void onResetClick(View view) {
		applyState(
			MapConstants.defaultTransport,
			MapConstants.defaultSearchMode,
			MapConstants.defaultRange,
			-1,
			false,
			false
		);
	}

	private void onApplyClick(View view) {
		saveSettings();
		MainActivity.fromFragment(this).navigateBack();
	}

	/**
	 * Deactivation also saves, so leaving the screen by any route publishes the current control
	 * state, even without pressing save.
	 */
	@Override
	public void onDeactivate(boolean remove) {
		saveSettings();
		super.onDeactivate(remove);
	}

	private void updateCheckBoxVisibility(RouteType.TransitModeSet modes, AppCompatCheckBox checkBox) {
		applyVisibility(checkBox, modes);
	}

	private void updateCheckBoxIcon(RouteType.TransitModeSet modes, AppCompatCheckBox x) {
		applyVehicleIcon(x, modes);
	}

	private void updateCheckBoxState(RouteType.TransitModeSet modes, AppCompatCheckBox checkBox) {
		applyChecked(checkBox, modes);
	}

	/**
	 * A mode counts only if the RouteType reports itself available and the set contains it; e.g. a
	 * set of BUS and TRAM with TRAM unavailable gives true for BUS only.
	 */
	public static boolean isModeAvailable(RouteType.TransitModeSet transportModes, RouteType routeType) {
		return routeType.isAvailable() && transportModes.contains(routeType);
	}

	/**
	 * Checked boxes count even when updateVisibilities has hidden them, since visibility is not
	 * consulted.
	 */
	public final RouteType.TransitModeSet collectSelectedModes() {
		RouteType.TransitModeSet result = new RouteType.TransitModeSet();

		for (AppCompatCheckBox checkBox : modeCheckBoxes) {
			if (checkBox.isChecked())
				result.add((RouteType)checkBox.getTag());
		}

		return result;
	}

	public final int countAvailableModes(RouteType.TransitModeSet transportModes) {
		return (int)Arrays.stream(RouteType.values())
			.filter(x -> isModeAvailable(transportModes, x))
			.count();
	}

	public final void saveSettings() {
		RouteType.TransitModeSet modes = collectSelectedModes();

		// Rental bike adds BICYCLE and WALK, bike adds BICYCLE, and the walk radio adds WALK only
		// when the defaults include WALK.
		if (this.binding.radioRentalbike.isChecked()) {
			modes.add(RouteType.BICYCLE);
			modes.add(RouteType.WALK);
		} else if (this.binding.radioBike.isChecked()) {
			modes.add(RouteType.BICYCLE);
		} else if (MapConstants.defaultTransport.contains(RouteType.WALK)) {
			modes.add(RouteType.WALK);
		}

		WalkSpeed walkspeed = WalkSpeed.fromValue(this.binding.walkProfile.getSelectedTabPosition());

		// Time and safety weights always sum to 1: friendly gives time 0 and safety 1, fast gives
		// 1 and 0, anything else 0.5 each; slope is fixed at 0.
		float triangleTime;
		if (this.binding.radioBikeFriendly.isChecked())
			triangleTime = 0.0f;
		else if (this.binding.radioBikeFast.isChecked())
			triangleTime = 1.0f;
		else
			triangleTime = 0.5f;

		float triangleSafety = 1 - triangleTime;

		// Starts from the context's current mode, so with no optimization radio checked the
		// previous value is kept; a null mode is written as a null "optimize" string.
		OptimizationMode optimization = getBaseContext().getDistanceUnit();

		if (this.binding.radioOptimizationBest.isChecked())
			optimization = OptimizationMode.QUICK;
		else if (this.binding.radioOptimizationLeastTransfer.isChecked())
			optimization = OptimizationMode.TRANSFERS;
		else if (this.binding.radioOptimizationLeastWalking.isChecked())
			optimization = OptimizationMode.WALK;

		// Switch states are stored as bytes holding 0 or 1.
		int noTicket = this.binding.switchBuyTicket.isChecked() ? 1 : 0;
		int wheelchair = this.binding.switchAccessible.isChecked() ? 1 : 0;

		Bundle result = new Bundle();

		result.putIntArray("modes", modes.toIntArray());
		result.putInt("walk_profile", walkspeed.value);
		result.putByte("wheelchair", (byte)wheelchair);
		result.putByte("no_ticket", (byte)noTicket);
		result.putFloat("triangle_safety", triangleSafety);
		result.putFloat("triangle_time", triangleTime);
		result.putFloat("triangle_slope", 0);
		result.putString("optimize", optimization != null ? optimization.code : null);

		// Listeners registered for the "tripPlanSettings" key receive this Bundle.
		getParentFragmentManager().setFragmentResult("tripPlanSettings", result);
	}

	public final void applyChecked(CheckBox checkBox, RouteType.TransitModeSet modes) {
		checkBox.setChecked(modes.contains((RouteType)checkBox.getTag()));
	}

	public final void applyVisibility(CheckBox checkBox, RouteType.TransitModeSet modes) {
		checkBox.setVisibility(modes.contains((RouteType)checkBox.getTag()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces only the start drawable and keeps the current end drawable at index 2; a mode
	 * outside the set or without a vehicle icon leaves the checkbox unchanged.
	 */
	public final void applyVehicleIcon(CheckBox checkBox, RouteType.TransitModeSet modes) {
		RouteType routeType = (RouteType)checkBox.getTag();
		if (!modes.contains(routeType))
			return;

		TransitVehicleStyleIcon icon = TransitVehicleIcons.INSTANCE.getIconFor(routeType);
		if (icon == null)
			return;

		Bitmap bitmap = io.minovo.mobile.App.getInstance().getCacheManager().getImage(icon, false, false);

		checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
			new BitmapDrawable(getContext().getResources(), bitmap),
			null,
			checkBox.getCompoundDrawablesRelative()[2],
			null
		);
	}

	public final void loadSettings() {
		RouteType.TransitModeSet transportModes = getBaseContext().getTransportModes();
		OptimizationMode distanceUnit = getBaseContext().getDistanceUnit();

		float walkReluctance = getBaseContext().getWalkReluctance();

		// Arguments are positional: isWalkAllowed fills the accessible parameter and isBikeAllowed
		// fills buyTicket.
		applyState(transportModes, distanceUnit, getBaseContext().getSortMode(), walkReluctance, getBaseContext().isWalkAllowed(), getBaseContext().isBikeAllowed());
	}

	/**
	 * distanceUnit and walkSpeed must be non-null, since switching on a null enum or reading
	 * walkSpeed.value throws NullPointerException.
	 */
	public final void applyState(
		RouteType.TransitModeSet transportModes,
		OptimizationMode distanceUnit,
		WalkSpeed walkSpeed,
		float walkReluctance,
		boolean accessible,
		boolean buyTicket) {
		this.modeCheckBoxes
				.stream()
				.forEach(c -> updateCheckBoxState(transportModes, c));

		// WALK together with BICYCLE selects rental bike, BICYCLE alone selects bike, and anything
		// else selects walk.
		if (transportModes.contains(RouteType.WALK) && transportModes.contains(RouteType.BICYCLE))
			this.binding.radioRentalbike.setChecked(true);
		else if (transportModes.contains(RouteType.BICYCLE))
			this.binding.radioBike.setChecked(true);
		else
			this.binding.radioWalk.setChecked(true);

		// A mode without a case, such as NONE, leaves all optimization radios as they were.
		switch (distanceUnit) {
			case WALK:
				binding.radioOptimizationLeastWalking.setChecked(true);
				break;
			case TRANSFERS:
				binding.radioOptimizationLeastTransfer.setChecked(true);
				break;
			case QUICK:
				binding.radioOptimizationBest.setChecked(true);
				break;
			default:
				break;
		}

		// These are exact float comparisons: only 1.0 selects fast and only 0.0 selects friendly,
		// while values such as 0.5 or -1 select balanced.
		if (walkReluctance == 1.0f)
			binding.radioBikeFast.setChecked(true);
		else if (walkReluctance == 0.0f)
			binding.radioBikeFriendly.setChecked(true);
		else
			binding.radioBikeBalanced.setChecked(true);

		// walkSpeed.value is used directly as the tab index, the same position saveSettings passes
		// to WalkSpeed.fromValue.
		binding.walkProfile.selectTab(binding.walkProfile.getTabAt(walkSpeed.value));
		binding.switchAccessible.setChecked(accessible);
		binding.switchBuyTicket.setChecked(buyTicket);
	}

	public final void updateVisibilities() {
		RouteType.TransitModeSet defaultTransport = MapConstants.defaultTransport;
		int availableModes = this.countAvailableModes(defaultTransport);

		// With at most one available default mode, the mode choice is hidden; e.g. defaults
		// offering only BUS give a count of 1, hide the container and leave checkbox visibilities
		// untouched.
		if (availableModes <= 1) {
			this.binding.vehicleTypeContainer.setVisibility(View.GONE);
		} else {
			this.binding.vehicleTypeContainer.setVisibility(View.VISIBLE);
			this.modeCheckBoxes
					.stream()
					.forEach(c -> updateCheckBoxVisibility(defaultTransport, c));
		}

		// These visibilities do not depend on state: the walk/bike group and the bike radio are
		// always shown, and the rental bike radio and trip settings container are always hidden.
		this.binding.modeWalkBike.setVisibility(View.VISIBLE);
		this.binding.radioRentalbike.setVisibility(View.GONE);
		this.binding.radioBike.setVisibility(View.VISIBLE);
		OptimizationMode searchMode = MapConstants.defaultSearchMode;

		// The optimization group hides only for NONE, so a null default still shows it, while
		// planOptimizationContainer below also needs a non-null default.
		boolean showOptimize = searchMode != OptimizationMode.NONE;
		this.binding.radioOptimizationGroup.setVisibility(showOptimize ? View.VISIBLE : View.GONE);

		this.binding.tripSettingsContainer.setVisibility(View.GONE);

		// The walking profile shows for walk or rental bike, plan optimization only for plain
		// walk, and bike optimization for bike or rental bike.
		boolean isWalk = this.binding.radioWalk.isChecked() || this.binding.radioRentalbike.isChecked();
		this.binding.walkProfileContainer.setVisibility(isWalk ? View.VISIBLE : View.GONE);

		boolean walkingOptimaze = this.binding.radioWalk.isChecked() && searchMode != null;
		this.binding.planOptimizationContainer.setVisibility(walkingOptimaze ? View.VISIBLE : View.GONE);

		boolean isBike = this.binding.radioBike.isChecked() || this.binding.radioRentalbike.isChecked();
		this.binding.bikeOptimizationContainer.setVisibility(isBike ? View.VISIBLE : View.GONE);
	}

	public final void applyVehicleIcons() {
		RouteType.TransitModeSet defaultTransport = MapConstants.defaultTransport;
		int availableModes = this.countAvailableModes(defaultTransport);

		// Uses the same at-most-one threshold as updateVisibilities, so icons are loaded only when
		// the mode checkboxes are shown.
		if (availableModes <= 1)
			return;

		this.modeCheckBoxes
			.stream()
			.forEach(c -> updateCheckBoxIcon(defaultTransport, c));
	}
}
