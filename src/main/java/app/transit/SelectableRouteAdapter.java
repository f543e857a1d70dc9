/*
 * Extends the stop route list so that routes whose IDs are in a selected set are drawn at full
 * opacity and all others at 60 percent. Labels are judged per route and icons per route group, and
 * the selection set is replaced through setRoutesWithSelection or setSelectedIds.
 */
package app.transit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.transit2.TransitRouteGroup;

import io.minovo.mobile.api.model.bkk.TransitRoute;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SelectableRouteAdapter extends StopRouteAdapter {
    /**
     * Stored and returned by reference, so changes made through getSelectedIds show up only when
     * rows are next bound.
     */
    public Set<String> selectedIds = new HashSet<>();

    public SelectableRouteAdapter(Context context, View.OnClickListener onClickListener, View.OnLongClickListener listener) {
        super(context, true, true, onClickListener, listener);
    }

    @Override
    public void bindRouteLabel(@NonNull TextView textView, @NonNull TransitRoute route) {
        super.bindRouteLabel(textView, route);

        textView.setAlpha(selectedIds.contains(route.getId()) ? 1f : 0.6f);
    }

    @Override
    public void bindRouteIcon(@NonNull ImageView imageView, @NonNull TransitRouteGroup routeGroup) {
        super.bindRouteIcon(imageView, routeGroup);

        boolean isSelected = false;
        // A group's icon counts as selected when any one of its routes is selected; an empty group
        // stays dimmed.
        for (TransitRoute route : routeGroup) {
            if (selectedIds.contains(route.getId())) {
                isSelected = true;
                break;
            }
        }
        imageView.setAlpha(isSelected ? 1f : 0.6f);
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public void setRoutesWithSelection(Collection<TransitRoute> routes, Set<String> selectedIds) {
        // Assigned before setRoutes so that rows bound for the new routes already see this
        // selection.
        this.selectedIds = selectedIds;
        super.setRoutes(routes);
    }

    public void setSelectedIds(Set<String> selectedIds) {
        this.selectedIds = selectedIds;
        this.notifyDataSetChanged();
    }
}
