package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.CredentialInformation;

/**
 * Reads a CredentialInformation back from the safe-parcel layout: string field 1, int fields 2
 * to 5. Fields it does not know are skipped.
 */
public final class CredentialInformationCreator implements Parcelable.Creator<CredentialInformation> {
    /** Reads a header and returns the size that follows it. */
    public static int readSize(Parcel parcel, int header) {
        return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object header and returns where the object ends. */
    public static int readObjectEnd(Parcel parcel) {
        int size = readSize(parcel, parcel.readInt());
        return parcel.dataPosition() + size;
    }

    @Override
    public CredentialInformation createFromParcel(Parcel parcel) {
        CredentialInformation info = new CredentialInformation();
        int end = readObjectEnd(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = readSize(parcel, header);
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 1:
                    info.q = parcel.readString();
                    break;
                case 2:
                    info.r = parcel.readInt();
                    break;
                case 3:
                    info.s = parcel.readInt();
                    break;
                case 4:
                    info.t = parcel.readInt();
                    break;
                case 5:
                    info.u = parcel.readInt();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(next);
        }
        return info;
    }

    @Override
    public CredentialInformation[] newArray(int size) {
        return new CredentialInformation[size];
    }
}
