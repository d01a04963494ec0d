/*
 * Runs as the first flatMap step after a member registers. It hides the fragment's overlay first.
 * On a success return code it chains into the open-card present status request. On any other code
 * it shows the server message in an error dialog and ends the chain without emitting an item.
 * Pressing that dialog's positive button finishes the hosting activity.
 */
package com.torlanix.memberzone;

import android.content.DialogInterface;
import android.view.View;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.navigation.UiUtils;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;

final class MemberzoneSettingCheckFunction implements io.reactivex.functions.Function<ReturnCode, Publisher<PresentStatus>> {

    final MemberzoneSettingFragment fragment;

    MemberzoneSettingCheckFunction(MemberzoneSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Publisher<PresentStatus> apply(ReturnCode returnCode) throws Exception {
        // This runs before the return code is checked, so the overlay is hidden on both branches.
        fragment.openCardLayout.setVisibility(View.GONE);
        if (returnCode.ReturnCode.equals(ApiErrorCode.API0001.toString())) {
            return TorlaNixApiClient.getOpenCardPresentStatus(AppConfig.getInstance().getShopId(), UiUtils.getAppVersionName());
        } else {
            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(fragment.getActivity());
            builder.title = "";
            builder.message = returnCode.Message;
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.getActivity().finish();
                }
            };
            builder.show();
            // An empty Flowable completes without emitting, so the later flatMap and the
            // subscriber's onNext never run on this path.
            return Flowable.empty();
        }
    }
}
