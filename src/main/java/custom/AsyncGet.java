package custom;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;

/**
 * Reads the advertising id in the background and stores it under strk_adid, then always calls
 * BoilerplateMain_.InterfaceCallbackSdk_ with flag "doGarvitiaConfigApi" so the config load goes on.
 */
public class AsyncGet extends AsyncTask<String, Void, String>
{
	public BoilerplateMain BoilerplateMain_;

	@Override
	protected String doInBackground(String... params)
	{
		try {
			return IronSource.getAdvertiserId(BoilerplateMain_.Activity_);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String adid)
	{
		Activity activity = BoilerplateMain_.Activity_;
		if (!TextUtils.isEmpty(adid)) {
			CfgIsdk.setget_preference_str(adid, activity, CfgIsdk.set_id, CfgIsdk.strk_adid);
		}
		BoilerplateMain_.flag = CfgIsdk.strk_doGarvitiaConfigApi;
		if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
			BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
		}
	}
}
