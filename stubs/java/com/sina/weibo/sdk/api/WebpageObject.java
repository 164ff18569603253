// Stand-in for the Weibo SDK's WebpageObject, not the SDK: a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
