package custom;

/**
 * Register form values saved with the host activity, put back when the form is built again.
 */
public class BoilerplateOnRestoreInstanceState
{
	public boolean isOnRestoreInstanceState = false;
	public boolean isAgree = true;
	public String username = "";
	public String password = "";
	public String confirmPassword = "";
	public String email = "";

	// "1" is agreed, anything else is not
	public void setIsAgree(String agree)
	{
		isAgree = "1".equals(agree);
	}

	public void cek_FragmentRegister()
	{
		CfgIsdk.LogCfgIsdk("FragmentRegister isOnRestoreInstanceState " + isOnRestoreInstanceState
				+ " username " + username + " isAgree " + isAgree);
	}
}
