package mapmodel;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Marker icons. The maps SDK's BitmapDescriptorFactory works only once the SDK is initialised, so
 * the icon is kept as a value (a drawable id or a bitmap) inside the BitmapDescriptor, and a real
 * map converts it with toSdk when the marker is added.
 */
public final class BitmapDescriptors {

    /**
     * The icon source held by a descriptor from this class.
     */
    public static final class Icon {
        @DrawableRes
        public final int resId;
        @Nullable
        public final Bitmap bitmap;

        Icon(int resId, Bitmap bitmap) {
            this.resId = resId;
            this.bitmap = bitmap;
        }
    }

    private BitmapDescriptors() {
    }

    public static BitmapDescriptor fromResource(@DrawableRes int resId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(new Icon(resId, null)));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(ObjectWrapper.wrap(new Icon(0, bitmap)));
    }

    /**
     * The icon a descriptor from this class holds, or null for any other descriptor.
     */
    @Nullable
    public static Icon iconOf(@Nullable BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        Object value = ObjectWrapper.unwrap(descriptor.zza());
        return value instanceof Icon ? (Icon) value : null;
    }

    /**
     * The SDK's own descriptor for a real map.
     */
    @Nullable
    public static BitmapDescriptor toSdk(@Nullable BitmapDescriptor descriptor) {
        Icon icon = iconOf(descriptor);
        if (icon == null) {
            return descriptor;
        }
        return icon.bitmap != null ? BitmapDescriptorFactory.fromBitmap(icon.bitmap) : BitmapDescriptorFactory.fromResource(icon.resId);
    }
}
