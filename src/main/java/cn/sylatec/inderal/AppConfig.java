package cn.sylatec.inderal;

/**
 * App-wide settings. The two prices are replaced by the values the server sends at login.
 */
public class AppConfig {

	/** Server address: the first %s is "" or "net", the second the path. */
	public static String apiUrlFormat = "http://127.0.0.1:8089/%s/%s";

	/** Passed along when records are replaced. */
	public static String lockTag = "";

	/** Price of a new activation code. */
	public static float passScore = 60;

	/** Extra price to renew a code for the new year. */
	public static float textSize = 18;

	/** Most devices one code may activate. */
	public static int pageSize = 3;
}
