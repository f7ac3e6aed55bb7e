/*
 * Displays one question as a stack of items, each a header plus a group of single-choice options,
 * and scores the user's picks. Each option group is tagged with its TokenState, and child i of the
 * options container matches question.items index i, which allChecked, clearSelection and
 * applyAnswerState rely on. OptionClickListener records picks into TokenState.position; once every
 * item has one, it calls applyAnswerState to score and mark options, then submitAnswer to store
 * records and schedule the next question through QuestionHandler. Types 3 and 4 are exam modes
 * that restore saved picks, and with examStatus 2 they open with results shown and taps blocked.
 * share renders the question text and a banner into a PNG for the share dialog.
 */
package cn.sylatec.inderal.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.http.DensityUtils;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.sso.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class QuestionFragment extends Fragment {

    /**
     * Argument "type"; values 3 and 4 switch on exam behaviour throughout, and 4 saves exam
     * records only.
     */
    private int questionType;

    /**
     * Argument "status"; 2 marks a finished exam, which shows results on open and keeps the
     * answered flag set.
     */
    private int examStatus;

    private int examId;

    private LayoutInflater inflater;

    private TextView tipText;

    private TextView statusText;

    private LinearLayout tipLayout;

    private LinearLayout statusLayout;

    private LinearLayout optionsLayout;

    StreamState question;

    /**
     * Set by applyAnswerState; while true, OptionClickListener ignores taps.
     */
    boolean answered = false;

    /**
     * True for types 3 and 4, so option boxes are pre-checked from each token's saved position.
     */
    private boolean reviewMode = false;

    /**
     * The share image is built once and reused until it is missing; onDestroy recycles it.
     */
    private Bitmap screenshotBitmap;

    /**
     * Scaled banner drawn under the text of the share image, held so onDestroy can recycle it.
     */
    private Bitmap footerBitmap;

    ProgressDialog progressDialog;

    /**
     * Read by OptionClickListener; when true, submitAnswer runs on a worker thread behind a
     * loading dialog.
     */
    boolean submitInBackground = false;

    /**
     * Receives 1000 to advance and 101 when a background submit ends. It is built with the
     * no-argument constructor, so messages are delivered on the looper of the thread that creates
     * the fragment.
     */
    Handler handler = new QuestionHandler(this);

    private SharedPreferences preferences;

    private MyApplication app;

    /**
     * A fixed file in the cache directory. saveBitmap writes the same name, share deletes it
     * before writing, and onDestroy removes it.
     */
    public static final String sharePath = MyApplication.getCacheDirPath() + "share.png";

    /**
     * Attached to share_button in onCreateView.
     */
    private View.OnClickListener shareClickListener = new ErrorCorrectClickListener(this);

    public static QuestionFragment newInstance(StreamState question, int index, int status, int examId) {
        // These arguments are read back in onViewCreated.
        final QuestionFragment fragment = new QuestionFragment();
        final Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("type", index);
        args.putInt("status", status);
        args.putInt("examId", examId);
        fragment.setArguments(args);
        return fragment;
    }

    private String optionLabel(int i) {
        // Maps option index 0 to 7 to the answer label that applyAnswerState compares with
        // token.label. Any other index, including -1 for no pick, takes the default branch.
        String label = "";
        switch (i) {
            case 0:
                label = "";
                break;
            case 1:
                label = "";
                break;
            case 2:
                label = "";
                break;
            case 3:
                label = "";
                break;
            case 4:
                label = "";
                break;
            case 5:
                label = "";
                break;
            case 6:
                label = "";
                break;
            case 7:
                label = "";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    private String saveBitmap(Bitmap bitmap) {
        // Returns an empty string for a null bitmap or a failed write, otherwise the absolute
        // path. An existing share.png is returned as is without writing, so a caller wanting a
        // fresh image must delete it first, as share does.
        String path = "";
        if (bitmap == null) {
            return path;
        }
        path = MyApplication.getCacheDirPath();
        File baseDir = new File(path);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File target = new File(path + "share.png");
        if (target.exists()) {
            return target.getAbsolutePath();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            // PNG is lossless, so the quality value of 100 has no effect.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return target.getAbsolutePath();
    }

    private void updateCheck(CheckBox option, int index, int select) {
        if (option == null) {
            return;
        }
        // Outside review mode every box starts cleared. In review mode only the box whose index
        // equals the saved select is checked; for example, select 2 checks the third option.
        if (reviewMode) {
            if (select == index) {
                option.setChecked(true);
            } else {
                option.setChecked(false);
            }
        } else {
            option.setChecked(false);
        }
    }

    private void addOption(LinearLayout group, String label, int index, boolean marginOffset) {
        // The group is passed as parent only for layout params; the row is attached explicitly by
        // addView.
        final View option = inflater.inflate(R.layout.option_item, group, false);
        final CheckBox checkBox = (CheckBox) option.findViewById(R.id.check_option);
        final TextView labelView = (TextView) option.findViewById(R.id.label_option);
        final ImageView iconView = (ImageView) option.findViewById(R.id.resolved_icon);
        // Every option row reuses the same checkbox id, so automatic state restore by id is turned
        // off; checked state comes from the token instead.
        checkBox.setSaveEnabled(false);
        labelView.setText(Html.fromHtml(label));
        group.addView(option);
        iconView.setVisibility(View.GONE);
        // The group's tag must already hold the item's TokenState, which addQuestionView sets
        // before adding options; the listener writes the pick into it.
        final TokenState target = (TokenState) group.getTag();
        if ((questionType == 4 || questionType == 3) && target != null) {
            updateCheck(checkBox, index, target.position);
        }
        // Taps on the box itself would bypass single-choice handling, so clicks are routed to the
        // whole row's OptionClickListener.
        checkBox.setClickable(false);
        final OptionClickListener tapListener = new OptionClickListener(this, group, checkBox, target, index);
        option.setOnClickListener(tapListener);
    }

    private void addQuestionView(TokenState token, int i) {
        // Inflated without a parent and added to optionsLayout at the end, so its child index
        // equals the item's index.
        final View component = inflater.inflate(R.layout.question_item, null);
        final TextView headerView = (TextView) component.findViewById(R.id.label_header);
        final LinearLayout options = (LinearLayout) component.findViewById(R.id.options_scroll);
        final String headline = token.leftBuffer.toString();
        headerView.setText(Html.fromHtml(headline));
        // The tag has to be set before the options are added, because addOption reads it.
        options.setTag(token);
        // Option lines come from rightBuffer; the last one is added with marginOffset false and
        // the rest with true.
        final List<String> choices = AppUtils.splitValidLines(token.rightBuffer.toString());
        for (int j = 0; j < choices.size(); j++) {
            final String choice = choices.get(j);
            if (j == choices.size() - 1) {
                addOption(options, choice, j, false);
            } else {
                addOption(options, choice, j, true);
            }
        }
        optionsLayout.addView(component);
    }

    private void showTip(String text) {
        tipLayout.setVisibility(View.VISIBLE);
        tipText.setText(Html.fromHtml(text));
    }

    private int optionIndex(String answerText) {
        // Turns an answer label into its option index, testing labels in order so the first match
        // wins. -1 means no label matched, and applyAnswerState then skips the answer marker.
        int answerId = -1;
        if (answerText.equals("")) {
            answerId = 0;
        } else if (answerText.equals("")) {
            answerId = 1;
        } else if (answerText.equals("")) {
            answerId = 2;
        } else if (answerText.equals("")) {
            answerId = 3;
        } else if (answerText.equals("")) {
            answerId = 4;
        } else if (answerText.equals("")) {
            answerId = 5;
        } else if (answerText.equals("")) {
            answerId = 6;
        } else if (answerText.equals("")) {
            answerId = 7;
        }
        return answerId;
    }

    private void showShareDialog(String path) {
        // Opens ShareDialogFragment2 with the image path and type 4, shown through a new
        // transaction under the tag ShareDialog.
        final ShareDialogFragment2 fragment = new ShareDialogFragment2();
        final Bundle args = new Bundle();
        args.putString("imagePath", path);
        args.putInt("type", 4);
        fragment.setArguments(args);
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        fragment.show(transaction, "ShareDialog");
    }

    final boolean allChecked() {
        // Returns false at the first item whose option group has no checked box, and true for an
        // empty item list. For example, with two items where only the first has a pick, the second
        // group yields nothing and false is returned.
        boolean checked = true;
        for (int i = 0; i < question.items.size(); i++) {
            checked = false;
            LinearLayout group = (LinearLayout) optionsLayout.getChildAt(i).findViewById(R.id.options_scroll);
            for (int j = 0; j < group.getChildCount(); j++) {
                final View option = group.getChildAt(j);
                CheckBox checkBox = (CheckBox) option.findViewById(R.id.check_option);
                if (checkBox.isChecked()) {
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                return checked;
            }
        }
        return checked;
    }

    private boolean allAnswered() {
        // True only when every token is complete, meaning its latest scored pick matched the
        // label; an empty item list counts as complete.
        boolean complete = true;
        for (TokenState token : (List<TokenState>) question.items) {
            if (!token.complete) {
                complete = false;
                break;
            }
        }
        return complete;
    }

    private Bitmap buildShareImage() {
        // The text is built as follows: the head text with a blank line after it, then each item's
        // header on its own line and its option lines. Every option line ends in a newline except
        // the very last one of the last item, and a blank line separates items.
        int width = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;
        StringBuilder content = new StringBuilder();
        if (question.items.size() > 0) {
            if (CommonUtils.isNotBlank(question.headBuffer.toString())) {
                // This also shows the head text in the tip panel, as a side effect.
                showTip(question.headBuffer.toString());
                content.append(question.headBuffer);
                // A head ending in one newline gets just one more, so it is still followed by a
                // single blank line.
                if (question.headBuffer.toString().endsWith("\n")) {
                    content.append("\n");
                } else {
                    content.append("\n").append("\n");
                }
            }
        }
        int typeSize = question.items.size();
        for (int i = 0; i < typeSize; i++) {
            TokenState token = (TokenState) question.items.get(i);
            content.append(Html.fromHtml(token.leftBuffer.toString())).append("\n");
            List<String> choices = AppUtils.splitValidLines(token.rightBuffer.toString());
            int chosen = choices.size();
            for (int j = 0; j < chosen; j++) {
                String choice = choices.get(j);
                content.append(choice);
                if (i < typeSize - 1 || j < chosen - 1) {
                    content.append("\n");
                }
            }
            if (i < typeSize - 1) {
                content.append("\n");
            }
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(android.R.color.black));
        // The text size in pixels is 15 scaled by the screen density.
        textPaint.setTextSize(DensityUtils.roundedProduct(15.0F, 1.0F) * density);
        // The wrap width leaves 40 pixels on each side, matching the 40,40 translate below, and
        // each line gets 14 extra pixels of spacing.
        StaticLayout textLayout = new StaticLayout(content, textPaint, width - 80, Layout.Alignment.ALIGN_NORMAL, 1.0f, 14, true);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_banner);
        Matrix matrix = new Matrix();
        // The banner is scaled down by the density.
        matrix.postScale(1 / density, 1 / density);
        footerBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // Height is the text plus the banner plus 40 pixels above and below. For example, a 600
        // pixel text block and a 200 pixel banner give an image 880 pixels tall at screen width.
        int height = textLayout.getHeight() + footerBitmap.getHeight() + 80;
        Bitmap shareImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas shareCanvas = new Canvas(shareImage);
        Paint canvasPaint = new Paint();
        canvasPaint.setColor(getResources().getColor(android.R.color.white));
        canvasPaint.setStyle(Paint.Style.FILL);
        shareCanvas.drawPaint(canvasPaint);
        shareCanvas.translate(40, 40);
        textLayout.draw(shareCanvas);
        // Drawn at y equal to the text height in the translated canvas, so it sits directly below
        // the text.
        shareCanvas.drawBitmap(footerBitmap, 0, textLayout.getHeight(), null);
        // Only the decoded source is recycled; the scaled copy stays in footerBitmap.
        bitmap.recycle();
        return shareImage;
    }

    public void clearSelection() {
        // Unchecks just the box at each token's saved position and leaves the positions themselves
        // unchanged.
        for (int i = 0; i < question.items.size(); i++) {
            TokenState token = (TokenState) question.items.get(i);
            final ViewGroup group = (ViewGroup) optionsLayout.getChildAt(i).findViewById(R.id.options_scroll);
            if (token.position != -1) {
                View option = group.getChildAt(token.position);
                CheckBox checkBox = (CheckBox) option.findViewById(R.id.check_option);
                checkBox.setChecked(false);
            }
        }
    }

    public void showStatus(boolean info, String message) {
        // Panel visibility follows info regardless of the text, and a blank message falls back to
        // next_question_message.
        statusLayout.setVisibility(info ? View.VISIBLE : View.GONE);
        if (CommonUtils.isBlank(message)) {
            message = getString(R.string.next_question_message);
        }
        statusText.setText(Html.fromHtml(message));
    }

    public void applyAnswerState(boolean enabled, boolean viewing) {
        // In exam modes the answered flag follows only examStatus 2, whatever enabled says; in
        // other modes it follows enabled.
        if (questionType == 4 || questionType == 3) {
            answered = examStatus == 2;
        } else {
            answered = enabled;
        }
        for (int i = 0; i < question.items.size(); i++) {
            final TokenState token = (TokenState) question.items.get(i);
            final ViewGroup feedbackLayout = (ViewGroup) optionsLayout.getChildAt(i).findViewById(R.id.options_scroll);
            ImageView selectedFeedback = null;
            // A position of -1 means nothing was picked, so no selection icon is touched.
            if (token.position != -1) {
                final View selectedOption = feedbackLayout.getChildAt(token.position);
                selectedFeedback = (ImageView) selectedOption.findViewById(R.id.selected_icon);
            }
            // The correct option's resolved icon is shown whenever answered is set.
            final int answerIndex = optionIndex(token.label);
            if (answerIndex != -1) {
                final View answerOption = feedbackLayout.getChildAt(answerIndex);
                ImageView answerFeedbackView = (ImageView) answerOption.findViewById(R.id.resolved_icon);
                if (answerFeedbackView != null) {
                    answerFeedbackView.setVisibility(answered ? View.VISIBLE : View.GONE);
                }
            }
            if (selectedFeedback != null) {
                selectedFeedback.setVisibility(answered ? View.VISIBLE : View.GONE);
            }
            // A pick is correct when its label equals token.label. Unless viewing, scoring updates
            // the token: rank grows on every scored pick, count only on correct ones, and complete
            // records whether the latest pick was correct.
            if (optionLabel(token.position).equals(token.label)) {
                if (!viewing) {
                    token.count++;
                    token.complete = true;
                    token.rank++;
                }
                if (answered && selectedFeedback != null) {
                    selectedFeedback.setImageResource(R.drawable.ic_action_tick);
                }
            } else {
                if (!viewing) {
                    token.complete = false;
                    token.rank++;
                }
                if (answered && selectedFeedback != null) {
                    selectedFeedback.setImageResource(R.drawable.ic_action_cancel);
                }
            }
        }
        // A viewing call only shows or hides the body text. A scoring call leaves the panel alone
        // when every item is correct and auto-next is on, since the next question follows;
        // otherwise it shows the panel outside exam modes.
        if (viewing) {
            if (enabled) {
                showStatus(true, question.bodyBuffer.toString());
            } else {
                showStatus(false, question.bodyBuffer.toString());
            }
        } else {
            if (allAnswered() && preferences.getBoolean("setting_auto_next", true)) {
            } else {
                if (questionType == 4 || questionType == 3) {
                } else {
                    showStatus(true, question.bodyBuffer.toString());
                }
            }
        }
    }

    public boolean submitAnswer() {
        // This may run on a worker thread via SubmitRunnable when submitInBackground is set.
        question.ready = true;
        saveAnswers();
        // A fully correct question calls recordClick on MedalManager, and anything else calls
        // resetClicks; medals are checked after either.
        if (allAnswered()) {
            MedalManager.getInstance(getActivity()).recordClick();
        } else {
            MedalManager.getInstance(getActivity()).resetClicks();
        }
        MedalManager.getInstance(getActivity()).checkMedals();
        // Message 1000 moves on to the next question
        if (questionType == 4 || questionType == 3) {
            handler.sendEmptyMessageDelayed(1000, 200);
        } else {
            if (allAnswered() && preferences.getBoolean("setting_auto_next", true)) {
                handler.sendEmptyMessageDelayed(1000, 200);
            }
            final QuestionInfoActivity entrust = (QuestionInfoActivity) getActivity();
            if (entrust != null) {
                entrust.appendAnswer(question.num);
            }
        }
        // This always returns true, which SubmitRunnable checks before posting message 101.
        return true;
    }

    public void saveAnswers() {
        // Type 4 stores exam records only, with examId put into depth. Type 3 stores both exam and
        // regular records and reports the answer to syncManager. Other types store a regular
        // record and report to syncManager.
        for (TokenState token : (List<TokenState>) question.items) {
            if (questionType == 4) {
                token.depth = examId;
                RecordDatabase.getInstance(getActivity()).saveExamRecord(token);
            } else if (questionType == 3) {
                token.depth = examId;
                RecordDatabase.getInstance(getActivity()).saveExamRecord(token);
                RecordDatabase.getInstance(getActivity()).saveRecord(token);
                MyApplication.syncManager.recordAnswer(String.valueOf(token.kind), token.text);
            } else {
                RecordDatabase.getInstance(getActivity()).saveRecord(token);
                MyApplication.syncManager.recordAnswer(String.valueOf(token.kind), token.text);
            }
        }
    }

    public void notifyResult() {
        // getActivity is null once the fragment is detached, in which case progress is not
        // updated.
        final QuestionInfoActivity questionInfoActivity = (QuestionInfoActivity) getActivity();
        if (questionInfoActivity != null) {
            questionInfoActivity.updateProgress();
        }
    }

    public void share() {
        // The image is built once and reused; a missing banner also forces a rebuild.
        if (screenshotBitmap == null || footerBitmap == null) {
            screenshotBitmap = buildShareImage();
        }
        final File gateway = new File(sharePath);
        // An existing file is deleted first because saveBitmap returns an existing share.png
        // untouched. If deletion fails, nothing is written and the dialog opens with the file
        // already there.
        if (!gateway.exists() || gateway.delete()) {
            saveBitmap(screenshotBitmap);
        }
        showShareDialog(sharePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        final View view = inflater.inflate(R.layout.fragment_question, container, false);
        tipText = (TextView) view.findViewById(R.id.text_prompt);
        statusText = (TextView) view.findViewById(R.id.text_status);
        tipLayout = (LinearLayout) view.findViewById(R.id.panel_header);
        statusLayout = (LinearLayout) view.findViewById(R.id.panel_state);
        optionsLayout = (LinearLayout) view.findViewById(R.id.wrapper_main);
        final TextView shareButton = (TextView) view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(shareClickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment ends, both bitmaps are recycled and the share file is removed.
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
        }
        if (footerBitmap != null && !footerBitmap.isRecycled()) {
            footerBitmap.recycle();
        }
        final File file = new File(sharePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments from newInstance drive all later behaviour. If question is null, no items are
        // built.
        questionType = getArguments().getInt("type");
        examStatus = getArguments().getInt("status");
        examId = getArguments().getInt("examId");
        question = (StreamState) getArguments().getSerializable("question");
        app = MyApplication.getInstance();
        preferences = app.getPreferences();
        if (questionType == 4 || questionType == 3) {
            reviewMode = true;
        }
        if (question != null) {
            if (question.items.size() > 0) {
                if (CommonUtils.isNotBlank(question.headBuffer.toString())) {
                    showTip(question.headBuffer.toString());
                }
            }
            for (int i = 0; i < question.items.size(); i++) {
                TokenState token = (TokenState) question.items.get(i);
                addQuestionView(token, i);
            }
        }
        // Progress is updated on every view creation, even when there is no question.
        notifyResult();
        // A finished exam opens with results shown and taps blocked. applyAnswerState(true, true)
        // sets answered and shows the body text without changing token counts.
        if ((questionType == 4 || questionType == 3) && examStatus == 2) {
            applyAnswerState(true, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Runs when the page leaves view; getView is null if this is called before the view
        // exists.
        if (!visible) {
            if (getView() == null) {
                return;
            }
            // Outside exam modes the on-screen picks are cleared. Except for a finished exam, the
            // icons and status panel are then hidden again without changing token scores.
            if (!(questionType == 4 || questionType == 3)) {
                clearSelection();
            }
            if (((questionType == 4 || questionType == 3) && examStatus == 2)) {
            } else {
                applyAnswerState(false, true);
            }
        }
    }
}
