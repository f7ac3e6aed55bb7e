/*
 * Splash screen that either sends the user to pick a question bank or, after a start-up step,
 * opens MainActivity. When no bank is needed, it binds the layout, starts StartUpPictureService
 * and checks the SD card. It then either runs StartUpPictureLoader's load, whose completion enters
 * the main screen, or shows the stored start-up ad. The ad screen counts down with a Timer and
 * offers skip and tap-through buttons. A missing picture path instead enters the main screen one
 * second later through the Handler. enterMain forwards the launch extras, and onDestroy cancels
 * the timer task.
 */
package cn.sylatec.inderal.view.activity;

import android.a.e_2;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.sylatec.common.model.bean.AdPicture;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.StorageUtils;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.databinding.ActivityLoadingBinding;
import cn.sylatec.inderal.service.StartUpPictureLoader;
import cn.sylatec.inderal.service.StartUpPictureService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivity {
    private ActivityLoadingBinding binding;
    private StartUpPictureLoader startUpService;
    private Handler handler = new Handler();
    /**
     * Ticks run at 0, 1, 2 and 3 seconds, taking the count to 2, 1, 0 and -1, so enterMain fires
     * on the fourth tick, about three seconds after the ad appears.
     */
    private int countdown = 3;
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The timer thread only posts to the UI thread, so countdown is read and changed on a
            // single thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown < 0) {
                        enterMain();
                    }
                }
            });
        }
    };

    /**
     * Posted with a delay when there is no ad picture; the ad's tap handler removes it so it
     * cannot fire after leaving.
     */
    private Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            enterMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When a question bank must be chosen first, none of the splash setup runs and this
        // activity finishes at once.
        if (AppSettings.getInstance().needSelectQuestionBank()) {
            startActivity(new Intent(this, SelectQuestionBankActivity.class));
            finish();
        } else {
            binding = e_2.a(this, R.layout.activity_loading);
            startUpService = new StartUpPictureLoader(this);
            startService(new Intent(this, StartUpPictureService.class));
            // Without an SD card a dialog is shown, and neither the picture load nor the ad
            // starts.
            if (checkSdCard()) {
                if (startUpService.shouldLoad()) {
                    loadStartUpPicture(startUpService);
                } else {
                    showStartUpAd();
                }
            }
        }
    }

    private void loadStartUpPicture(StartUpPictureLoader service) {
        addSubscription(service.load(new SimpleSubscriber() {
            @Override
            public void onCompleted() {
                // Completion of the loader's stream is what moves on to the main screen.
                enterMain();
            }

            @Override
            public void onError(Throwable e) {
                // Errors that carry a message stop the app behind a dialog that finishes this
                // activity; errors without one just move on.
                if (e != null && e.getMessage() != null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoadingActivity.this);
                    builder.a(getString(R.string.prompt))
                            .b(e.getMessage())
                            .c(getString(R.string.confirm))
                            .a(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).c();
                } else {
                    enterMain();
                }
            }

            @Override
            public void onNext(Object message) {
                // Values emitted by the loader are treated as strings; showMessage may turn one
                // into a dialog that finishes this activity.
                showMessage((String) message);
            }


            public void showMessage(String message) {
                if (message != null && message.contains("")) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LoadingActivity.this);
                    builder.a(getString(R.string.prompt))
                            .b(message)
                            .c(getString(R.string.confirm))
                            .a(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).c();
                }
            }
        }));
    }

    /**
     * Returns false after showing a dialog whose confirm button finishes this activity, so callers
     * should stop their start-up work.
     */
    public boolean checkSdCard() {
        if (!StorageUtils.isSdCardAvailable()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.a(getString(R.string.prompt))
                    .b(getString(R.string.check_sdcard))
                    .c(getString(R.string.confirm))
                    .a(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).c();
            return false;
        } else {
            return true;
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

    // All key events are swallowed while the loading screen is shown
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    private void enterMain() {
        // Any extras this activity was launched with are passed on to MainActivity unchanged.
        Bundle bundle = this.getIntent().getExtras();
        Intent intent = new Intent(this, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Leaves the fullscreen flag set in onCreate before the next screen appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(intent);
        finish();
    }

    private void showStartUpAd() {
        AdPicture.PictureUrl pictureUrl = AppSettings.getInstance().getStartUpPicture();
        // The ad is shown only when a picture is stored and not disabled in AppSettings; otherwise
        // the main screen opens at once.
        if (pictureUrl != null && !AppSettings.getInstance().isStartUpPictureDisabled()) {
            String picPath = pictureUrl.getPicPath();
            String picUrl = pictureUrl.getPicUrl();
            showAdPicture(picPath, picUrl);
        } else {
            enterMain();
        }
    }

    private void showAdPicture(final String picPath, final String picUrl) {
        // An empty local path skips the ad and falls back to the one-second delayed entry.
        if (!TextUtils.isEmpty(picPath)) {
            try {
                binding.adImage.setVisibility(View.VISIBLE);
                binding.adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the ad opens MainActivity with ACTION_VIEW and the picture's
                        // link as data, instead of the plain entry in enterMain.
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(picUrl));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startActivity(intent);
                        finish();
                        handler.removeCallbacks(skipRunnable);
                    }
                });
                Glide.with(this).load(picPath).into(binding.adImage);
                binding.skipView.setVisibility(View.VISIBLE);
                binding.skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling stops further ticks so the countdown cannot call enterMain a
                        // second time.
                        task.cancel();
                        enterMain();
                    }
                });
                // Starts the first tick immediately, then one every second; see the countdown
                // field for the timing.
                new Timer().schedule(task, 0, 1000);
            } catch (Exception e) {
                // A failure while setting up the ad is recorded in AppSettings.
                AppSettings.getInstance().setStartUpPictureError(true);
            }
        } else {
            handler.postDelayed(skipRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick reaches enterMain after this activity is gone.
        task.cancel();
    }
}
