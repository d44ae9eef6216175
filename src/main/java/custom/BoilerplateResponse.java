package custom;

/**
 * Answer of an ads call: whether an ad can be shown, its type, and the server reply.
 */
public class BoilerplateResponse
{
	public String raw = "";
	public boolean isShowAds = false;
	public String adsType = "";
}
