/*
 * Holds the settings a tunnel is started with (profile, app lists, region, on/off flags, device
 * id, resolver addresses and two modes) and moves them across a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same array sizes, since
 * a Parcel carries no field names; CREATOR routes unparcelling to that constructor.
 */
package app.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TunnelConfig implements Parcelable {
    public String profileName;
    /**
     * The list fields start empty for the no-argument constructor; the Parcel constructor replaces
     * them with what was written.
     */
    public List<String> allowList = new ArrayList<>();
    public List<String> denyList = new ArrayList<>();
    public List<String> exclusions = new ArrayList<>();
    public String region;
    public boolean notifyUser;
    public boolean autoStart;
    public boolean dnsEnabled;
    public boolean reportEnabled;
    /** Device id for the tunnel (the first 12 characters of ANDROID_ID), null when unset. */
    public String uuid;
    /** Addresses of the protective resolvers. */
    public List<String> resolverServers = new ArrayList<>();
    public boolean strictMode;
    public boolean debugMode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four flags travel as one boolean array; the reader allocates exactly four slots, and
        // readBooleanArray rejects an array of another length.
        boolean[] flagValues = new boolean[4];
        flagValues[0] = this.notifyUser;
        flagValues[1] = this.autoStart;
        flagValues[2] = this.dnsEnabled;
        flagValues[3] = this.reportEnabled;
        dest.writeString(this.profileName);
        dest.writeStringList(this.allowList);
        dest.writeStringList(this.denyList);
        dest.writeString(this.region);
        dest.writeStringList(this.exclusions);
        dest.writeBooleanArray(flagValues);
        // The fields added later travel after the original ones, in the order the constructor
        // reads them.
        dest.writeString(this.uuid);
        dest.writeStringList(this.resolverServers);
        // strictMode and debugMode go as a two-element array, read back into modeValues.
        dest.writeBooleanArray(new boolean[]{this.strictMode, this.debugMode});
    }

    public TunnelConfig() {
    }

    public TunnelConfig(Parcel parcel) {
        boolean[] flagValues = new boolean[4];
        profileName = parcel.readString();
        allowList = parcel.createStringArrayList();
        denyList = parcel.createStringArrayList();
        region = parcel.readString();
        exclusions = parcel.createStringArrayList();

        // Reading order mirrors writeToParcel: region comes before exclusions, and the flags
        // follow the three lists.
        parcel.readBooleanArray(flagValues);
        notifyUser = flagValues[0];
        autoStart = flagValues[1];
        dnsEnabled = flagValues[2];
        reportEnabled = flagValues[3];
        uuid = parcel.readString();
        resolverServers = parcel.createStringArrayList();
        boolean[] modeValues = new boolean[2];
        parcel.readBooleanArray(modeValues);
        strictMode = modeValues[0];
        debugMode = modeValues[1];
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new TunnelConfig(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new TunnelConfig[size];
        }
    };
}
