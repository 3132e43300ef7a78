package com.lanvolio.audio.player;

/**
 * Playing the audio didn't go well.
 */
public class AudioPlayerError extends Exception {

    public AudioPlayerError(String message) {
        super(message);
    }

}
