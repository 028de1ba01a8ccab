/* Stand-in for the file picker's BaseFile (com.vincent.filepicker, not served): holds a picked file's path. */
package com.vincent.filepicker.filter.entity;

public class BaseFile {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
