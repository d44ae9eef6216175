package custom;

import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * What a host activity hands to a fragment's init: the path flag and the listeners that receive
 * its navigation requests and request results.
 */
public class BoilerplateFragment
{
	public String flag = "";
	public InterfaceCallbackSdk InterfaceCallbackSdk_;
	public LoginListener LoginListener_;
	public RequestListener RequestListener_;
}
