/*
 * Unwraps a display-settings response for checkExchangeCoupon: a return code other than API0001
 * throws ApiErrorException with the server message, otherwise only the inner data object is passed
 * on.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;

import io.reactivex.functions.Function;

final class DisplaySettingsMapper implements Function {

    final LoyaltyPointMapper mapper;

    DisplaySettingsMapper(LoyaltyPointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        VIPMemberDisplaySettings data = (VIPMemberDisplaySettings) obj;
        if (!ApiErrorCode.API0001.toString().equals(data.getReturnCode())) {
            throw new ApiErrorException(data.getMessage());
        }
        return data.getData();
    }
}
