// Stands in for uCrop's aspect ratio model (renamed sa.a_2): an optional title and a width:height
// pair (0:0 means the image's own proportions). Parcelable, so a list of them can travel in an
// Intent.
package sa;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    public final String title;
    public final float x;
    public final float y;

    public a_2(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    protected a_2(Parcel in) {
        this(in.readString(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
