// Stand-in for B4A's SoundPool (not the maker's code), on Android's SoundPool.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
	@SuppressWarnings("deprecation")
	public void Initialize(int maxStreams) {
		setObject(new SoundPool(maxStreams, android.media.AudioManager.STREAM_MUSIC, 0));
	}

	public int Load(String dir, String fileName) throws IOException {
		return getObject().load(File.LocalPath(dir, fileName), 1);
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

	public void Release() {
		getObject().release();
	}
}
