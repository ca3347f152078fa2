/*
 * Rebuilds a CredentialInformationResponse from a parcel by walking its safe-parcel fields up to
 * the object's end offset, using CredentialInformationCreator's header helpers. Field 1 holds a
 * count followed by that many CredentialInformation objects, each read through
 * CredentialInformation.CREATOR; any other field id is skipped by jumping to its end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.CredentialInformation;
import com.google.android.gms.identitycredentials.CredentialInformationResponse;

import java.util.ArrayList;

/**
 * Reads a CredentialInformationResponse back from the safe-parcel layout: field 1 is its list of
 * CredentialInformation. Fields it does not know are skipped.
 */
public final class CredentialInformationResponseCreator
        implements Parcelable.Creator<CredentialInformationResponse> {
    @Override
    public CredentialInformationResponse createFromParcel(Parcel parcel) {
        CredentialInformationResponse response = new CredentialInformationResponse();
        int end = CredentialInformationCreator.readObjectEnd(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = CredentialInformationCreator.readSize(parcel, header);
            // next is fixed before reading so the position can be reset to the field's end
            // whatever the read consumed; a size of 40 read with the position at 8 continues at
            // 48.
            int next = parcel.dataPosition() + size;
            if ((header & 0xFFFF) == 1) {
                // A count of zero leaves q as an empty list rather than unset.
                int count = parcel.readInt();
                ArrayList<CredentialInformation> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add((CredentialInformation) CredentialInformation.CREATOR.createFromParcel(parcel));
                }
                response.q = list;
            }
            parcel.setDataPosition(next);
        }
        return response;
    }

    @Override
    public CredentialInformationResponse[] newArray(int size) {
        return new CredentialInformationResponse[size];
    }
}
