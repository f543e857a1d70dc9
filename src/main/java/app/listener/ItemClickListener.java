package app.listener;

/** A row of a list was clicked, given by its adapter position. */
public interface ItemClickListener {
    void onItemClick(int position);
}
