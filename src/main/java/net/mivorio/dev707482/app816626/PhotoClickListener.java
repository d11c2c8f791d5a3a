/*
 * Receives the position of a photo that was tapped.
 */
package net.mivorio.dev707482.app816626;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
