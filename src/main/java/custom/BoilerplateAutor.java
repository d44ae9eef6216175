package custom;

import com.garvitia.android.model.Account;

/**
 * Result of the automatic (auto-register) login, kept in CfgIsdk.BoilerplateAutor_ for
 * AutoRegisterActivity.
 */
public class BoilerplateAutor
{
	public int errorCode = 0;
	public String message = "";
	public Account Account_;

	public static BoilerplateAutor init()
	{
		return new BoilerplateAutor();
	}

	public void data(int aErrorCode, String aMessage, Account aAccount)
	{
		errorCode = aErrorCode;
		message = aMessage;
		Account_ = aAccount;
	}
}
