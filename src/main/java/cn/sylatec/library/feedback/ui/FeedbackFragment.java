/*
 * Shows the default Umeng feedback conversation as one block of text and lets the user append a
 * reply to it. The conversation is fetched afresh each time the view is created. Every send
 * redraws the whole text from the conversation's reply list.
 */
package cn.sylatec.library.feedback.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.R;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * The feedback conversation as a page of its own screen: the messages written so far and a box
 * to add one. It is the conversation UmengFeedbackActivity keeps.
 */
public class FeedbackFragment extends Fragment {

    private Conversation conversation;
    private TextView repliesText;
    private EditText contentEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_umeng_feedback, container, false);
        conversation = new FeedbackAgent(getActivity()).getDefaultConversation();
        repliesText = (TextView) root.findViewById(R.id.feedback_replies);
        contentEdit = (EditText) root.findViewById(R.id.feedback_content);
        root.findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a message of only spaces is ignored and the
                // box is left as it is.
                String content = contentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    conversation.addUserReply(content);
                    contentEdit.setText("");
                    showReplies();
                }
            }
        });
        showReplies();
        return root;
    }

    private void showReplies() {
        // Each reply becomes text through its toString and is separated from the next by a blank
        // line.
        repliesText.setText(TextUtils.join("\n\n", conversation.getReplyList()));
    }
}
