/*
 * A named sound that maps to an array of files; ConfigsAndSavesTest finds shipped sounds such as
 * win by this name.
 */
package com.talverex.ontheway.configs.audio;

public class SoundDTO {
    private String mName;
    private String[] mFiles;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String[] getFiles() {
        return mFiles;
    }

    public void setFiles(String[] files) {
        mFiles = files;
    }
}
