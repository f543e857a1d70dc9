package app.ui.listener;

/** An item of a list was clicked, given by the item itself. */
public interface ItemClickListener2<T> {
    void onItemClicked(T item);
}
