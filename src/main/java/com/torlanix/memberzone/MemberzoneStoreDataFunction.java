/*
 * Runs as the first flatMap step after binding a store location member. On a success return code
 * it fetches the member's VIP info for the configured shop. Otherwise it shows the server message
 * in an error dialog whose positive button finishes the activity.
 */
package com.torlanix.memberzone;

import android.content.DialogInterface;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;

final class MemberzoneStoreDataFunction implements io.reactivex.functions.Function<ReturnCode, Publisher<VipMemberDataRoot>> {

    final MemberzoneStoreDataFragment fragment;

    MemberzoneStoreDataFunction(MemberzoneStoreDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Publisher<VipMemberDataRoot> apply(ReturnCode returnCode) throws Exception {
        if (returnCode.ReturnCode.equals(ApiErrorCode.API0001.toString())) {
            return TorlaNixApiClient.getVipInfo(AppConfig.getInstance().getShopId(), AppConfig.getInstance().hasLocationMember());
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
            // The empty result completes without emitting. The fragment's save step and success
            // toast are skipped, and because no error is raised the overlay stays visible behind
            // the dialog.
            return Flowable.empty();
        }
    }
}
