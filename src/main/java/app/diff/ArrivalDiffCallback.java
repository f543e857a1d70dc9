package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;

/**
 * An arrival is the same item when it belongs to the same trip; its contents are the same when
 * the stop times are equal.
 */
public class ArrivalDiffCallback extends DiffUtil.Callback {
    public final List<TransitArrivalDepartureStopTime> oldList;
    public final List<TransitArrivalDepartureStopTime> newList;

    public ArrivalDiffCallback(List<TransitArrivalDepartureStopTime> oldList, List<TransitArrivalDepartureStopTime> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getTrip().getId().equals(newList.get(newItemPosition).getTrip().getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
