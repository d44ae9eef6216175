package custom;

/**
 * Result of an SDK step (config fetch, advertising id, OPPO login, loading stop, fragment
 * navigation). The BoilerplateMain carries the flag that tells which step answered.
 */
public interface InterfaceCallbackSdk
{
	public void onCallbackSdk(BoilerplateMain BoilerplateMain_);

	public void onFailureSdk(BoilerplateMain BoilerplateMain_);
}
