package c.e.a.a.a.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import c.e.a.a.c.b.p;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p.b(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        Uri uri = null;
        String fifthString = null;
        String sixthString = null;
        long longValue = 0;
        ArrayList scopes = null;
        String seventhString = null;
        String eighthString = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    intValue = p.f(parcel, header);
                    break;
                case 2:
                    firstString = p.b(parcel, header);
                    break;
                case 3:
                    secondString = p.b(parcel, header);
                    break;
                case 4:
                    thirdString = p.b(parcel, header);
                    break;
                case 5:
                    fourthString = p.b(parcel, header);
                    break;
                case 6:
                    uri = p.a(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    fifthString = p.b(parcel, header);
                    break;
                case 8:
                    p.b(parcel, header, 8);
                    longValue = parcel.readLong();
                    break;
                case 9:
                    sixthString = p.b(parcel, header);
                    break;
                case 10:
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    int size = p.g(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        scopes = null;
                        break;
                    } else {
                        scopes = parcel.createTypedArrayList(creator);
                        parcel.setDataPosition(size + dataPosition);
                        break;
                    }
                case 11:
                    seventhString = p.b(parcel, header);
                    break;
                case 12:
                    eighthString = p.b(parcel, header);
                    break;
                default:
                    p.h(parcel, header);
                    break;
            }
        }
        p.c(parcel, end);
        return new GoogleSignInAccount(intValue, firstString, secondString, thirdString, fourthString, uri, fifthString, longValue, sixthString, scopes, seventhString, eighthString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
