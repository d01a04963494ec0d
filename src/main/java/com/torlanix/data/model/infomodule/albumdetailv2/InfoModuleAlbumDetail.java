/*
 * Read-only response pairing a return code with one album in Data, exposed through getters.
 */
package com.torlanix.data.model.infomodule.albumdetailv2;

/**
 * Response of the album detail call.
 */
public class InfoModuleAlbumDetail {
    private String ReturnCode;
    private InfoModuleAlbumDetailData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public InfoModuleAlbumDetailData getData() {
        return Data;
    }
}
