package app.listener;

/** Rows were inserted into or moved within an adapter's list. */
public interface DataChangeListener {
    void onDataChanged();
}
