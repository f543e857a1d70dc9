/*
 * Holds references to the controls of the trip-plan settings screen, whose root is a
 * NestedScrollView: two buttons, nine mode checkboxes, nine radio buttons, a radio group, two
 * switches, a tab layout and eight containers. inflate creates the screen from
 * fragment_trip_plan_settings and passes the root to bind. bind finds thirty-two required children
 * by id, in alphabetical order of id name, then either builds the binding or throws with the name
 * of the first missing id. The class itself reads and changes no control state; it only stores
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

/**
 * ViewBinding экрана настроек планирования маршрута.
 */
public final class TripPlanSettingsBinding implements ViewBinding {
    /**
     * The scrolling root; bind obtains it by casting the view it receives, so the layout's outer
     * element must be a NestedScrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final LinearLayout accessibleContainer;

    @NonNull
    public final MaterialCardView bikeOptimizationContainer;

    @NonNull
    public final MaterialButton btnReset;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final LinearLayout buyTicketContainer;

    /**
     * One of nine checkbox fields, from checkboxModeBus to checkboxModeTrolleyBus, each found by
     * its own id; this class sets no checked state on any of them.
     */
    @NonNull
    public final AppCompatCheckBox checkboxModeBus;

    @NonNull
    public final AppCompatCheckBox checkboxModeCoach;

    @NonNull
    public final AppCompatCheckBox checkboxModeFerry;

    @NonNull
    public final AppCompatCheckBox checkboxModeLocal;

    @NonNull
    public final AppCompatCheckBox checkboxModeRail;

    @NonNull
    public final AppCompatCheckBox checkboxModeSuburban;

    @NonNull
    public final AppCompatCheckBox checkboxModeSubway;

    @NonNull
    public final AppCompatCheckBox checkboxModeTram;

    @NonNull
    public final AppCompatCheckBox checkboxModeTrolleyBus;

    @NonNull
    public final MaterialCardView modeWalkBike;

    @NonNull
    public final MaterialCardView planOptimizationContainer;

    @NonNull
    public final MaterialRadioButton radioBike;

    @NonNull
    public final MaterialRadioButton radioBikeBalanced;

    @NonNull
    public final MaterialRadioButton radioBikeFast;

    @NonNull
    public final MaterialRadioButton radioBikeFriendly;

    @NonNull
    public final MaterialRadioButton radioOptimizationBest;

    /**
     * The group is looked up by its own id just like each radio button; this class creates no link
     * between the group and any button.
     */
    @NonNull
    public final RadioGroup radioOptimizationGroup;

    @NonNull
    public final MaterialRadioButton radioOptimizationLeastTransfer;

    @NonNull
    public final MaterialRadioButton radioOptimizationLeastWalking;

    @NonNull
    public final MaterialRadioButton radioRentalbike;

    @NonNull
    public final MaterialRadioButton radioWalk;

    @NonNull
    public final SwitchMaterial switchAccessible;

    @NonNull
    public final SwitchMaterial switchBuyTicket;

    @NonNull
    public final CardComponentWithHeader tripSettingsContainer;

    @NonNull
    public final CardComponentWithHeader vehicleTypeContainer;

    /**
     * Only the TabLayout itself is bound; none of its tabs is looked up or stored here.
     */
    @NonNull
    public final TabLayout walkProfile;

    @NonNull
    public final MaterialCardView walkProfileContainer;

    /**
     * Takes thirty-three parameters, the root first and then the children in the same alphabetical
     * order bind uses. Many share a type, nine AppCompatCheckBox and nine MaterialRadioButton, so
     * swapping two arguments still compiles; direct callers must keep this order.
     */
    public TripPlanSettingsBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout accessibleContainer,
            @NonNull MaterialCardView bikeOptimizationContainer, @NonNull MaterialButton btnReset,
            @NonNull MaterialButton btnSave, @NonNull LinearLayout buyTicketContainer,
            @NonNull AppCompatCheckBox checkboxModeBus,
            @NonNull AppCompatCheckBox checkboxModeCoach,
            @NonNull AppCompatCheckBox checkboxModeFerry,
            @NonNull AppCompatCheckBox checkboxModeLocal,
            @NonNull AppCompatCheckBox checkboxModeRail,
            @NonNull AppCompatCheckBox checkboxModeSuburban,
            @NonNull AppCompatCheckBox checkboxModeSubway,
            @NonNull AppCompatCheckBox checkboxModeTram,
            @NonNull AppCompatCheckBox checkboxModeTrolleyBus, @NonNull MaterialCardView modeWalkBike,
            @NonNull MaterialCardView planOptimizationContainer,
            @NonNull MaterialRadioButton radioBike,
            @NonNull MaterialRadioButton radioBikeBalanced,
            @NonNull MaterialRadioButton radioBikeFast,
            @NonNull MaterialRadioButton radioBikeFriendly,
            @NonNull MaterialRadioButton radioOptimizationBest,
            @NonNull RadioGroup radioOptimizationGroup,
            @NonNull MaterialRadioButton radioOptimizationLeastTransfer,
            @NonNull MaterialRadioButton radioOptimizationLeastWalking,
            @NonNull MaterialRadioButton radioRentalbike, @NonNull MaterialRadioButton radioWalk,
            @NonNull SwitchMaterial switchAccessible, @NonNull SwitchMaterial switchBuyTicket,
            @NonNull CardComponentWithHeader tripSettingsContainer,
            @NonNull CardComponentWithHeader vehicleTypeContainer, @NonNull TabLayout walkProfile,
            @NonNull MaterialCardView walkProfileContainer) {
        // Each assignment copies a reference as passed; no view is checked, configured or given a
        // listener here.
        this.rootView = rootView;
        this.accessibleContainer = accessibleContainer;
        this.bikeOptimizationContainer = bikeOptimizationContainer;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.buyTicketContainer = buyTicketContainer;
        this.checkboxModeBus = checkboxModeBus;
        this.checkboxModeCoach = checkboxModeCoach;
        this.checkboxModeFerry = checkboxModeFerry;
        this.checkboxModeLocal = checkboxModeLocal;
        this.checkboxModeRail = checkboxModeRail;
        this.checkboxModeSuburban = checkboxModeSuburban;
        this.checkboxModeSubway = checkboxModeSubway;
        this.checkboxModeTram = checkboxModeTram;
        this.checkboxModeTrolleyBus = checkboxModeTrolleyBus;
        this.modeWalkBike = modeWalkBike;
        this.planOptimizationContainer = planOptimizationContainer;
        this.radioBike = radioBike;
        this.radioBikeBalanced = radioBikeBalanced;
        this.radioBikeFast = radioBikeFast;
        this.radioBikeFriendly = radioBikeFriendly;
        this.radioOptimizationBest = radioOptimizationBest;
        this.radioOptimizationGroup = radioOptimizationGroup;
        this.radioOptimizationLeastTransfer = radioOptimizationLeastTransfer;
        this.radioOptimizationLeastWalking = radioOptimizationLeastWalking;
        this.radioRentalbike = radioRentalbike;
        this.radioWalk = radioWalk;
        this.switchAccessible = switchAccessible;
        this.switchBuyTicket = switchBuyTicket;
        this.tripSettingsContainer = tripSettingsContainer;
        this.vehicleTypeContainer = vehicleTypeContainer;
        this.walkProfile = walkProfile;
        this.walkProfileContainer = walkProfileContainer;
    }

    /**
     * Returns the stored NestedScrollView, narrowing the ViewBinding return type so callers need
     * no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TripPlanSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and attachToRoot false gives the root layout params derived from
        // parent without adding it; the add, when wanted, is done once below.
        View root = inflater.inflate(R.layout.fragment_trip_plan_settings, parent, false);
        // Adding before bind means that if an id is missing, the exception is thrown after the
        // view is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripPlanSettingsBinding bind(@NonNull View rootView) {
        // id records the identifier being looked up at each step, so after a break it names the
        // view that was not found.
        int id;
        // Every failed lookup breaks out of this block to the shared error path after it; the
        // block ends in a return, so the code after it runs only through a break.
        missingId: {
            // With thirty-two checks in a fixed order, only the first missing id is reported: if
            // btn_save and walk_profile were both absent, the message would name btn_save, and
            // walk_profile would surface only once btn_save is found.
            id = R.id.accessible_container;
            // The result is typed by the variable it is assigned to; if the found view is of
            // another class, the assignment throws ClassCastException rather than the lookup
            // returning null.
            LinearLayout accessibleContainer = ViewBindings.findChildViewById(rootView, id);
            if (accessibleContainer == null) {
                break missingId;
            }

            id = R.id.bike_optimization_container;
            MaterialCardView bikeOptimizationContainer = ViewBindings.findChildViewById(rootView, id);
            if (bikeOptimizationContainer == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_save;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.buy_ticket_container;
            LinearLayout buyTicketContainer = ViewBindings.findChildViewById(rootView, id);
            if (buyTicketContainer == null) {
                break missingId;
            }

            // The nine mode checkboxes are looked up one at a time in alphabetical order, bus
            // through trolley_bus; any absent one stops the whole bind.
            id = R.id.checkbox_mode_bus;
            AppCompatCheckBox checkboxModeBus = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeBus == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_coach;
            AppCompatCheckBox checkboxModeCoach = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeCoach == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_ferry;
            AppCompatCheckBox checkboxModeFerry = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeFerry == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_local;
            AppCompatCheckBox checkboxModeLocal = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeLocal == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_rail;
            AppCompatCheckBox checkboxModeRail = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeRail == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_suburban;
            AppCompatCheckBox checkboxModeSuburban = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeSuburban == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_subway;
            AppCompatCheckBox checkboxModeSubway = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeSubway == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_tram;
            AppCompatCheckBox checkboxModeTram = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeTram == null) {
                break missingId;
            }

            id = R.id.checkbox_mode_trolley_bus;
            AppCompatCheckBox checkboxModeTrolleyBus = ViewBindings.findChildViewById(rootView, id);
            if (checkboxModeTrolleyBus == null) {
                break missingId;
            }

            id = R.id.mode_walk_bike;
            MaterialCardView modeWalkBike = ViewBindings.findChildViewById(rootView, id);
            if (modeWalkBike == null) {
                break missingId;
            }

            id = R.id.plan_optimization_container;
            MaterialCardView planOptimizationContainer = ViewBindings.findChildViewById(rootView, id);
            if (planOptimizationContainer == null) {
                break missingId;
            }

            // Order is by full id name, so radio_bike is checked before radio_bike_balanced,
            // radio_bike_fast and radio_bike_friendly, and those before radio_optimization_best.
            id = R.id.radio_bike;
            MaterialRadioButton radioBike = ViewBindings.findChildViewById(rootView, id);
            if (radioBike == null) {
                break missingId;
            }

            id = R.id.radio_bike_balanced;
            MaterialRadioButton radioBikeBalanced = ViewBindings.findChildViewById(rootView, id);
            if (radioBikeBalanced == null) {
                break missingId;
            }

            id = R.id.radio_bike_fast;
            MaterialRadioButton radioBikeFast = ViewBindings.findChildViewById(rootView, id);
            if (radioBikeFast == null) {
                break missingId;
            }

            id = R.id.radio_bike_friendly;
            MaterialRadioButton radioBikeFriendly = ViewBindings.findChildViewById(rootView, id);
            if (radioBikeFriendly == null) {
                break missingId;
            }

            id = R.id.radio_optimization_best;
            MaterialRadioButton radioOptimizationBest = ViewBindings.findChildViewById(rootView, id);
            if (radioOptimizationBest == null) {
                break missingId;
            }

            // radio_optimization_group sorts between radio_optimization_best and
            // radio_optimization_least_transfer, so the group is checked between those two
            // buttons.
            id = R.id.radio_optimization_group;
            RadioGroup radioOptimizationGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioOptimizationGroup == null) {
                break missingId;
            }

            id = R.id.radio_optimization_least_transfer;
            MaterialRadioButton radioOptimizationLeastTransfer = ViewBindings.findChildViewById(rootView, id);
            if (radioOptimizationLeastTransfer == null) {
                break missingId;
            }

            id = R.id.radio_optimization_least_walking;
            MaterialRadioButton radioOptimizationLeastWalking = ViewBindings.findChildViewById(rootView, id);
            if (radioOptimizationLeastWalking == null) {
                break missingId;
            }

            id = R.id.radio_rentalbike;
            MaterialRadioButton radioRentalbike = ViewBindings.findChildViewById(rootView, id);
            if (radioRentalbike == null) {
                break missingId;
            }

            id = R.id.radio_walk;
            MaterialRadioButton radioWalk = ViewBindings.findChildViewById(rootView, id);
            if (radioWalk == null) {
                break missingId;
            }

            id = R.id.switch_accessible;
            SwitchMaterial switchAccessible = ViewBindings.findChildViewById(rootView, id);
            if (switchAccessible == null) {
                break missingId;
            }

            id = R.id.switch_buy_ticket;
            SwitchMaterial switchBuyTicket = ViewBindings.findChildViewById(rootView, id);
            if (switchBuyTicket == null) {
                break missingId;
            }

            // Both CardComponentWithHeader containers must match that class exactly or a subclass
            // of it, or the assignment fails with ClassCastException.
            id = R.id.trip_settings_container;
            CardComponentWithHeader tripSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tripSettingsContainer == null) {
                break missingId;
            }

            id = R.id.vehicle_type_container;
            CardComponentWithHeader vehicleTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleTypeContainer == null) {
                break missingId;
            }

            id = R.id.walk_profile;
            TabLayout walkProfile = ViewBindings.findChildViewById(rootView, id);
            if (walkProfile == null) {
                break missingId;
            }

            // The last lookup; only when it succeeds does control reach the constructor call.
            id = R.id.walk_profile_container;
            MaterialCardView walkProfileContainer = ViewBindings.findChildViewById(rootView, id);
            if (walkProfileContainer == null) {
                break missingId;
            }

            // Reached only when all thirty-two lookups returned non-null; the cast of the root
            // throws ClassCastException if it is not a NestedScrollView, a case no lookup above
            // tests.
            return new TripPlanSettingsBinding((NestedScrollView) rootView, accessibleContainer,
                    bikeOptimizationContainer, btnReset, btnSave, buyTicketContainer, checkboxModeBus,
                    checkboxModeCoach, checkboxModeFerry, checkboxModeLocal, checkboxModeRail,
                    checkboxModeSuburban, checkboxModeSubway, checkboxModeTram, checkboxModeTrolleyBus,
                    modeWalkBike, planOptimizationContainer, radioBike, radioBikeBalanced, radioBikeFast,
                    radioBikeFriendly, radioOptimizationBest, radioOptimizationGroup,
                    radioOptimizationLeastTransfer, radioOptimizationLeastWalking, radioRentalbike,
                    radioWalk, switchAccessible, switchBuyTicket, tripSettingsContainer,
                    vehicleTypeContainer, walkProfile, walkProfileContainer);
        }
        // Converts the missing id into its resource name, of the form package:id/btn_save for the
        // save button, so the message identifies the layout entry; an id unknown to these
        // resources makes this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing upholds the rule that bind either returns a binding with every field non-null
        // or returns nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
