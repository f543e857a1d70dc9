/*
 * Checkbox dialog for choosing a subset of string options. checkedState mirrors the checkboxes by
 * option index, and initialCheckedState keeps the starting selection. Clear is enabled while any
 * box is checked, and Apply is enabled only while the selection differs from the start. Apply
 * hands the checked options to the listener in option order and dismisses; Cancel cancels without
 * calling it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.transit.CheckboxListAdapter;

import app.ui.binding.ScheduleFilterDialogBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@SuppressLint("NonConstantResourceId")
public class MultiChoiceDialog extends FullWidthDialogFragment {
    public ScheduleFilterDialogBinding binding;
    public List<String> options;
    public Boolean[] checkedState;
    public Boolean[] initialCheckedState;
    public List<String> selectedValues;
    public SelectionListener listener;

    @NonNull
    public static MultiChoiceDialog newInstance(@NonNull List<String> values, @NonNull List<String> selectedValues, @NonNull SelectionListener listener) {
        MultiChoiceDialog dialog = new MultiChoiceDialog();

        dialog.setOptions(values);
        dialog.setSelectedValues(selectedValues);
        dialog.setListener(listener);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog gets its options and selection back from the saved
        // state.
        if (savedInstanceState != null) {
            options = savedInstanceState.getStringArrayList("options");
            selectedValues = savedInstanceState.getStringArrayList("selectedValues");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Copies into ArrayList because the bundle takes ArrayList and the fields may hold any
        // List.
        outState.putStringArrayList("options", new ArrayList<>(options));
        outState.putStringArrayList("selectedValues", new ArrayList<>(selectedValues));
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog createDialog(@Nullable Bundle savedInstanceState) {
        // Must run before the adapter is built, because the adapter receives checkedState.
        initCheckedState();

        Dialog dialog = new Dialog(getContext());

        binding = ScheduleFilterDialogBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();

        dialog.setContentView(view);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());

        binding.list.setLayoutManager(lm);

        CheckboxListAdapter adapter = new CheckboxListAdapter(options, checkedState, this::onOptionChecked);

        binding.list.setAdapter(adapter);

        binding.btnCancel.setOnClickListener(v -> dialog.cancel());

        binding.btnClear.setOnClickListener(v -> adapter.clearChecks());

        binding.btnApply.setOnClickListener(this::confirmSelection);

        // Sets both buttons for the starting state; Apply starts disabled because nothing has
        // changed yet.
        binding.btnClear.setEnabled(hasAnyChecked());
        updateConfirmEnabled();

        return dialog;
    }

    private void onOptionChecked(CompoundButton cb, boolean isChecked) {
        // The checkbox label is mapped back to its option index, so labels must equal the option
        // strings; with duplicate options the first match is updated.
        int opIndex = options.indexOf(cb.getText().toString());

        checkedState[opIndex] = isChecked;

        binding.btnClear.setEnabled(hasAnyChecked());
        updateConfirmEnabled();
    }

    private void confirmSelection(View v) {
        listener.onSelected(getSelectedOptions());

        dismiss();
    }

    public final boolean hasAnyChecked() {
        // Stops at the first TRUE; every entry is non-null because initCheckedState fills the
        // array.
        return Arrays.stream(checkedState)
                .filter(MultiChoiceDialog::isTrue)
                .findFirst()
                .isPresent();
    }

    public static boolean isTrue(Boolean b) {
        return b;
    }

    public final List<String> getSelectedOptions() {
        // Walks indexes in order, so the result follows the options list, not the order of
        // selectedValues.
        return IntStream.range(0, options.size())
                .filter(this::isChecked)
                .mapToObj(this::optionAt)
                .collect(Collectors.toList());
    }

    /**
     * Example: options [A, B, C] with selected [C, A] gives [TRUE, FALSE, TRUE]; values not among
     * the options are ignored. checkedState starts as a separate copy so the two arrays can later
     * be compared.
     */
    public final void initCheckedState() {
        initialCheckedState = new Boolean[options.size()];

        Arrays.fill(initialCheckedState, Boolean.FALSE);

        for (int index = 0; index < options.size(); ++index) {
            if (selectedValues.contains(options.get(index))) {
                initialCheckedState[index] = Boolean.TRUE;
            }
        }

        // clone makes a shallow copy, which is enough since Boolean values are immutable.
        checkedState = initialCheckedState.clone();
    }

    private boolean isChecked(int index) {
        return checkedState[index];
    }

    private String optionAt(int index) {
        return options.get(index);
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    // The apply button is enabled only when the selection differs from the initial one.
    public final void updateConfirmEnabled() {
        // Arrays.equals compares element by element. In the example, unchecking C gives [TRUE,
        // FALSE, FALSE], which differs, so Apply is enabled; checking C again restores equality
        // and disables it.
        boolean enabled = !Arrays.equals(checkedState, initialCheckedState);

        binding.btnApply.setEnabled(enabled);
    }

    public void setSelectedValues(List<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    /**
     * Receives the checked options when Apply is pressed.
     */
    public interface SelectionListener {
        void onSelected(@NonNull List<String> value);
    }
}
