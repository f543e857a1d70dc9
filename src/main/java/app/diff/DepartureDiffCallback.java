package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import io.minovo.mobile.api.model.bkk.TransitDepartureGroup;

/**
 * A departure group is the same item when it has the same route and headsign; its contents are
 * the same when its stop times are equal.
 */
public class DepartureDiffCallback extends DiffUtil.Callback {
    public final List<TransitDepartureGroup> oldList;
    public final List<TransitDepartureGroup> newList;

    public DepartureDiffCallback(List<TransitDepartureGroup> oldList, List<TransitDepartureGroup> newList) {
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
        TransitDepartureGroup oldGroup = oldList.get(oldItemPosition);
        TransitDepartureGroup newGroup = newList.get(newItemPosition);
        return oldGroup.getRoute().getId().equals(newGroup.getRoute().getId())
                && oldGroup.getHeadsign().equals(newGroup.getHeadsign());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getStopTimes().equals(newList.get(newItemPosition).getStopTimes());
    }
}
