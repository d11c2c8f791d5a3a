/*
 * Declares a package-private enum of four playback states inside a final holder class.
 */
package net.mivorio.dev707482.app816626;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped, Preparing, Playing, Paused
    }
}
