/*
 * Keeps decoded bitmaps in one process-wide LRU cache whose budget and entry sizes are both
 * counted in kilobytes. init creates the single instance and getInstance reads it; put and clear
 * lock on the cache object.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {
    public static BitmapCache instance;

    public static class SizedBitmapCache extends LruCache<String, Bitmap> {

        public SizedBitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            // Integer division rounds down, so a 1000-byte bitmap counts as 0 KB.
            return value.getByteCount() / 1024;
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }

    public final int maxMemoryKb = (int) Runtime.getRuntime().maxMemory() / 1024;
    /**
     * One eighth of the heap limit; a 256 MB heap gives 262144 KB and a 32768 KB cache.
     */
    public final int cacheSizeKb = this.maxMemoryKb / 8;
    public final LruCache<String, Bitmap> bitmaps = new SizedBitmapCache(cacheSizeKb);

    public BitmapCache(Context context) {

    }

    /**
     * A second call throws, and getInstance returns null until this has run.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("BitmapManager must be created only once");
        }

        instance = new BitmapCache(context);
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    /**
     * The first bitmap stored under a key is kept; later puts with that key are ignored.
     */
    public void put(String key, Bitmap bmp) {
        synchronized (bitmaps) {
            if (bitmaps.get(key) == null) {
                bitmaps.put(key, bmp);
            }
        }
    }

    public void clear() {
        synchronized (bitmaps) {
            bitmaps.evictAll();
        }
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }
}
