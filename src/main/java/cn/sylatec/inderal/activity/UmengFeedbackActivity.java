/*
 * Screen that loads the default feedback conversation, shows its replies as one text block and
 * appends what the user sends.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.R;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * Feedback screen: shows the messages of the conversation named by the "conversation_id" extra
 * and adds the one the user writes.
 */
public class UmengFeedbackActivity extends BaseActivity {

	private Conversation conversation;

	private TextView repliesText;

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeng_feedback);
		showLoadingMessage(getString(R.string.feedback_title));

		FeedbackAgent agent = new FeedbackAgent(this);
		conversation = agent.getDefaultConversation();

		repliesText = (TextView) findViewById(R.id.feedback_replies);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		Button sendButton = (Button) findViewById(R.id.feedback_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so blank or space-only text adds nothing and leaves the
				// field as it is.
				String content = contentEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					conversation.addUserReply(content);
					// After a reply is added, the field is cleared and the replies are redrawn so
					// the new message appears at once.
					contentEdit.setText("");
					showReplies();
				}
			}
		});
		// Fills the text once at start so existing replies show before anything is sent.
		showReplies();
	}

	private void showReplies() {
		// Each reply's string form is joined with a blank line between each pair.
		repliesText.setText(TextUtils.join("\n\n", conversation.getReplyList()));
	}
}
