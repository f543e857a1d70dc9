package app.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Logger2;
import app.util.NetworkUtils;

import io.minovo.mobile.pdfmap.api.entities.MapEntity;
import io.minovo.mobile.pdfmap.api.responses.MapsResponse;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the downloaded PDF maps in files/pdfmaps, remembers which version of each was downloaded
 * and which is the newest the service listed, and opens a map in a PDF viewer. Download progress
 * is announced through local broadcasts (see getIntentFilter).
 */
public class PdfMapManager {
    private static final String TAG = "PdfMapManager";

    public static final String ACTION_DOWNLOAD_STARTED = "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_STARTED";
    public static final String ACTION_DOWNLOAD_FINISHED = "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_FINISHED";

    private static PdfMapManager instance;

    private final Context context;
    private final File mapsDir;
    private final SharedPreferences prefs;
    private final Set<String> downloading = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PdfMapManager(Context context) {
        this.context = context;
        this.mapsDir = new File(context.getFilesDir(), "pdfmaps");
        this.prefs = context.getSharedPreferences("pdf_maps", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PdfMapManager(context.getApplicationContext());
    }

    public static PdfMapManager getInstance() {
        return instance;
    }

    /**
     * Notes the newest version of every listed map; an error response changes nothing.
     */
    public void updateMaps(MapsResponse response) {
        if (response.error || response.items == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (MapEntity entity : response.items) {
            editor.putString("latest_" + entity.id, entity.modified);
        }
        editor.apply();
    }

    public boolean isDownloaded(String mapId) {
        return fileFor(mapId).exists();
    }

    public boolean isDownloading(String mapId) {
        return downloading.contains(mapId);
    }

    /**
     * True when the service has listed a newer version than the downloaded one.
     */
    public boolean isOutdated(String mapId) {
        String latest = prefs.getString("latest_" + mapId, null);
        return latest != null && !latest.equals(prefs.getString("downloaded_" + mapId, null));
    }

    /**
     * Downloads the map in the background, replacing an older copy only once the new one is
     * complete. A second request for a map already downloading is ignored.
     */
    public void download(MapEntity entity) {
        if (!downloading.add(entity.id)) {
            return;
        }
        broadcast(ACTION_DOWNLOAD_STARTED, entity.id, false);
        executor.execute(() -> {
            boolean success = false;
            try {
                mapsDir.mkdirs();
                NetworkUtils.downloadFile(entity.url, fileFor(entity.id));
                prefs.edit()
                        .putString("downloaded_" + entity.id, entity.modified)
                        .putString("latest_" + entity.id, entity.modified)
                        .apply();
                success = true;
            } catch (IOException e) {
                Logger2.warn(TAG, "Download of map " + entity.id + " failed", e);
            }
            downloading.remove(entity.id);
            broadcast(ACTION_DOWNLOAD_FINISHED, entity.id, success);
        });
    }

    /**
     * Hands the downloaded file to a PDF viewer through the app's FileProvider.
     */
    public void openMap(Activity activity, String mapId) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileFor(mapId));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "No app can open map " + mapId, e);
        }
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_STARTED);
        filter.addAction(ACTION_DOWNLOAD_FINISHED);
        return filter;
    }

    private File fileFor(String mapId) {
        return new File(mapsDir, mapId + ".pdf");
    }

    private void broadcast(String action, String mapId, boolean success) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                .putExtra("map_id", mapId)
                .putExtra("success", success));
    }
}
