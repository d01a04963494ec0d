/*
 * Read-only response pairing a return code with one video in Data, exposed through getters.
 */
package com.torlanix.data.model.infomodule.videodetailv2;

/**
 * Response of the video detail call.
 */
public class InfoModuleVideoDetail {
    private String ReturnCode;
    private InfoModuleVideoDetailData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public InfoModuleVideoDetailData getData() {
        return Data;
    }
}
