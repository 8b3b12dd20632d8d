package com.quarenia.common.model;

import java.io.Serializable;

/**
 * What a web page screen shows: the page at [url], its title and how the bars look.
 */
public class WebPageEntity implements Serializable {
    public String title;
    public String url;
    public boolean isShowTitleBar = true;
    public boolean isDarkFont = false;
    public boolean isLoading = true;
}
