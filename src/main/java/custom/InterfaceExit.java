package custom;

/**
 * Lets controllers close or reset the activity that hosts them.
 */
public interface InterfaceExit
{
	public void onExitActivity();

	public void activityClose();

	public void onBackPressedReset();

	public void onCreateExit();
}
