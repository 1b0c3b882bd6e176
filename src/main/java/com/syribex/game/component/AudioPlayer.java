/*
 * Plays background music through one MediaPlayer and short effects through one SoundPool, each
 * only while its switch in the game's saved data is 1. The constructor loads twelve effects at
 * once, so callers pass playSound an index into mSoundID rather than a resource ID. playMusic
 * rebuilds the player only when the track changes or nothing is playing. destroy releases both
 * players and clears the game reference, so it must be the last call. The volume methods read and
 * set the system music stream directly.
 */
package com.syribex.game.component;

import android.app.Service;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.R;

/**
 * <p>
 * Title:AudioPlayer<br>
 */
public class AudioPlayer {
	
	private Game mGame;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	/**
	 * Resource ID of the current music track; 0 means no player exists, because closeMusic resets
	 * it.
	 */
	private int mResId;
	/**
	 * SoundPool sample IDs in load order, so playSound(i) plays the i-th load in initSound (for
	 * example, index 2 is sound_money_0).
	 */
	private int[] mSoundID;
	
	public AudioPlayer(Game game){
		mGame = game;
		initSound();
	}
	
	public void destroy(){
		mGame = null;
		closeMusic();
		closeSound();
		
		mSoundID = null;
	}
	
	/**
	 * Init one MediaPlayer to play music
	 * @param resId
	 * @param isLoop
	 */
	public void playMusic(int resId, boolean isLoop){
		try{
			if(mGame.mSaveDataSystem.mMusicSwitch == 1){
				// Restarts when the track differs, no player exists, or the player has stopped
				// (such as a finished non-looping track); asking again for a track that is already
				// playing leaves it running.
				if(mResId != resId || mMediaPlayer == null || !mMediaPlayer.isPlaying()){
					closeMusic();
					mResId = resId;
					// If create returns null, the next line throws and the catch below only logs
					// it, leaving the music silent.
					mMediaPlayer = MediaPlayer.create(mGame.mActivity, mResId);
					mMediaPlayer.setLooping(isLoop);
					mMediaPlayer.start();
				}
			}
		}catch(Exception e){
			Log.w("StreetFights", "Class:**AudioPlayer** " + "error playing music for " + resId, e);
		}
	}
	
	/**
	 * close music
	 */
	public void closeMusic(){
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			// Resetting the ID forces the next playMusic call to build a fresh player even for the
			// same track.
			mResId = 0;
		}
	}
	
	/**
	 * init sound
	 */
	private void initSound(){
		// At most 3 effects sound at once, on the music stream, so they follow the same volume as
		// getVolume and setVolume.
		mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		mSoundID = new int[12];
		//sound_click_success
		mSoundID[0] = mSoundPool.load(mGame.mActivity, R.raw.sound_click_success, 0);
		//sound_hit_bird
		mSoundID[1] = mSoundPool.load(mGame.mActivity, R.raw.sound_hit_bird, 0);
		//sound_money
		mSoundID[2] = mSoundPool.load(mGame.mActivity, R.raw.sound_money_0, 0);
		mSoundID[3] = mSoundPool.load(mGame.mActivity, R.raw.sound_money_1, 0);
		//sound_open_ui
		mSoundID[4] = mSoundPool.load(mGame.mActivity, R.raw.sound_open_ui, 0);
		//level up and result sound
		mSoundID[5] = mSoundPool.load(mGame.mActivity, R.raw.sound_levelup, 0);
		mSoundID[6] = mSoundPool.load(mGame.mActivity, R.raw.sound_win, 0);
		mSoundID[7] = mSoundPool.load(mGame.mActivity, R.raw.sound_lose, 0);
		mSoundID[8] = mSoundPool.load(mGame.mActivity, R.raw.sound_rob, 0);
		//action sound
		mSoundID[9] = mSoundPool.load(mGame.mActivity, R.raw.sound_attack, 0);
		mSoundID[10] = mSoundPool.load(mGame.mActivity, R.raw.sound_dead_man, 0);
		mSoundID[11] = mSoundPool.load(mGame.mActivity, R.raw.sound_dead_woman, 0);
	}
	
	/**
	 * play one loaded sound
	 * @param index
	 */
	public void playSound(int index){
		if(mGame.mSaveDataSystem.mSoundSwitch == 1){
			// An out-of-range index is ignored without any error.
			if(index < 0 || index >= mSoundID.length){
				return;
			}
			// Full left and right volume, priority 0, no loop, normal playback rate.
			mSoundPool.play(mSoundID[index], 1, 1, 0, 0, 1f);
		}
	}
	
	/**
	 * close all sound
	 */
	private void closeSound(){
		if(mSoundPool != null){
			mSoundPool.release();
			mSoundPool = null;
		}
	}
	
	/**
	 * get max volume of phone
	 * @return max volume
	 */
	public int getMaxVolume(){
		AudioManager audioManager = (AudioManager)mGame.mActivity.getSystemService(Service.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return maxVolume;
	}
	
	/**
	 * get volume of phone
	 * @return volume
	 */
	public int getVolume(){
		AudioManager audioManager = (AudioManager)mGame.mActivity.getSystemService(Service.AUDIO_SERVICE);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume;
	}
	
	/**
	 * set volume of phone
	 * @param volume
	 */
	public void setVolume(int volume){
		AudioManager audioManager = (AudioManager)mGame.mActivity.getSystemService(Service.AUDIO_SERVICE);
		// FLAG_PLAY_SOUND makes the system play its feedback tone at the new volume.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
	}
}
