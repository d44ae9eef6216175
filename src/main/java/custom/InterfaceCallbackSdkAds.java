package custom;

/**
 * Result of an ads call (rewarded video shown, rewarded top-up confirmed by the server).
 */
public interface InterfaceCallbackSdkAds
{
	public void onSuccessSdk(BoilerplateResponse BoilerplateResponse_);

	public void onFailureSdk(BoilerplateResponse BoilerplateResponse_);
}
