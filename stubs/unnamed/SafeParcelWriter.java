/*
 * Stand-in for Play services' safe-parcel writer. An object or a variable-size field starts with
 * the header 0xFFFF0000 | id and a size that finishObjectHeader fills in; a fixed-size field's
 * header is (size << 16) | id. j writes a string field and n a list of parcelables (their count,
 * then each one); a null value writes no field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
    public static int p(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void o(int id, int size, Parcel parcel) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void j(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = p(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void n(Parcel parcel, int id, List<? extends Parcelable> list) {
        if (list == null) {
            return;
        }
        int start = p(parcel, id);
        parcel.writeInt(list.size());
        for (Parcelable item : list) {
            item.writeToParcel(parcel, 0);
        }
        finishObjectHeader(parcel, start);
    }
}
