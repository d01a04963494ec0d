/*
 * Read-only response with a return code and a list of InfoModuleData entries, exposed through
 * getters only.
 */
package com.torlanix.data.model.infomodule;

import java.util.List;

/**
 * Response of the info module recommendation call.
 */
public class InfoModuleRecommandation {
    private String ReturnCode;
    private List<InfoModuleData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<InfoModuleData> getData() {
        return Data;
    }
}
