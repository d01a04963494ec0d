/*
 * Response holder for the album list: a return code, a message and InfoModuleData entries.
 */
package com.torlanix.data.model.infomodule.albumlist;

import com.torlanix.data.model.infomodule.InfoModuleData;

import java.util.List;

/**
 * Response of the album list call.
 */
public class AlbumModule {
    public String ReturnCode;
    public String Message;
    public List<InfoModuleData> Data;
}
