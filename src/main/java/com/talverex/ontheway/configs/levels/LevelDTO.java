/*
 * Mutable description of one level: display name, level file path, string id, and locked and
 * completed flags. Each field is set on its own with no checks, so nothing stops a level being
 * both locked and completed; the flags default to false and the strings to null until set.
 */
package com.talverex.ontheway.configs.levels;

public class LevelDTO {

    private String mName;
    private String mFilePath;
    private String mId;
    private boolean mIsLocked;
    private boolean mIsCompleted;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isCompleted() {
        return mIsCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        mIsCompleted = isCompleted;
    }
}
