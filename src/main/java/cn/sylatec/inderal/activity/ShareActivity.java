package cn.sylatec.inderal.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.share.api.DxyShareListener;
import cn.sylatec.sso.util.CommonUtils;

import java.io.File;

/**
 * Lets the user edit the share text (at most 140 characters) and sends it by SMS ("share_type" 1)
 * or e-mail ("share_type" 2). Extras: "content" and "url" make up the text, "imagePath" is a local
 * picture attached to the e-mail when the file exists. The outcome goes through ShareListener to
 * ShareHandler, which shows it and closes the screen.
 */
public class ShareActivity extends BaseActivity {

	private static final int REQUEST_SHARE = 1;

	Handler handler = new ShareHandler(this);

	EditText contentEdit;

	TextView countView;

	private int shareType;

	private String imagePath;

	private DxyShareListener shareListener = new ShareListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		shareType = intent.getIntExtra("share_type", 1);
		String content = intent.getStringExtra("content");
		String url = intent.getStringExtra("url");
		imagePath = intent.getStringExtra("imagePath");

		setTitle(shareType == 2 ? R.string.share_email : R.string.share_sms);

		contentEdit = (EditText) findViewById(R.id.share_content_edit);
		countView = (TextView) findViewById(R.id.share_count_text);
		Button sendButton = (Button) findViewById(R.id.share_send_button);

		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		StringBuilder text = new StringBuilder();
		if (CommonUtils.isNotBlank(content)) {
			text.append(content);
		}
		if (CommonUtils.isNotBlank(url)) {
			text.append(url.trim());
		}
		// Setting the text runs the watcher, which caps it and shows the count.
		contentEdit.setText(text.toString());
		contentEdit.setSelection(contentEdit.getText().length());

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String text = contentEdit.getText().toString();
		Intent shareIntent;
		if (shareType == 2) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
			File image = CommonUtils.isNotBlank(imagePath) ? new File(imagePath) : null;
			if (image != null && image.exists()) {
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
			} else {
				shareIntent.setType("message/rfc822");
			}
			shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_email));
		} else {
			shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			shareIntent.putExtra("sms_body", text);
		}
		try {
			startActivityForResult(shareIntent, REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			shareListener.onError(null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SMS and mail apps report no result, so coming back from them counts as shared.
		if (requestCode == REQUEST_SHARE) {
			shareListener.onComplete(null);
		}
	}
}
