/*
 * Holds one loyalty-point offer as read-only data and carries it across Android components.
 * writeToParcel flattens each field into a Parcel in a fixed order, and the Parcel constructor
 * rebuilds the fields in that same order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyPoint implements Parcelable {

    private boolean IsEnableOption;
    private Double DiscountPrice;
    private int Points;
    @SerializedName("IsUsing")
    @Expose
    private boolean IsUsing;
    private String RuleDescription;
    private String Prompt;
    private String Description;

    public Double getDiscountPrice() {
        return DiscountPrice;
    }

    public boolean isUsing() {
        return IsUsing;
    }

    public boolean isEnableOption() {
        return IsEnableOption;
    }

    public String getRuleDescription() {
        return RuleDescription;
    }

    public String getPrompt() {
        return Prompt;
    }
    public String getDescription() {
        return Description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte: true writes 1 and false writes 0. The constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.IsEnableOption ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a null DiscountPrice survives the round
        // trip, which writeDouble could not do.
        dest.writeValue(this.DiscountPrice);
        dest.writeInt(this.Points);
        dest.writeByte(this.IsUsing ? (byte) 1 : (byte) 0);
        dest.writeString(this.RuleDescription);
        dest.writeString(this.Prompt);
        dest.writeString(this.Description);
    }

    /**
     * Reads must follow writeToParcel exactly; swapping any two reads shifts every later field and
     * corrupts the rebuild.
     */
    protected LoyaltyPoint(Parcel in) {
        this.IsEnableOption = in.readByte() != 0;
        this.DiscountPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.Points = in.readInt();
        this.IsUsing = in.readByte() != 0;
        this.RuleDescription = in.readString();
        this.Prompt = in.readString();
        this.Description = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only case that needs a content flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyPoint> CREATOR = new Creator<LoyaltyPoint>() {
        @Override
        public LoyaltyPoint createFromParcel(Parcel source) {
            return new LoyaltyPoint(source);
        }

        @Override
        public LoyaltyPoint[] newArray(int size) {
            return new LoyaltyPoint[size];
        }
    };
}
