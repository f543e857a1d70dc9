package app.util;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Parcel writing for types Parcel has no method for; null is written and read back as null. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeUuid(Parcel out, UUID uuid) {
        out.writeString(uuid == null ? null : uuid.toString());
    }

    public static UUID readUuid(Parcel in) {
        String value = in.readString();
        return value == null ? null : UUID.fromString(value);
    }

    public static void writeStringSet(Parcel out, Set<String> set) {
        out.writeStringList(set == null ? null : new ArrayList<>(set));
    }

    public static Set<String> readStringSet(Parcel in) {
        List<String> list = in.createStringArrayList();
        return list == null ? null : new HashSet<>(list);
    }
}
