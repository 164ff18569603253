/*
 * Stores a name and an int type as a LitePal record: extending DataSupport maps the class to a
 * table through that library.
 */
package com.fenvinex.tutu.mode;

import org.litepal.crud.DataSupport;

public class DBHistoryBean extends DataSupport {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
