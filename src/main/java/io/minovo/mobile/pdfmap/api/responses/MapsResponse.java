package io.minovo.mobile.pdfmap.api.responses;

import io.minovo.mobile.pdfmap.api.entities.MapEntity;

import java.util.List;

/**
 * The maps list as the screens use it: items when the service answered, otherwise error set, with
 * the service's message when it gave one.
 */
public class MapsResponse {
    public final boolean error;
    public final String msg;
    public final List<MapEntity> items;

    public MapsResponse(boolean error, String msg, List<MapEntity> items) {
        this.error = error;
        this.msg = msg;
        this.items = items;
    }
}
