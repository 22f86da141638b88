// Stand-in for AndEngine's MusicManager (stubs/): no sound is played, so it is empty.
package org.andengine.audio.music;

public class MusicManager {
}
