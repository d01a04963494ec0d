/*
 * Read-only response pairing a return code with one article in Data, exposed through getters.
 */
package com.torlanix.data.model.infomodule.articledetailv2;

/**
 * Response of the article detail call.
 */
public class InfoModuleArticleDetail {
    private String ReturnCode;
    private InfoModuleArticleDetailData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public InfoModuleArticleDetailData getData() {
        return Data;
    }
}
