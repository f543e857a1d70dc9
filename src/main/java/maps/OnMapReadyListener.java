package maps;

/**
 * Receives the map once it is ready.
 */
public interface OnMapReadyListener {
    void onMapReady(MapHandle map);
}
