/*
 * Binds a coupon-use status from the server onto the views of an inflated banner layout. Each
 * nested holder looks up its views once in its constructor, and bind then fills them from
 * entity.coupon. CodeViewHolder sets plain text. BarcodeViewHolder starts one BarcodeBitmapTask
 * for each expected serial number, up to three. Each task's callback fills the slot matching its
 * code number and counts finished tasks, and the whole item view is made visible only when the
 * count reaches serial_number_limit.
 */
package com.torlanix.coupon.using;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.memberzone.BarcodeBitmapTask;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.UiUtils;

public abstract class CouponUseViewHolder {
    /**
     * The fragment builds a new holder on a freshly inflated layout for each response and calls
     * bind once on it.
     */
    public abstract void bind(PhpCouponUseStatus entity, CouponOriginTypes type);

    /**
     * Used for TorlaNix-code and Famiport origins, where serial_number1 is shown as plain text
     * rather than as an image.
     */
    public static final class CodeViewHolder extends CouponUseViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView codeView;

        public CodeViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.coupon_using_code_title);
            subtitleView = itemView.findViewById(R.id.coupon_using_code_subtitle);
            codeView = itemView.findViewById(R.id.coupon_using_code_code);
        }

        @Override
        public final void bind(PhpCouponUseStatus entity, CouponOriginTypes type) {
            if (CouponOriginTypes.isTorlaNixCode(entity.coupon.serial_number_origin_type)) {
                titleView.setText(AppGlobals.application.getResources().getString(R.string.coupon_using_code_title_torlanix));
            } else {
                // family famiport
                titleView.setText(AppGlobals.application.getResources().getString(R.string.coupon_using_code_title_family_famiport));
            }

            // Famiport coupons get the Famiport title and a PIN subtitle that is made visible;
            // every other origin gets the TorlaNix title, and the subtitle keeps whatever
            // visibility the layout gives it.
            if (CouponOriginTypes.isFamilyFamiport(entity.coupon.serial_number_origin_type)) {
                // case: use by famiport entity
                titleView.setText(R.string.coupon_using_code_title_family_famiport);
                subtitleView.setText(R.string.coupon_using_code_title_family_famiport_pin);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(R.string.coupon_using_code_title_torlanix);
            }
            codeView.setText(entity.coupon.serial_number1);
            // A null or empty serial_number1 hides the title, while the code view is still given
            // that value and so shows nothing.
            if (entity.coupon.serial_number1 == null || entity.coupon.serial_number1.equals("")) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Fills up to three barcode slots, each an ImageView paired with a TextView, from
     * serial_number1 to serial_number3.
     */
    public static final class BarcodeViewHolder extends CouponUseViewHolder {

        View itemView;
        ProgressBar progressBar;
        TextView titleView;
        ImageView barcodeView1;
        ImageView barcodeView2;
        ImageView barcodeView3;
        TextView codeView1;
        TextView codeView2;
        TextView codeView3;
        /**
         * The number of barcodes expected; the task callbacks compare shownCount against it to
         * decide when to reveal itemView.
         */
        int serialNumberLimit;
        /**
         * Counts finished tasks, including those that returned a null bitmap.
         */
        int shownCount = 0;
        /**
         * Stored so that showBarcode, which runs later in a callback, can tell a QR code from a
         * linear barcode.
         */
        private String barcodeType;

        public BarcodeViewHolder(View itemView) {

            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.coupon_using_barcode_title);
            barcodeView1 = itemView.findViewById(R.id.coupon_using_barcode_barcode1);
            barcodeView2 = itemView.findViewById(R.id.coupon_using_barcode_barcode2);
            barcodeView3 = itemView.findViewById(R.id.coupon_using_barcode_barcode3);
            codeView1 = itemView.findViewById(R.id.coupon_using_barcode_code1);
            codeView2 = itemView.findViewById(R.id.coupon_using_barcode_code2);
            codeView3 = itemView.findViewById(R.id.coupon_using_barcode_code3);
            progressBar = itemView.findViewById(R.id.coupon_using_barcode_progressbar);
        }

        @Override
        public final void bind(PhpCouponUseStatus entity, CouponOriginTypes type) {
            // Copied into a field because the asynchronous callbacks need it after bind has
            // returned.
            serialNumberLimit = entity.coupon.serial_number_limit;
            String barcodeOriginType = entity.coupon.serial_number_origin_type;
            barcodeType = entity.coupon.serial_number_barcode_type;


            // Shop barcode and shop serial-code origins get the shop title; every other origin
            // gets the family coupon title.
            if (CouponOriginTypes.isShopBarcode(barcodeOriginType) || CouponOriginTypes.isShopSerialCode(barcodeOriginType)) {
                titleView.setText(AppGlobals.application.getResources().getString(R.string.coupon_using_code_title_shop));
            } else {
                titleView.setText(AppGlobals.application.getResources().getString(R.string.coupon_using_code_title_family_coupon));
            }
            // The switch only covers slots 1 to 3. For example, a limit of 2 starts tasks for
            // serial_number1 and serial_number2 only, and a limit of 0 starts none.
            for (int i = 1; i <= entity.coupon.serial_number_limit; i++) {
                switch (i) {
                    case 1:
                        loadBarcode(entity.coupon.serial_number1, entity.coupon.serial_number_barcode_type, i);
                        break;
                    case 2:
                        loadBarcode(entity.coupon.serial_number2, entity.coupon.serial_number_barcode_type, i);
                        break;
                    case 3:
                        loadBarcode(entity.coupon.serial_number3, entity.coupon.serial_number_barcode_type, i);
                        break;
                }
            }
        }

        /**
         * Builds a task sized for the format, attaches a listener that writes into the slot given
         * by codeNumber, and runs it on content.
         */
        private void loadBarcode(final String content, String barcodeTypeName, int codeNumber) {
            final BarcodeBitmapTask codeBitmapTask;
            // Enum.valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat
            // constant, and toUpperCase fails on a null name.
            BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(barcodeTypeName.toUpperCase());

            // Shown for each task, and hidden again by the callback of whichever task finishes
            // first.
            progressBar.setVisibility(View.VISIBLE);
            if (barcodeTypeName.equals(BarcodeFormat.QR_CODE.toString())) {

                int displayWidth = UiUtils.getDisplayWidth();
                // QR codes are square at half the display width; for example, a width of 1080
                // gives 540, which is then passed to dpToPx.
                int qrCodeSize = DimensionUtils.dpToPx((int) (displayWidth * 0.5), AppGlobals.application.getResources().getDisplayMetrics());
                codeBitmapTask = new BarcodeBitmapTask(qrCodeSize, qrCodeSize, barcodeFormat, codeNumber);

            } else {

                int displayWidth = UiUtils.getDisplayWidth();
                // Linear barcodes span nine tenths of the display width and have a fixed height of
                // 150 dp.
                int barCodeWidth = DimensionUtils.dpToPx((int) (displayWidth * 0.9), AppGlobals.application.getResources().getDisplayMetrics());
                int barCodeHeight = DimensionUtils.dpToPx(150.0F, AppGlobals.application.getResources().getDisplayMetrics());
                codeBitmapTask = new BarcodeBitmapTask(barCodeWidth, barCodeHeight, barcodeFormat, codeNumber);
            }

            // Runs once per task; the codeNumber passed back by the task picks which slot receives
            // the bitmap.
            codeBitmapTask.listener = new BarcodeBitmapTask.BarcodeReadyListener() {
                @Override
                public void onBarcodeReady(Bitmap bitmap, String content, int codeNumber) {
                    // A null bitmap leaves the slot untouched, but the task still counts toward
                    // shownCount below.
                    if (bitmap != null) {
                        switch (codeNumber) {
                            case 1:
                                showBarcode(bitmap, content, codeView1, barcodeView1);
                                break;
                            case 2:
                                showBarcode(bitmap, content, codeView2, barcodeView2);
                                break;
                            case 3:
                                showBarcode(bitmap, content, codeView3, barcodeView3);
                                break;
                        }
                    }
                    titleView.setVisibility(View.VISIBLE);
                    shownCount++;
                    // With a limit of 3, the item view becomes visible only after the third
                    // callback.
                    if (serialNumberLimit == shownCount) {
                        itemView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            };
            // The content string goes into the task, and its callback hands it back to be shown as
            // the slot's label.
            codeBitmapTask.execute(content);
        }

        /**
         * The parameters share names with the slot-1 fields, so this acts on whichever slot the
         * caller passes in. QR codes hide the text label, and other formats show the content under
         * the image.
         */
        void showBarcode(Bitmap bitmap, String content, TextView codeView1, ImageView barcodeView1) {
            if (barcodeType.equals(BarcodeFormat.QR_CODE.toString())) {
                codeView1.setVisibility(View.GONE);
            } else {
                codeView1.setVisibility(View.VISIBLE);
                codeView1.setText(content);
            }
            barcodeView1.setVisibility(View.VISIBLE);
            barcodeView1.setBackground(null);
            // The bitmap is shown as the ImageView's background, not as its image source.
            barcodeView1.setBackground(new BitmapDrawable(bitmap));
        }
    }
}
