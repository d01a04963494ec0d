// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry serves.
package com.google.android.youtube.player;

/**
 * Why a player could not be set up.
 */
public enum YouTubeInitializationResult {
    /**
     * The library's enum has many more failure values.
     */
    SUCCESS,
    SERVICE_MISSING
}
