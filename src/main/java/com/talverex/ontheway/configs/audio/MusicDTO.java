/*
 * One music track's name and file path, held as plain bean properties with a getter and setter
 * each.
 */
package com.talverex.ontheway.configs.audio;

public class MusicDTO {
    private String mName;
    private String mFile;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String file) {
        mFile = file;
    }
}
