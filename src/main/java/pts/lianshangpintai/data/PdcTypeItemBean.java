/*
 * Carries a product type's id and name between screens as a Parcelable.
 */
package pts.lianshangpintai.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product sub-type, handed to the type list screen.
 */
public class PdcTypeItemBean implements Parcelable {
	private String id, name;

	public PdcTypeItemBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is written before name. createFromParcel must read them in the same order, or the two
		// values swap.
		dest.writeString(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<PdcTypeItemBean> CREATOR = new Parcelable.Creator<PdcTypeItemBean>() {
		@Override
		public PdcTypeItemBean createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString gives the id.
			return new PdcTypeItemBean(source.readString(), source.readString());
		}

		@Override
		public PdcTypeItemBean[] newArray(int size) {
			return new PdcTypeItemBean[size];
		}
	};
}
