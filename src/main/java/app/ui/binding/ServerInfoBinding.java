/*
 * Holds typed references to a server information panel and a bindable DnsCountryViewModel set
 * through setModel. Of the seventeen views passed to the constructor only three are kept: location
 * as titleText, locationIcon as iconView and statusMessage as valueText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.network.dashboard.DnsCountryViewModel;

public abstract class ServerInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView valueText;

    @Bindable
    public DnsCountryViewModel mModel;

    public ServerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView host, TextView hostLabel, View hostSeparator, TextView location, TextView locationDescription, ImageView locationIcon, TextView locationLabel, View locationSeparator, TextView statusMessage, TextView protocol, TextView protocolLabel, TextView serverDescription, TextView serverTitle, TextView status, TextView statusLabel, View statusSeparator, View topSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = location;
        this.iconView = locationIcon;
        this.valueText = statusMessage;
    }

    public abstract void setModel(DnsCountryViewModel model);

}
