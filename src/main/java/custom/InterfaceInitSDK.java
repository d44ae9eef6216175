package custom;

/**
 * Told whether the SDK keys were found at start. onSuccess(1): SDK and Adjust ready, onSuccess(2):
 * SDK only, onFailed(1): the keys could not be read.
 */
public interface InterfaceInitSDK
{
	public void onSuccess(int code);

	public void onFailed(int code);
}
