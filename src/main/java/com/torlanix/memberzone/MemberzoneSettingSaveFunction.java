/*
 * Runs as the first flatMap step after inserting or updating a member. A success return code
 * chains into the open-card present status request. Any other code shows the server message in an
 * error dialog whose positive button finishes the activity. Unlike the check step used for
 * registration, this step leaves the overlay as it is.
 */
package com.torlanix.memberzone;

import android.content.DialogInterface;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.navigation.UiUtils;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;

final class MemberzoneSettingSaveFunction implements io.reactivex.functions.Function<ReturnCode, Publisher<PresentStatus>> {

    final MemberzoneSettingFragment fragment;

    MemberzoneSettingSaveFunction(MemberzoneSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Publisher<PresentStatus> apply(ReturnCode returnCode) throws Exception {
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
            // Completing empty here skips the later steps, so nothing is saved and only the dialog
            // button closes the screen.
            return Flowable.empty();
        }
    }
}
