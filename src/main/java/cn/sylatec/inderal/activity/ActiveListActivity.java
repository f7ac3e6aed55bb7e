/*
 * Exam-title list page: it builds a header from a prefix string, a year and a postfix string, and
 * colors the postfix. It fills a ListView through ExamAdapter from the List passed in the intent
 * extra "list". Item taps go to ActiveListItemClickListener and taps on the development view go to
 * ActiveListAddListener.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.adapter.ExamAdapter;
import cn.sylatec.sso.task.TaskCallback;

import java.util.List;

public class ActiveListActivity extends BaseActivity {
    private ListView listView;
    ExamAdapter listAdapter;
    String selectedCode;
    private AdapterView.OnItemClickListener itemClickListener = new ActiveListItemClickListener(this);

    TaskCallback taskCallback = new ActiveListLoginCallback(this);

    /**
     * 初始化带年份的标题和列表
     */
    private void showNoNetworkDialog() {
        final TextView responseText = (TextView) this.findViewById(R.id.exam_title_text);
        final String responsePostfixStr = this.getResources().getString(
                R.string.exam_response);
        final String responsePrefixWithAppenderStr = this
                .getResources()
                .getString(R.string.exam_response_with_space_sign);
        // Falls back to 2014 unless storagePath has at least four characters; those first four are
        // parsed as an int, so "2016/exam" gives 2016, while non-digits there throw
        // NumberFormatException.
        int chosenYear = 2014;
        if (!MyApplication.storagePath.isEmpty()) {
            if (MyApplication.storagePath.length() >= 4) {
                chosenYear = Integer.parseInt(MyApplication.storagePath
                        .substring(0, 4));
            }
        }
        String responseHeader = responsePrefixWithAppenderStr + chosenYear
                + responsePostfixStr;
        // The span starts right after the prefix and year and covers the postfix: with a
        // 3-character prefix and year 2014 it runs from index 7 to 7 plus the postfix length.
        responseText.setText(responseHeader, TextView.BufferType.SPANNABLE);
        ((Spannable) responseText.getText()).setSpan(new ForegroundColorSpan(
                        -6805201), (responsePrefixWithAppenderStr.length() +
                String.valueOf(chosenYear).length()) ,
                (responsePrefixWithAppenderStr.length()
                        + String.valueOf(chosenYear).length() + responsePostfixStr.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        responseHeader = responsePrefixWithAppenderStr + chosenYear + responsePostfixStr;
        responseText.setText(responseText.getText(), TextView.BufferType.SPANNABLE);
        this.listView = (ListView) this.findViewById(R.id.exam_title_listview);

        // Items come straight from the intent; the adapter gets whatever List was serialized under
        // "list".
        final List items = (List) this.getIntent().getSerializableExtra(
                "list");
        this.listAdapter = new ExamAdapter(this.context, items);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        final TextView exerciseTitleView = (TextView) this
                .findViewById(R.id.exam_title_development_view);
        exerciseTitleView.setOnClickListener(new ActiveListAddListener(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_exam_title_list);
        this.showLoading(this.getString(R.string.loading_content), true);
        this.showNoNetworkDialog();
    }
}
