package custom;

/**
 * Data handed to and back from the account and top-up requests: the referral code for a new
 * account, the reply of a WebApi call, and the order of a rewarded-video top-up.
 */
public class BoilerplateAPI
{
	public String referral_code = "";
	public String raw = "";

	public String reference = "";
	public String time = "";
	public String userId = "";
	public String orderId = "";
	public String serverId = "";
	public String serverName = "";
	public String characterLevel = "";
	public String characterId = "";
	public String inGameName = "";
	public String goodsId = "";
	public String goodsName = "";
	public String customParameters = "";
	public String vendorId = "";
	public String sku = "";

	public static BoilerplateAPI init()
	{
		return new BoilerplateAPI();
	}
}
