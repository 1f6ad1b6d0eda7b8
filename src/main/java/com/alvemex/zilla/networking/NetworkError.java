package com.alvemex.zilla.networking;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.utils.ConnectivityReceiver;

/**
 * A failed call to the server, with the message a person reads for it.
 */
public class NetworkError extends Throwable {

    public NetworkError(Throwable e) {
        super(e);
    }

    public String getAppErrorMessage() {
        if (!ConnectivityReceiver.isConnected()) {
            return SmartZillaApplication.getContext().getString(R.string.no_internet);
        }
        return SmartZillaApplication.getContext().getString(R.string.something_went_wrong);
    }
}
