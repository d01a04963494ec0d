/*
 * Shows the stored member barcode in a dialog. showBarcodeDialog opens a loading dialog and the
 * barcode dialog together, starts generation through BarcodeBitmapTask, and fills the image when
 * the bitmap arrives. QR codes are drawn square at half the screen width with the text hidden;
 * other formats use the same width, a fixed 80 dp height, and show the barcode text. Dismissing
 * the barcode dialog also dismisses the loading dialog, and a generation error dismisses the
 * dialog and shows a toast.
 */
package com.torlanix.memberzone;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.LoadingDialog;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.UiUtils;
import com.torlanix.sidebar.member.MemberPrefs;

public final class MemberBarcodeDialog {
    public interface BarcodeCallback {
        void onBarcodeLoaded(Bitmap bitmap);
        void onError();
    }

    private MemberPrefs memberCardInfo;

    /**
     * Callback for the current generateBarcode call; each call overwrites it.
     */
    BarcodeCallback listener;
    LoadingDialog loadingDialog;

    private void generateBarcode(
            BarcodeCallback listener,
            int width,
            int height,
            String code,
            String typeMeta,
            int requestCode) {

        // Sizes arrive in dp and are converted to pixels with the application's display metrics
        // before encoding.
        int displayWidth = DimensionUtils.dpToPx(width, AppGlobals.application.getResources().getDisplayMetrics());
        int displayHeight = DimensionUtils.dpToPx(height, AppGlobals.application.getResources().getDisplayMetrics());
        this.listener = listener;

        // An empty code or type reports an error at once and starts no task.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(typeMeta)) {
            this.listener.onError();
            return;
        }

        // Upper-casing lets the stored type match BarcodeFormat constant names, so "qr_code"
        // becomes QR_CODE; a name that matches no constant makes valueOf throw
        // IllegalArgumentException here, on the calling thread.
        BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(typeMeta.toUpperCase());

        BarcodeBitmapTask task = new BarcodeBitmapTask(displayWidth, displayHeight, barcodeFormat, requestCode);
        // Runs on the main thread after the task finishes; a null bitmap from an encoding failure
        // goes to onError.
        task.listener = (bitmap, content, tag) -> {
            if (this.listener != null && bitmap != null && content != null) {
                this.listener.onBarcodeLoaded(bitmap);
                return;
            }

            this.listener.onError();
        };

        // The code is the task's single parameter; the task encodes it and echoes it back as
        // content.
        task.execute(code);
    }

    public final void showBarcodeDialog(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        memberCardInfo = new MemberPrefs(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_member_bar_code, null);

        ImageView barCodeImage = dialogView.findViewById(R.id.bar_code_image);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressbar);
        TextView barCodeValue = dialogView.findViewById(R.id.bar_code_value);
        RelativeLayout closeButton = dialogView.findViewById(R.id.bar_code_close);
        barCodeValue.setText(memberCardInfo.getBarcode());

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // Ties the loading dialog's lifetime to this dialog, whether it is closed by the button, a
        // tap outside, or onError.
        dialog.setOnDismissListener(dialog1 -> loadingDialog.dismiss());
        dialog.show();

        BarcodeCallback barcodeCallback = new BarcodeCallback() {
            @Override
            public void onBarcodeLoaded(Bitmap bitmap) {
                if (barCodeImage != null && progressBar != null) {
                    barCodeImage.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(activity,
                        activity.getString(R.string.memberzone_code_error),
                        Toast.LENGTH_LONG).show();
            }
        };

        closeButton.setOnClickListener(v -> dialog.dismiss());

        // Half the display width is converted back to dp because generateBarcode takes dp; a 1080
        // px wide screen gives 540 px before conversion.
        float displaySize = (float) (UiUtils.getDisplayWidth() * 0.5);
        int sizeInDp = DimensionUtils.pxToDp(displaySize, activity.getResources().getDisplayMetrics());
        // The stored type must be non-null here; the comparison ignores case, so "qr_code" and
        // "QR_CODE" both take the square branch.
        if (memberCardInfo.getBarcodeType().toLowerCase().equals(BarcodeFormat.QR_CODE.toString().toLowerCase())) {
            barCodeValue.setVisibility(View.GONE);
            // Generation runs on a new instance, so its listener field is separate from this one.
            new MemberBarcodeDialog().generateBarcode(barcodeCallback, sizeInDp, sizeInDp, memberCardInfo.getBarcode(),
                    BarcodeFormat.QR_CODE.toString(), 1);
        } else {
            barCodeValue.setVisibility(View.VISIBLE);
            new MemberBarcodeDialog().generateBarcode(barcodeCallback, sizeInDp, 80, memberCardInfo.getBarcode(),
                    memberCardInfo.getBarcodeType(), 1);
        }
    }
}
