/*
 * Carries the outcome of VpnManager.startVpn: code 0 when the service is running or being started,
 * 1 with the VpnService.prepare Intent the user must confirm first.
 */
package app.vpn;

import android.content.Intent;

import java.util.Objects;

public final class VpnResult {
    public int errCode;

    public Intent intent;

    /** The name AutoStarter reads for the result code; always equal to errCode. */
    public int vpnService;

    public VpnResult(int errCode, Intent intent) {
        this.errCode = errCode;
        this.intent = intent;
        // The alias is copied once here; equals and hashCode look only at errCode and intent.
        this.vpnService = errCode;
    }

    /** The result code under the name JumperApp reads ({@code result.code}): errCode. */
    public int getCode() {
        return errCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VpnResult) {
                VpnResult result = (VpnResult) other;
                // Objects.equals treats two null intents as equal, so two code-0 results without
                // an intent are equal.
                if (this.errCode == result.errCode && Objects.equals(this.intent, result.intent)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: errCode 1 with a null intent hashes to 31.
        int hash = this.errCode * 31;
        Intent intent = this.intent;
        return hash + (intent != null ? intent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("IdsResult(errCode=").append(this.errCode).append(", intent=").append(this.intent).append(")").toString();
    }
}
