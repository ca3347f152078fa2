/*
 * Serializes a credential record into a Parcel in the safe-parcel layout as one string field and
 * four int fields, numbered 1 to 5. CREATOR is the Parcelable.Creator used to build instances back
 * from a Parcel.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.CredentialInformationCreator;
import unnamed.SafeParcelWriter;

public final class CredentialInformation extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator CREATOR = new CredentialInformationCreator();
    public String q;
    public int r;
    public int s;
    public int t;
    public int u;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The int returned by p is kept until the end and passed to finishObjectHeader, so every
        // field write has to happen between these two calls.
        int start = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.j(parcel, 1, q);
        // Each int field is a call to o with its field number and 4, followed at once by the raw
        // value. Both the order and the numbers 2 to 5 have to stay fixed.
        SafeParcelWriter.o(2, 4, parcel);
        parcel.writeInt(r);
        SafeParcelWriter.o(3, 4, parcel);
        parcel.writeInt(s);
        SafeParcelWriter.o(4, 4, parcel);
        parcel.writeInt(t);
        SafeParcelWriter.o(5, 4, parcel);
        parcel.writeInt(u);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
