// Stand-in for B4A's MediaPlayer (not the maker's code), on Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	public void Initialize() {
		setObject(new MediaPlayer());
	}

	public void Load(String dir, String fileName) throws IOException {
		getObject().reset();
		getObject().setDataSource(File.LocalPath(dir, fileName));
		getObject().prepare();
	}

	public void setLooping(boolean looping) {
		getObject().setLooping(looping);
	}

	public void Play() {
		getObject().start();
	}

	public void Pause() {
		getObject().pause();
	}

	public boolean IsPlaying() {
		return getObject().isPlaying();
	}
}
