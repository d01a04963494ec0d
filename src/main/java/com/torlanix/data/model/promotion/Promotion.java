/*
 * A parcelable promotion whose fields come from the response. Primitives and strings use typed
 * Parcel calls. The string array, both dates and the gift list go through writeValue and
 * readValue, which tag each value with its type so that null survives the round trip. Reads must
 * mirror the writes in order.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;

/**
 * A promotion of the shop: id, title, detail, rules, period and its condition and discount types.
 */
public class Promotion implements Parcelable {
    public int Id;
    public String Title;
    public String Detail;
    public String[] Rules;
    public TorlanixDate StartTime;
    public TorlanixDate EndTime;
    public String PromotionConditionType;
    public String PromotionConditionDiscountType;
    public ArrayList<FreeGift> FreeGiftList;

    public Promotion() {
    }

    protected Promotion(Parcel in) {
        this.Id = in.readInt();
        this.Title = in.readString();
        this.Detail = in.readString();
        // Passing Promotion's class loader lets readValue resolve app classes inside the value,
        // such as the FreeGift items.
        this.Rules = (String[]) in.readValue(Promotion.class.getClassLoader());
        this.StartTime = (TorlanixDate) in.readValue(Promotion.class.getClassLoader());
        this.EndTime = (TorlanixDate) in.readValue(Promotion.class.getClassLoader());
        this.PromotionConditionType = in.readString();
        this.PromotionConditionDiscountType = in.readString();
        // readValue returns a list whose element type is not checked, so the cast succeeds
        // whatever items were written.
        this.FreeGiftList = (ArrayList<FreeGift>) in.readValue(Promotion.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.Detail);
        dest.writeValue(this.Rules);
        dest.writeValue(this.StartTime);
        dest.writeValue(this.EndTime);
        dest.writeString(this.PromotionConditionType);
        dest.writeString(this.PromotionConditionDiscountType);
        // writeValue throws for a value type it cannot write, so every FreeGift must stay
        // Parcelable.
        dest.writeValue(this.FreeGiftList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
