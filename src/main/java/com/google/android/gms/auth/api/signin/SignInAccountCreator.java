/*
 * Parcelable creator that rebuilds a GoogleSignInAccount from SafeParcel data.
 * validateObjectHeader gives the end offset of the object. The loop then reads one field header at
 * a time and sends it to the matching typed reader, skipping unknown ids. A field that is absent
 * keeps its default of null or 0. ensureAtEnd then checks that reading stopped exactly at the end
 * offset.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        long expiration = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. The char
            // literals are ids 8, 9, 10 and 12, so a header with id 10 reads the Scope list.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\b':
                    expiration = SafeParcelReader.readLong(parcel, header);
                    break;
                case '\t':
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\n':
                    arrayList = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                case '\f':
                    str8 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow the field ids in order, 1 through 12.
        return new GoogleSignInAccount(versionCode, str, str2, str3, str4, uri, str5, expiration, str6, arrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as GoogleSignInAccount so that arrays built by the Parcel hold the right element
        // type.
        return new GoogleSignInAccount[size];
    }
}
