/*
 * Models what can be shared as a family of nested final subclasses of an abstract base that has no
 * members of its own. Some kinds carry plain public fields for a text, a URL, an e-coupon or the
 * app. The product and e-coupon info kinds keep private data and derive referral links through
 * RefUrlHelper. For coupons, they also build localized descriptions through string resources.
 */
package com.torlanix.share;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.data.types.ContentType;

public abstract class ShareContent {
    public static final class SaleProductShareContent extends ShareContent {
        private ContentType productType;
        private String productName;
        private int productId;
        public SaleProductShareContent(ContentType productType , String productName, int productId){
            this.productType = productType;
            this.productName = productName;
            this.productId = productId;
        }

        /**
         * Uses productType.name() as the type segment of the referral link, with productId as the
         * last segment.
         */
        public String getProductUrl() {
            return RefUrlHelper.buildRefUrl(productType.name(), productId);
        }

        public String getProductName(){
            return productName;
        }
    }

    public static final class ShareTextContent extends ShareContent {
        public String title;
        public String text;

        public ShareTextContent(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }

    public static final class ShareUrlContent extends ShareContent {
        public String url;
        public int id;
        public ShareUrlContent(String url,int id){
            this.url = url;
            this.id = id;
        }
    }
    public static final class ECouponShareContent extends ShareContent {
        public Context context;
        public String title;
        public String desc;
        public int index;

        /**
         * The titile parameter is stored in the title field.
         */
        public ECouponShareContent(Context context, String titile, String desc, int index) {
            this.context = context;
            this.title = titile;
            this.desc = desc;
            this.index = index;
        }
    }

    public static final class ECouponShareInfo extends ShareContent {
        private Context context;
        private String shopName;
        private String couponName;
        private int couponId;

        public ECouponShareInfo(Context context, String shopName, String couponName, int couponId) {
            this.context = context;
            this.shopName = shopName;
            this.couponName = couponName;
            this.couponId = couponId;
        }

        public String getEcouponUrl() {
            return RefUrlHelper.buildRefUrl("ecoupon", couponId);
        }

        /**
         * Formats the string resource with shopName as the first argument and couponName as the
         * second; the stored context must still be usable when this is called.
         */
        public String getEcouponDesc() {
            return context.getString(R.string.share_ecoupon_desc, shopName, couponName);
        }

        /**
         * Builds the same link as getEcouponUrl; only the accompanying description differs between
         * the two share modes.
         */
        public String getFirstDownloadUrl() {
            return RefUrlHelper.buildRefUrl("ecoupon", couponId);
        }

        public String getFirstDownloadDesc() {
            return context.getString(R.string.share_ecoupon_firstdownload_desc, shopName, couponName);
        }
    }

    public static final class AppShareContent extends ShareContent {
        public Context context;

        public AppShareContent(Context context) {
            this.context = context;
        }
    }
}
