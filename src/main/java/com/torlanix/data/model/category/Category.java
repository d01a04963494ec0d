/*
 * Describes one category node and its sub-categories, and can be passed between Android components
 * as a Parcel. writeToParcel and the protected constructor must keep the same order: id, name,
 * count, parent flag, child list. The children are written through writeValue, so each child
 * Category is parcelled the same way, recursively, and a whole tree travels in one Parcel.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A shop category: id, name, sale page count and sub-categories.
 */
public class Category implements Parcelable {
    private int CategoryId;
    private String Name;
    private int Count;
    private boolean IsParent;
    private ArrayList<Category> ChildList;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        this.Count = count;
    }

    public boolean isParent() {
        return IsParent;
    }

    public ArrayList<Category> getChildList() {
        return ChildList;
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.CategoryId = in.readInt();
        this.Name = in.readString();
        this.Count = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        this.IsParent = in.readByte() != 0;
        // The class loader lets readValue find the Category CREATOR for each child; a null list
        // reads back as null.
        this.ChildList = (ArrayList<Category>) in.readValue(Category.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CategoryId);
        dest.writeString(this.Name);
        dest.writeInt(this.Count);
        dest.writeByte(this.IsParent ? (byte) 1 : (byte) 0);
        dest.writeValue(this.ChildList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
