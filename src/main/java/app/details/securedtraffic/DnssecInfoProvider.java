/*
 * Supplies the dialog model for the DNSSEC-signed explanation: title, description and "got it"
 * string ids passed to ConfirmationViewModel. It holds no state, so the one INSTANCE can serve
 * every caller.
 */
package app.details.securedtraffic;

import app.core.ConfirmationViewModel;

import com.lantavia.yonly.R;

public final class DnssecInfoProvider extends kotlin.jvm.internal.Lambda<ConfirmationViewModel> implements kotlin.jvm.functions.Function0<ConfirmationViewModel> {

    public static final DnssecInfoProvider INSTANCE = new DnssecInfoProvider();

    public DnssecInfoProvider() {
        super(0);
    }

    @Override
    public ConfirmationViewModel invoke() {
        return new ConfirmationViewModel(R.string.dnssec_signed_info_title, R.string.dnssec_signed_info_description, null,
                R.string.got_it, null, 20);
    }
}
