/*
 * Robolectric round-trip tests for the credential parcels. A response holding a list of
 * credentials is written and read back. A hand-built parcel then checks how reading treats entries
 * it does not assign and where reading stops.
 */
package com.tornebex;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.identitycredentials.CredentialInformation;
import com.google.android.gms.identitycredentials.CredentialInformationResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SafeParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class CredentialParcelsTest {
    /**
     * Each of r, s, t and u gets its own value counted up from first, so a swap between any two of
     * them fails. The second credential starts at -70000, giving -70000 to -69997, which also
     * covers negative values.
     */
    static CredentialInformation credential(String name, int first) {
        CredentialInformation info = new CredentialInformation();
        info.q = name;
        info.r = first;
        info.s = first + 1;
        info.t = first + 2;
        info.u = first + 3;
        return info;
    }

    static void assertSameCredential(CredentialInformation expected, Object actual) {
        CredentialInformation info = (CredentialInformation) actual;
        assertEquals(expected.q, info.q);
        assertEquals(expected.r, info.r);
        assertEquals(expected.s, info.s);
        assertEquals(expected.t, info.t);
        assertEquals(expected.u, info.u);
    }

    @Test
    public void responseWithTwoCredentialsRoundTrips() {
        CredentialInformationResponse response = new CredentialInformationResponse();
        response.q = new ArrayList();
        response.q.add(credential("ann@example.com", 1));
        response.q.add(credential("bob@example.com", -70000));
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Reading must consume exactly the bytes that were written, neither stopping short nor
        // running past them.
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        CredentialInformationResponse read =
                (CredentialInformationResponse) CredentialInformationResponse.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(2, read.q.size());
        assertSameCredential((CredentialInformation) response.q.get(0), read.q.get(0));
        assertSameCredential((CredentialInformation) response.q.get(1), read.q.get(1));
    }

    @Test
    public void unknownFieldsAreSkippedAndTheObjectEndsWhereItsHeaderSays() {
        Parcel parcel = Parcel.obtain();
        // The object is closed by finishObjectHeader before the 7 is written, so the 7 lies
        // outside it.
        int start = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.o(9, 8, parcel);
        parcel.writeLong(-1L);
        SafeParcelWriter.j(parcel, 1, "kept");
        SafeParcelWriter.o(5, 4, parcel);
        parcel.writeInt(42);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        // Only q and u are filled: q gets "kept" and u gets 42, while r stays 0, so the entry
        // carrying the long is passed over rather than read into a field.
        CredentialInformation info = (CredentialInformation) CredentialInformation.CREATOR.createFromParcel(parcel);
        assertEquals("kept", info.q);
        assertEquals(0, info.r);
        assertEquals(42, info.u);
        // The 7 must be the next int read, so reading ends exactly where the object's end was set,
        // not later.
        assertEquals(7, parcel.readInt());
    }
}
