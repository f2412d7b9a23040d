/*
 * Builds an AudioConfig from a JSON file with two arrays. Each "sounds" entry has a name and a
 * list of files, and each "music" entry has a name and one file. getDependencies parses the file
 * first and queues every sound file as a Sound and every music file as a Music, so the manager
 * loads the audio before this config completes. loadAsync parses the same arrays into SoundDTO and
 * MusicDTO lists off the render thread, and loadSync returns the stored result and clears it.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.configs.audio.AudioConfig;
import com.talverex.ontheway.configs.audio.MusicDTO;
import com.talverex.ontheway.configs.audio.SoundDTO;

import java.util.ArrayList;
import java.util.List;

public class AudioConfigLoader extends AsynchronousAssetLoader<AudioConfig, AudioConfigLoader.AudioConfigParameter> {

    /**
     * Result of loadAsync, kept until loadSync. It is set back to null there so the loader does
     * not hold a finished config.
     */
    private AudioConfig mAudioConfig;

    public AudioConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AudioConfigParameter parameter) {
        mAudioConfig = new AudioConfig();

        JsonValue valueArray = new JsonReader().parse(file);

        JsonValue soundsJsonValue = valueArray.get("sounds");
        List<SoundDTO> sounds = new ArrayList<>();
        for (int i = 0; i < soundsJsonValue.size; i++) {
            JsonValue value = soundsJsonValue.get(i);
            SoundDTO dto = new SoundDTO();
            dto.setName(value.getString("name"));
            // One name can carry several files: an entry with files ["hit1.ogg", "hit2.ogg"] keeps
            // both paths in a single DTO.
            dto.setFiles(value.get("files").asStringArray());
            sounds.add(dto);
        }
        mAudioConfig.setSounds(sounds);

        List<MusicDTO> music = new ArrayList<>();
        JsonValue musicJsonValue = valueArray.get("music");
        for (int i = 0; i < musicJsonValue.size; i++) {
            JsonValue value = musicJsonValue.get(i);
            MusicDTO dto = new MusicDTO();
            dto.setName(value.getString("name"));
            dto.setFile(value.getString("file"));
            music.add(dto);
        }
        mAudioConfig.setMusic(music);
    }

    @Override
    public AudioConfig loadSync(AssetManager manager, String fileName, FileHandle file, AudioConfigParameter parameter) {
        AudioConfig config = mAudioConfig;
        mAudioConfig = null;
        return config;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AudioConfigParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        JsonValue valueArray = new JsonReader().parse(file);

        JsonValue soundsJsonValue = valueArray.get("sounds");
        for (int i = 0; i < soundsJsonValue.size; i++) {
            JsonValue value = soundsJsonValue.get(i);
            String[] files = value.get("files").asStringArray();
            // Each path of a multi-file sound becomes its own dependency, so a sound entry with
            // three files adds three Sound descriptors.
            for(int j = 0; j < files.length; j++) {
                String path = files[j];
                dependencies.add(new AssetDescriptor<>(path, Sound.class));
            }
        }

        // Music entries use the singular "file" key, matching what loadAsync reads into MusicDTO.
        JsonValue musicJsonValue = valueArray.get("music");
        for (int i = 0; i < musicJsonValue.size; i++) {
            String path = musicJsonValue.get(i).getString("file");
            dependencies.add(new AssetDescriptor<>(path, Music.class));
        }

        return dependencies;
    }

    public static class AudioConfigParameter extends AssetLoaderParameters<AudioConfig> {
    }
}
