/*
 * Holds one installment plan and lets Android pass it as a Parcelable; the getters are its only
 * read access. The Parcel constructor reads the id, price and bank list back in the order
 * writeToParcel writes them.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An installment plan of a payment type: its id, price per installment and the banks that offer it.
 */
public class InstallmentShopInstallmentList implements Parcelable {
    private int Id;
    private double EachInstallmentPrice;
    private List<String> BankList;

    public int getId() {
        return Id;
    }

    public double getEachInstallmentPrice() {
        return EachInstallmentPrice;
    }

    public List<String> getBankList() {
        return BankList;
    }

    /**
     * The public no-argument constructor leaves Id at 0, the price at 0.0 and BankList null until
     * something assigns the fields.
     */
    public InstallmentShopInstallmentList() {
    }

    protected InstallmentShopInstallmentList(Parcel in) {
        this.Id = in.readInt();
        this.EachInstallmentPrice = in.readDouble();
        // writeValue stores the list with a type marker, and readValue rebuilds a list of the
        // strings, or null if null was written; the cast is unchecked.
        this.BankList = (List<String>) in.readValue(InstallmentShopInstallmentList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeDouble(this.EachInstallmentPrice);
        dest.writeValue(this.BankList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public InstallmentShopInstallmentList createFromParcel(Parcel source) {
            return new InstallmentShopInstallmentList(source);
        }

        @Override
        public InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };
}
