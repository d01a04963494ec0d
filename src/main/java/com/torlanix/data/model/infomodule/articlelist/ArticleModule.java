/*
 * Response holder for the article list: a return code, a message and InfoModuleData entries.
 */
package com.torlanix.data.model.infomodule.articlelist;

import com.torlanix.data.model.infomodule.InfoModuleData;

import java.util.List;

/**
 * Response of the article list call.
 */
public class ArticleModule {
    public String ReturnCode;
    public String Message;
    public List<InfoModuleData> Data;
}
