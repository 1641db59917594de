package app.details.securedtraffic;

import app.core.ConfirmationViewModel;

import com.lantavia.yonly.R;

/**
 * Builds the contents of the DNSSEC-signed info dialog.
 */
public final class DnssecInfoProvider extends p.p.b.j implements p.p.a.a<ConfirmationViewModel> {

    public static final DnssecInfoProvider INSTANCE = new DnssecInfoProvider();

    public DnssecInfoProvider() {
        super(0);
    }

    @Override // p.p.a.a
    public ConfirmationViewModel a() {
        return new ConfirmationViewModel(R.string.dnssec_signed_info_title, R.string.dnssec_signed_info_description, null,
                R.string.got_it, null, 20);
    }
}
