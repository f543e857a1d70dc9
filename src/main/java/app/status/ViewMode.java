package app.status;

/** Whether the sheet leaves the map in view or shows the list. */
public enum ViewMode {
    MAP, LIST
}
