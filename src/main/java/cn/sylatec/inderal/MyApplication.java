package cn.sylatec.inderal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.cache.AppConfigCache;
import cn.sylatec.inderal.cache.FavoriteActionCache;
import cn.sylatec.inderal.cache.RecordsCache;
import cn.sylatec.inderal.cache.UserConfigCache;
import cn.sylatec.sso.CoreConfig;
import cn.sylatec.sso.v2.SsoManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: sets up the stores the screens share and hands them out as static fields.
 */
public class MyApplication extends cn.sylatec.inderal.base.MyApplication {

	private static MyApplication instance;

	public static Context appContext;

	/** Active code, expiry date and trial counts of this install. */
	public static UserConfigCache userManager;

	/** The same store as userManager, read where only the activation matters. */
	public static UserConfigCache account;

	/** Sync time, news lists, menu flags, assess list, medal and box flags. */
	public static AppConfigCache database;

	/** Favourite add (1) / delete (0) actions waiting to be synced. */
	public static FavoriteActionCache settings;

	/** Answer records waiting to be uploaded. */
	public static RecordsCache syncManager;

	/** Questions of each exam, by exam id. */
	public static Map<Integer, List<StreamState>> cache = new HashMap<Integer, List<StreamState>>();

	public static SsoManager ssoClient;

	public static SsoManager ssoCore;

	/** Expiry date of the licence, "" when there is none. */
	public static String storagePath = "";

	public static Date networkTime;

	public static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	/** Number of unlocked medals. */
	public static int dataVersion;

	public static String versionName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		CoreConfig.appContext = appContext;

		userManager = new UserConfigCache(appContext);
		account = userManager;
		database = new AppConfigCache(appContext);
		settings = new FavoriteActionCache(appContext);
		syncManager = new RecordsCache(appContext);
		ssoClient = SsoManager.getInstance(appContext);
		ssoCore = ssoClient;

		storagePath = userManager.getExpireDate();
		dataVersion = database.getAchievementCount();
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ssoClient.setAppInfo(getString(R.string.app_name), versionName, "");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));

	}

	public static MyApplication getInstance() {
		return instance;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's own folder, where the question bank is unpacked: the one database/DatabaseHelper opens. */
	public static String getAppDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/dxy/inderal";
	}

	public static String getDatabaseFile() {
		return getAppDir() + File.separator + "inderal.sqlite";
	}

	public static String getImageDir() {
		return getAppDir() + File.separator + "images";
	}

	/** Ends with a separator, so a file name can be added directly. */
	public static String getCacheDirPath() {
		File dir = appContext.getExternalCacheDir();
		if (dir == null) {
			dir = appContext.getCacheDir();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** Shows the start-up picture on the splash screen when one has been saved. */
	public static void updateBadgeVisibility(RelativeLayout layout, ImageView image) {
		String path = database.getPictureStartup();
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			layout.setVisibility(View.VISIBLE);
		}
	}
}
