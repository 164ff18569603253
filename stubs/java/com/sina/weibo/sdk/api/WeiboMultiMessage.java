// Stand-in for the Weibo SDK's WeiboMultiMessage, not the SDK: text, picture and media of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
