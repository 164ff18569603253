/*
 * Carries one list entry's display data, all set once by the constructor and read back through
 * getters only. The entry has a text-only flag, an int icon, author details and post text, and
 * three reactions stored as a String paired with a boolean. It also holds a list of picture
 * strings.
 */
package com.fenvinex.tutu.mode;

import java.util.ArrayList;

public class DynamicinfoItemBean {

    private boolean isOnlyText;
    private int ico;
    private String userHead;
    private String name;
    private String time;
    private boolean isFriend;
    private boolean isDelete;
    private String postId;
    private String topic;
    private String content;
    /**
     * The String value and the boolean isAgree are independent constructor arguments, so nothing
     * keeps them consistent; disagree and like are paired the same way.
     */
    private String agree;
    private boolean isAgree;
    private String disagree;
    private boolean isDisagree;
    private String evaluate;
    private String like;
    private boolean isLike;
    /**
     * Stores the very list reference handed in, and getPics returns that same reference, so later
     * changes to the list by the caller or the reader show up here.
     */
    private ArrayList<String> pics;

    /**
     * The eighteen positional arguments follow field order, and several neighbours share a type,
     * such as the boolean pairs or the string runs. Swapping two of them still compiles and
     * silently mislabels data.
     */
    public DynamicinfoItemBean(boolean isOnlyText, int ico, String userHead, String name, String time, boolean isFriend, boolean isDelete, String postId, String topic, String content, String agree, boolean isAgree, String disagree, boolean isDisagree, String evaluate, String like, boolean isLike, ArrayList<String> pics) {
        this.isOnlyText = isOnlyText;
        this.ico = ico;
        this.userHead = userHead;
        this.name = name;
        this.time = time;
        this.isFriend = isFriend;
        this.isDelete = isDelete;
        this.postId = postId;
        this.topic = topic;
        this.content = content;
        this.agree = agree;
        this.isAgree = isAgree;
        this.disagree = disagree;
        this.isDisagree = isDisagree;
        this.evaluate = evaluate;
        this.like = like;
        this.isLike = isLike;
        this.pics = pics;
    }

    public boolean isOnlyText() {
        return isOnlyText;
    }

    public int getIco() {
        return ico;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public String getPostId() {
        return postId;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getAgree() {
        return agree;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public String getDisagree() {
        return disagree;
    }

    public boolean isDisagree() {
        return isDisagree;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getLike() {
        return like;
    }

    public boolean isLike() {
        return isLike;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
