/*
 * Plays sound effects and music tracks described by the audio config, fetching their files from
 * the game's asset manager by path. Volumes start from saved preferences. The track now playing is
 * remembered so that a music volume change applies to it at once. playMusicInOrder links every
 * configured track to the next one so music keeps cycling.
 */
package com.talverex.ontheway.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.audio.AudioConfig;
import com.talverex.ontheway.configs.audio.MusicDTO;
import com.talverex.ontheway.configs.audio.SoundDTO;

import java.util.List;

public class AudioManager {
	private AudioConfig mAudioConfig;

	private float mSoundsVolume;
	private float mMusicVolume;

	private Music mCurrentMusic;

	/**
	 * Defaults used when no volume has been saved: 0.5 for sounds, 0.2 for music.
	 */
	public AudioManager(SaveManager saveManager) {
		mSoundsVolume = saveManager.readFloat(SaveManager.SOUNDS_VOLUME, 0.5f);
		mMusicVolume = saveManager.readFloat(SaveManager.MUSIC_VOLUME, 0.2f);
	}

	public AudioConfig getAudioConfig() {
		return mAudioConfig;
	}

	public void setAudioConfig(AudioConfig audioConfig) {
		mAudioConfig = audioConfig;
	}

	private SoundDTO findSound(String name) {
		if (mAudioConfig != null) {
			List<SoundDTO> sounds = mAudioConfig.getSounds();
			for (int i = 0; i < sounds.size(); i++) {
				SoundDTO soundDTO = sounds.get(i);
				if (soundDTO.getName().equals(name)) {
					return soundDTO;
				}
			}
		}

		return null;
	}

	private MusicDTO findMusic(String name) {
		if (mAudioConfig != null) {
			List<MusicDTO> musics = mAudioConfig.getMusic();
			for (int i = 0; i < musics.size(); i++) {
				MusicDTO musicDTO = musics.get(i);
				if (musicDTO.getName().equals(name)) {
					return musicDTO;
				}
			}
		}

		return null;
	}

	public void playSound(String name) {
		SoundDTO soundDTO = findSound(name);
		if (soundDTO != null) {
			// A sound entry may list several files; the one played is the file at the index
			// Const.getRandInt returns for the file count.
			String file = soundDTO.getFiles()[Const.getRandInt(soundDTO.getFiles().length)];
			Sound sound = Main.getMain().getAssetManager().get(file, Sound.class);
			sound.play(mSoundsVolume);
		}
	}

	public void playMusic(String name) {
		MusicDTO musicDTO = findMusic(name);
		playMusic(musicDTO);
	}

	public void playMusic(MusicDTO musicDTO) {
		String file = musicDTO.getFile();
		// The track becomes the current one before it plays, so later music volume changes reach
		// it.
		mCurrentMusic = Main.getMain().getAssetManager().get(file, Music.class);
		mCurrentMusic.setVolume(mMusicVolume);
		mCurrentMusic.play();
	}

	public float getSoundsVolume() {
		return mSoundsVolume;
	}

	/**
	 * Only affects sounds started after this call; the value is not saved to preferences here.
	 */
	public void setSoundsVolume(float soundsVolume) {
		this.mSoundsVolume = soundsVolume;
	}

	public float getMusicVolume() {
		return mMusicVolume;
	}

	public void setMusicVolume(float musicVolume) {
		this.mMusicVolume = musicVolume;
		if (mCurrentMusic != null) {
			mCurrentMusic.setVolume(mMusicVolume);
		}
	}

	public void playMusicInOrder() {
		if (mAudioConfig != null) {
			List<MusicDTO> musics = mAudioConfig.getMusic();
			for (int i = 0; i < musics.size(); i++) {
				final MusicDTO musicDTO = musics.get(i);
				final MusicDTO nextMusicDTO;
				// The last track wraps to index 0, so with tracks A, B and C the completion chain
				// runs A to B to C and back to A.
				int nextIndex = i + 1 >= musics.size() ? 0 : i + 1;
				nextMusicDTO = musics.get(nextIndex);
				Music music = Main.getMain().getAssetManager().get(musicDTO.getFile(), Music.class);
				music.setOnCompletionListener(new Music.OnCompletionListener() {
					@Override
					public void onCompletion(Music music) {
						playMusic(nextMusicDTO);
					}
				});
			}

			// Playback starts at a track picked by Const.getRandInt over the track count, then
			// follows the chain of completion listeners.
			playMusic(musics.get(Const.getRandInt(musics.size())));
		}
	}
}
