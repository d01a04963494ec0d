/*
 * Plain request values. The module list starts empty rather than null, so callers can add to it
 * straight away.
 */
package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;
import java.util.List;

/**
 * Request values of the official info module call: the shop and the info modules to fetch.
 */
public class InfoModuleOfficialValues {
    public int shopId;
    public List<InfoModuleClientOfficial> infoModuleClients = new ArrayList<>();
}
