// Stand-in for IronSource's offerwall listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface OfferwallListener {
    void onGetOfferwallCreditsFailed(IronSourceError error);
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
    void onOfferwallAvailable(boolean available);
    void onOfferwallClosed();
    void onOfferwallOpened();
    void onOfferwallShowFailed(IronSourceError error);
}
