/*
 * Shows a list of labelled checkboxes whose checked states live in a caller-supplied array,
 * indexed by the same position as the labels. Every checkbox reports changes to one shared
 * listener, and the adapter itself writes to the array only in clearChecks.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RowCheckboxBinding;

import java.util.Arrays;
import java.util.List;

public class CheckboxListAdapter extends RecyclerView.Adapter<CheckboxListAdapter.CheckboxViewHolder> {

    public final List<String> labels;
    /**
     * Parallel to labels: it must hold at least labels.size() entries, and none may be null,
     * because binding unboxes them.
     */
    public final Boolean[] checkedStates;
    public final CompoundButton.OnCheckedChangeListener listener;

    public CheckboxListAdapter(@NonNull List<String> labels,
                               @NonNull Boolean[] checkedStates,
                               @NonNull CompoundButton.OnCheckedChangeListener listener) {

        this.labels = labels;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return labels.size(); }

    /**
     * Resets every state to false and rebinds all rows, so the visible checkboxes show the cleared
     * state.
     */
    public void clearChecks() {
        Arrays.fill(checkedStates, false);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckboxViewHolder holder, int position) {
        RowCheckboxBinding binding = holder.getBinding();
        CheckBox checkBox = binding.checkbox;
        checkBox.setText(labels.get(position));
        checkBox.setChecked(checkedStates[position]);
        // The same listener serves every row, so the button passed to it is the only sign of which
        // row changed.
        checkBox.setOnCheckedChangeListener(listener);
    }

    @NonNull
    @Override
    public CheckboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowCheckboxBinding binding = RowCheckboxBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new CheckboxViewHolder(binding);
    }

    public static class CheckboxViewHolder extends RecyclerView.ViewHolder {

        public final RowCheckboxBinding binding;
        public CheckboxViewHolder(@NonNull RowCheckboxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RowCheckboxBinding getBinding() {
            return binding;
        }
    }
}
