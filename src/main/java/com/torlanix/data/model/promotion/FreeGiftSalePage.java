package com.torlanix.data.model.promotion;

import com.torlanix.data.model.salepage.SalePageImage;

import java.util.ArrayList;

/**
 * Response of the free gift sale page call.
 */
public class FreeGiftSalePage {
    public String ReturnCode;
    public GiftSalePage Data;

    /**
     * The gift's title, description and pictures.
     */
    public static class GiftSalePage {
        public String Title;
        public String ShortDescription;
        public ArrayList<SalePageImage> ImageList;
    }
}
