// Stand-in for the passport SDK's ActivatorPhoneInfo: a SIM's number as shown (a), the number (b)
// and its activator token (c).
package com.xiaomi.app.context.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class b_2 implements Parcelable {
    public final String a;
    public final String b;
    public final String c;
    public final int d;

    public b_2(String display, String phone, String activatorToken, int slot) {
        a = display;
        b = phone;
        c = activatorToken;
        d = slot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeString(b);
        out.writeString(c);
        out.writeInt(d);
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
