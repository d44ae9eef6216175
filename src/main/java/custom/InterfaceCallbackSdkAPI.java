package custom;

/**
 * Result of a WebApi call that answers with data, such as the referral code.
 */
public interface InterfaceCallbackSdkAPI
{
	public void onSuccessSdk(BoilerplateAPI BoilerplateAPI_);

	public void onFailureSdk(BoilerplateAPI BoilerplateAPI_);
}
