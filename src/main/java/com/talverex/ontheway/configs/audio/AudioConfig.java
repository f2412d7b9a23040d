/*
 * Mutable holder for separate sound and music entry lists. Both start null until set, and the
 * getters hand back the stored lists directly.
 */
package com.talverex.ontheway.configs.audio;

import java.util.List;

public class AudioConfig {
    private List<SoundDTO> mSounds;
    private List<MusicDTO> mMusic;

    public List<SoundDTO> getSounds() {
        return mSounds;
    }

    public void setSounds(List<SoundDTO> sounds) {
        mSounds = sounds;
    }

    public List<MusicDTO> getMusic() {
        return mMusic;
    }

    public void setMusic(List<MusicDTO> music) {
        mMusic = music;
    }
}
