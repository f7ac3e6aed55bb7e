/*
 * Splash screen that prepares the question database before MainActivity starts. onCreate first
 * checks that external storage is mounted. It then runs AssetUnzipRunnable on a background thread
 * when needsUpdate finds the database missing, unreadable or older than the bundled version, and
 * SplashRunnable otherwise. copyDatabase extracts the bundled inderal.zip into the app directory
 * and posts percentages to progressHandler as what -3. importSettings posts -4 and moves old data
 * into RecordDatabase. Failures go to uiHandler as what 0.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.jpush.android.api.InstrumentedActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LoadingActivity extends InstrumentedActivity {
	private ImageView splashImage;
	private RelativeLayout splashLayout;
	
	TextView statusText;
	
	private Runnable initRunnable = new SplashRunnable(this);
	private Runnable updateRunnable = new AssetUnzipRunnable(this);
	
	final Handler uiHandler = new ErrorDialogHandler(this);
	final Handler progressHandler = new ProgressMessageHandler(this);
	
	/**
	 * An interrupt is printed and the method just returns early; nothing is rethrown.
	 */
	void sleepQuietly(long s) {
		try {
			Thread.sleep(s);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Walks the archive entries. Nested .zip entries are written to copyTo and then unpacked
	 * recursively into the same directory. Other files are copied as they are, and directory
	 * entries are created after dropping their trailing slash. copyTo is made with mkdir, so only
	 * its last level is created.
	 */
	private void unzipAssets(InputStream in, String copyTo) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		ZipEntry ze = null;
		while ((ze = zin.getNextEntry()) != null) {
			
			Long size = ze.getSize();
			File file = null;
			
			File f = new File(copyTo);
			if (!f.exists()) {
				f.mkdir();
			}
			
			if (ze.getName().endsWith(".zip")) {
				file = new File(copyTo + File.separator + ze.getName());
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(file);
				byte[] buffer = new byte[1024 * 100];
				int len = 0;
				int p = 0;
				
				while ((len = zin.read(buffer)) != -1) {
					fout.write(buffer, 0, len);
					// p reaches 101 on the 102nd read and then resets, so a message goes out
					// roughly every hundred reads of up to 102,400 bytes. The percentage is 100 ×
					// written / size: 5,000,000 of 20,000,000 bytes gives arg2 25 and obj "25%".
					if (p > 100) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg2 = (int) (100 * file.length() / size);
						msg.obj = ((100 * file.length()) /size) + "%";
						progressHandler.sendMessage(msg);
						p = 0;
					}
					p++;
				}
				fout.flush();
				fout.close();
				// The extracted inner archive is reopened from disk and remains in copyTo after it
				// has been unpacked.
				unzipAssets(new FileInputStream(file), copyTo);
			} else if (!ze.isDirectory()) {
				file = new File(copyTo + File.separator + ze.getName());
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(file);
				byte[] buffer = new byte[1024 * 100];
				int len = 0;
				int p = 0;
				
				while ((len = zin.read(buffer)) != -1) {
					fout.write(buffer, 0, len);
					if (p > 100) {
						Message msg = new Message();
						msg.what = -3;
						msg.arg2 = (int) (100 * file.length() / size);
						msg.obj = ((100 * file.length()) /size) + "%";
						progressHandler.sendMessage(msg);
						p = 0;
					}
					p++;
				}
				fout.flush();
				fout.close();
			} else {
				String folderName = ze.getName();
				
				// Directory entry names end in "/", and the last character is dropped before
				// mkdir.
				file = new File(copyTo + File.separator + folderName.substring(0, folderName.length() - 1));
				file.mkdir();
			}
		}
		zin.close();
	}
	/**
	 * Whatever its name, this checks only that external storage is mounted. If it is not, a dialog
	 * offering exit is shown and false is returned, so onCreate starts no thread.
	 */
	private boolean checkNetwork() {
		if (!MyApplication.isExternalStorageMounted()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(getString(R.string.loading_external_message));
			dialog.setTitle(getString(R.string.net_error_title));
			dialog.setPositiveButton(getString(R.string.controller_exit), new FinishOnClickListener(this));
			
			dialog.create().show();
			
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Free space in megabytes is available blocks × block size / 1,048,576. For example, 10,000
	 * blocks × 4096 bytes is 39.0625 MB, so a size of 39 passes and 40 fails. Any exception counts
	 * as enough space.
	 */
	boolean hasEnoughStorage(int size) {
		boolean res = true;
		try {
			double available;
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			double blockSize = stat.getBlockSize();
			double blockCount = stat.getAvailableBlocks();
			long megaSize = 1024 * 1024;
			
			available = (blockCount * blockSize) / megaSize;
			
			if (size < available) {
				res = true;
			} else {
				res = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			res = true;
		}
		
		return res;
	}
	
	final void startMainActivity() {
		Bundle bundle = getIntent().getExtras();
		Intent intent = new Intent(this, MainActivity.class);
		// Extras the splash screen was started with are forwarded to MainActivity.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		startActivity(intent);
		finish();
	}
	final void copyDatabase() {
		String appdir = MyApplication.getAppDir();
		File file = new File(appdir);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {

			// The question database is closed before its file is deleted, so the extracted copy
			// replaces it. The "0%" message then resets the progress display.
			QuestionDatabase.getInstance(this).close();
			
			file = new File(appdir + File.separator + "inderal.sqlite"); 
			if (file.exists()) {
				file.delete();
				
			}
			
			Message msg1 = new Message();
			msg1.what = -3;
			msg1.arg2 = 0;
			msg1.obj = "0%";
			progressHandler.sendMessage(msg1);
			
			unzipAssets(this.getAssets().open("inderal.zip"), appdir);
		} catch (Exception e) {
			// On any failure the path last held in file, normally inderal.sqlite, is deleted and
			// uiHandler receives message 0.
			e.printStackTrace();
			file.delete();
			uiHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Returns true when the database file is missing or its stored version cannot be read as an
	 * integer. Otherwise it compares that version with the database_version resource: bundled 12
	 * against stored 11 means update, and 12 against 12 does not.
	 */
	private boolean needsUpdate() {
		boolean res = true;
		
		File file = new File(MyApplication.getDatabaseFile());
		if (file.exists()) {
			int currentVersion;
			
			try {
				currentVersion = Integer.parseInt(QuestionDatabase.getInstance(this).getVersion());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return res;
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			
			int byteVersion = Integer.parseInt(getResources().getString(R.string.database_version));
			if (byteVersion > currentVersion) {
				res = true;
			} else {
				res = false;
			}
		}
		
		return res;
	}
	
	final void importSettings() {
		// Runs only while the old DbManager database exists. It copies favourites, practice
		// records (tagged with AppConfig.lockTag), exam records and exams, then deletes that
		// database so the import happens only once.
		if (DbManager.getInstance(this).getDatabase() != null) {
			Message msg2 = new Message();
			msg2.what = -4;
			progressHandler.sendMessage(msg2);
			//Import settings
			RecordDatabase.getInstance(this).replaceFavorites(DbManager.getInstance(this).getFavorites());
			RecordDatabase.getInstance(this).replaceRecords(DbManager.getInstance(this).getPracticeRecords(), AppConfig.lockTag);
			RecordDatabase.getInstance(this).replaceExamRecords(DbManager.getInstance(this).getExamRecords());
			RecordDatabase.getInstance(this).saveExams(DbManager.getInstance(this).getExams());

			DbManager.getInstance(this).deleteDatabase();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen stays on while extraction may take a long time.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_init);
		
		splashLayout = (RelativeLayout) findViewById(R.id.layout_splash);
		splashImage = (ImageView) findViewById(R.id.image_logo);
		statusText = (TextView) findViewById(R.id.text_status);
		
		if (splashImage != null) {
			MyApplication.updateBadgeVisibility(splashLayout, splashImage);
		}
		
		if (checkNetwork()) {
			Thread th = null;
			// The choice of runnable depends only on needsUpdate; both run on a thread named
			// "init".
			if (needsUpdate()) {
				th = new Thread(null, updateRunnable, "init");
			} else {
				th = new Thread(null, initRunnable, "init");
			}
			
			th.start();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
