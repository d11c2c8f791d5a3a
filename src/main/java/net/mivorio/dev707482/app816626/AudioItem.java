/*
 * Parcelable that carries no data: writeToParcel writes nothing and the creator ignores the parcel
 * and returns a new empty instance, so only its type survives a round trip through a Parcel.
 */
package net.mivorio.dev707482.app816626;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing here
    }
}
