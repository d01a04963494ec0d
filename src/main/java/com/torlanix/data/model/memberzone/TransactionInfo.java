/*
 * Describes one entry in a point-change history: a code, a date, a point amount, an occur type
 * with its display text, a display order ID, a description and extra occur info. Getters expose
 * six of the eight fields, while Code and DisplayForOccurInfo are carried only through parceling.
 * writeToParcel and the Parcel constructor follow one shared order that differs from the field
 * declarations.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * 會員紅利歷程(異動明細)
 */
public class TransactionInfo implements Parcelable {
    private String Code;
    private String Description;
    private TorlanixDate Date;
    /**
     * This is boxed so a missing amount stays null, which is also why it is parceled with
     * writeValue and readValue.
     */
    private Double Points;
    private String DisplayForOccurInfo;
    private String DisplayForOccurType;
    private String DisplayForOrderId;
    private String OccurType;

    public TorlanixDate getDate() {
        return Date;
    }

    public Double getPoints() {
        return Points;
    }

    public String getDisplayForOccurType() {
        return DisplayForOccurType;
    }

    public String getOccurType() {
        return OccurType;
    }

    public String getDisplayForOrderId() {
        return DisplayForOrderId;
    }

    public String getDescription() {
        return Description;
    }

    public TransactionInfo() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is Code, Date, Points, DisplayForOccurType, DisplayForOrderId,
        // Description, DisplayForOccurInfo, OccurType. The constructor must read in exactly this
        // sequence, because a Parcel keeps no field names.
        dest.writeString(this.Code);
        // writeParcelable stores the class name with the date, so a null date is read back as
        // null.
        dest.writeParcelable(this.Date, flags);
        dest.writeValue(this.Points);
        dest.writeString(this.DisplayForOccurType);
        dest.writeString(this.DisplayForOrderId);
        dest.writeString(this.Description);
        dest.writeString(this.DisplayForOccurInfo);
        dest.writeString(this.OccurType);
    }

    protected TransactionInfo(Parcel in) {
        this.Code = in.readString();
        this.Date = in.readParcelable(TorlanixDate.class.getClassLoader());
        // readValue returns Object; the cast holds because writeValue stored either a Double or
        // null.
        this.Points = (Double) in.readValue(Double.class.getClassLoader());
        this.DisplayForOccurType = in.readString();
        this.DisplayForOrderId = in.readString();
        this.Description = in.readString();
        this.DisplayForOccurInfo = in.readString();
        // OccurType comes last here even though it is declared last among fields for a different
        // reason; it must stay last on both sides.
        this.OccurType = in.readString();
    }

    public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel source) {
            return new TransactionInfo(source);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
