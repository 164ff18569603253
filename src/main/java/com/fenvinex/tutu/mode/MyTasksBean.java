/*
 * Holds one entry of a task list: a title flag, an index string, a name, content text, an int icon
 * value and a done flag. All of them are given to the six-argument constructor and can be changed
 * through plain setters.
 */
package com.fenvinex.tutu.mode;

public class MyTasksBean extends BaseBean {

    private boolean isTitle;
    private String index;

    /**
     * isDone and setDone use the field declared further down; Java lets methods refer to fields
     * anywhere in the class body.
     */
    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    private String name;
    private String content;
    private int ico;
    private boolean isDone;

    public MyTasksBean(boolean isTitle, String index, String name, String content, int ico, boolean isDone) {
        this.isTitle = isTitle;
        this.index = index;
        this.name = name;
        this.content = content;
        this.ico = ico;
        this.isDone = isDone;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }
}
