/*
 * Response holder for the video list: a return code, a message and InfoModuleData entries.
 */
package com.torlanix.data.model.infomodule.videolist;

import com.torlanix.data.model.infomodule.InfoModuleData;

import java.util.List;

/**
 * Response of the video list call.
 */
public class VideoModule {
    public String ReturnCode;
    public String Message;
    public List<InfoModuleData> Data;
}
