/*
 * Shows a dialog with one checkbox per map layer and reports the chosen layers to the parent
 * fragment manager. newInstance turns the offered set into an array. That array's order fixes the
 * index shared by the selected flags and the name list. createDialog builds the flags from
 * selectedLayers, and each toggle writes into them. Pressing OK copies the flags back into
 * selectedLayers and posts a copy under the result key "mapLayersDialog". Both the layers and the
 * selection survive recreation as arrays of enum ordinals in the saved state.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.DialogLayersBinding;
import app.map.layer.MapLayer;
import app.transit.CheckboxListAdapter;
import app.util.DateGeoUtils;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

public class LayerPickerDialog extends FullWidthDialogFragment {
    /**
     * Layers that are switched on; updateSelectedLayers changes this set in place, so the set
     * handed to the constructor is changed as well.
     */
    public EnumSet<MapLayer> selectedLayers;
    public MapLayer[] layers;
    /**
     * Checkbox state, aligned with layers by index; it stays null until initSelection runs.
     */
    public Boolean[] selected;

    /**
     * Fragments need a public no-argument constructor; after recreation the fields are refilled in
     * onCreate.
     */
    public LayerPickerDialog() {
    }

    public LayerPickerDialog(final MapLayer[] layers, final EnumSet<MapLayer> selectedLayers) {
        this.layers = layers;
        this.selectedLayers = selectedLayers;
    }

    /**
     * The array follows the EnumSet's iteration order, which is enum declaration order, so a given
     * set always yields the same positions.
     */
    public static MapLayer[] toLayerArray(EnumSet<MapLayer> layers) {
        final MapLayer[] layerArray = new MapLayer[layers.size()];
        layers.toArray(layerArray);
        return layerArray;
    }

    private String getLayerName(MapLayer layer) {
        return getString(layer.binding);
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onApplyClick(final View v) {
        saveAndDismiss();
    }

    private void onLayerToggled(final List<String> names, final CompoundButton view, final boolean checked) {
        // The row is found by matching the checkbox label against the name list, so when two
        // layers share a display name the first one's position is used.
        final int pos = names.indexOf(view.getText().toString());
        selected[pos] = checked;
    }

    public static LayerPickerDialog newInstance(final EnumSet<MapLayer> layers, final EnumSet<MapLayer> selectedLayers) {
        final MapLayer[] layerArray = toLayerArray(layers);

        return new LayerPickerDialog(layerArray, selectedLayers);
    }

    @Override
    public Dialog createDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());
        final DialogLayersBinding binding = DialogLayersBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Cancel closes the dialog without changing selectedLayers or posting a result.
        binding.btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        binding.btnOk.setOnClickListener(v -> onApplyClick(v));

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The flags must exist before the adapter is built, because the adapter is handed this
        // array.
        initSelection();
        final List<String> names = getLayerNames();

        binding.list.setAdapter(new CheckboxListAdapter(names, selected,
                (buttonView, isChecked) -> onLayerToggled(names, buttonView, isChecked)));

        return dialog;
    }

    /**
     * Example: layers [A, B, C] with selectedLayers {B} gives selected [false, true, false].
     */
    public final void initSelection() {
        selected = new Boolean[layers.length];
        for (int i=0; i<layers.length; i++) {
            selected[i] = selectedLayers.contains(layers[i]);
        }
    }

    @NonNull
    public final List<String> getLayerNames() {
        return Arrays.stream(layers).map(this::getLayerName).collect(Collectors.toList());
    }

    public final void saveAndDismiss() {
        dismiss();
        updateSelectedLayers();
        final Bundle result = new Bundle();
        // A copy is posted, so later edits to selectedLayers do not reach the result bundle;
        // copying an EnumSet works even when it is empty.
        result.putSerializable("layers", EnumSet.copyOf(selectedLayers));
        getParentFragmentManager().setFragmentResult("mapLayersDialog", result);
    }

    /**
     * Only layers in the array are written, so any member of selectedLayers that was not offered
     * in the dialog keeps its state.
     */
    public final void updateSelectedLayers() {
        for (int i = 0; i < layers.length; i++) {
            if (selected[i]) {
                selectedLayers.add(layers[i]);
            }
            else {
                selectedLayers.remove(layers[i]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Ordinals are mapped back to constants through MapLayer.values(), e.g. ordinal 2
            // becomes the third declared MapLayer.
            selectedLayers = DateGeoUtils.ordinalsToEnumSet(savedInstanceState.getIntArray("layers"), MapLayer.class, MapLayer.values());
            final MapLayer[] values = MapLayer.values();
            layers = Arrays.stream(savedInstanceState.getIntArray("layerArray")).mapToObj(i -> values[i]).toArray(MapLayer[]::new);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putIntArray("layers", DateGeoUtils.enumToOrdinals(selectedLayers));
        // Ordinals are stored in array order, so the restored layers array and the names built
        // from it keep the same positions.
        outState.putIntArray("layerArray", Arrays.stream(layers).mapToInt(Enum::ordinal).toArray());
        super.onSaveInstanceState(outState);
    }
}
