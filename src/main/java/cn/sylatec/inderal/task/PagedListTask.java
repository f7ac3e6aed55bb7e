/*
 * Lists unfinished exams from the local exam store one page at a time. The page comes from the
 * PageInfo given at construction.
 */
package cn.sylatec.inderal.task;

import android.content.Context;

import java.util.List;

import cn.sylatec.common.model.PageInfo;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.CallbackTask;
import cn.sylatec.sso.task.TaskCallback;

public class PagedListTask extends CallbackTask {
    private Context context;
    private PageInfo pager;

    public PagedListTask(Context context, TaskCallback<List> callback,
                   PageInfo pager) {
        super(callback);
        this.context = context;
        this.pager = pager;
    }

    protected List loadPage(String... keywords) {
        // Pages count from 1, and the offset is (page - 1) * pageSize. Example: page 3 with
        // pageSize 10 passes offset 20 and size 10. Page 0 gives a negative offset. keywords is
        // ignored.
        return RecordDatabase.getInstance(context).getExamStore().listUnfinishedExams(
                (pager.getPage() - 1) * pager.getPageSize(),
                pager.getPageSize());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPage(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
}
