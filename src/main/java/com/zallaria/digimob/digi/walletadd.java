package com.zallaria.digimob.digi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallet entry: amount, narration, date and status, in the order of the server's record.
 * tabs hands the lists to its fragments through a Bundle, so the entry is Parcelable.
 */
public class walletadd implements Parcelable {

    private String amount;
    private String narration;
    private String date;
    private String status;

    public walletadd(String amount, String narration, String date, String status) {
        this.amount = amount;
        this.narration = narration;
        this.date = date;
        this.status = status;
    }

    protected walletadd(Parcel in) {
        amount = in.readString();
        narration = in.readString();
        date = in.readString();
        status = in.readString();
    }

    public static final Creator<walletadd> CREATOR = new Creator<walletadd>() {
        @Override
        public walletadd createFromParcel(Parcel in) {
            return new walletadd(in);
        }

        @Override
        public walletadd[] newArray(int size) {
            return new walletadd[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(narration);
        dest.writeString(date);
        dest.writeString(status);
    }
}
