/*
 * Wraps a single list for parceling. writeToParcel writes q as field 1 between p and
 * finishObjectHeader, and CREATOR rebuilds the object from a Parcel.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;

import unnamed.CredentialInformationResponseCreator;
import unnamed.SafeParcelWriter;

public final class CredentialInformationResponse extends AbstractSafeParcelable {
    public ArrayList q;

    public static final Parcelable.Creator CREATOR = new CredentialInformationResponseCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from p has to reach finishObjectHeader after the list field has been written.
        int start = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.n(parcel, 1, q);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
