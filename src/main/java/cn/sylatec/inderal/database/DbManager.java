/*
 * Gives the app one shared access point to the inderal.db database opened through
 * InderalOpenHelper, and turns rows of its records and exam tables into lists of ContentValues
 * keyed by column name. getInstance creates the single manager on first use and keeps that first
 * Context, which later serves the string lookups in getExams and the file removal in
 * deleteDatabase. Each read method gets the database through getDatabase, walks its cursor to the
 * end and closes it before returning. close releases the helper and clears the shared instance, so
 * the next getInstance call builds a fresh manager and helper.
 */
package cn.sylatec.inderal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.sylatec.inderal.R;

import java.util.ArrayList;
import java.util.List;

public class DbManager {

    private InderalOpenHelper helper;

    /**
     * Null until the first getInstance call and again after close.
     */
    private static DbManager instance;
    private Context context;

    private DbManager(Context context) {
        this.context = context;
        helper = new InderalOpenHelper(context);
    }

    /**
     * Creates the manager lazily on the first call; later calls return the same object and do not
     * use their Context argument.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * The first writable open creates or upgrades the schema through InderalOpenHelper; a null
     * handle becomes an SQLiteException, so callers never receive null.
     */
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            throw new SQLiteException("Can NOT find any writable database.");
        }
        return db;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Clearing instance makes the next getInstance construct a new manager with a new helper
        // instead of reusing this closed one.
        if (instance != null) {
            helper.close();
            helper = null;
            instance = null;
        }
    }

    /**
     * 获取收藏记录
     */
    public List getFavorites() {
        SQLiteDatabase db = getDatabase();

        // Favorites are records rows with isFavorite = 1; DISTINCT folds repeated rows for the
        // same question, category and user into one entry, and all three values come back as
        // strings.
        Cursor cursor = db.rawQuery("SELECT distinct questionId,cateNo,userId FROM records WHERE isFavorite = 1 ",
                null);
        List favorites = new ArrayList();
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("cateNo", cursor.getString(cursor.getColumnIndex("cateNo")));
            value.put("questionId", cursor.getString(cursor.getColumnIndex("questionId")));
            value.put("userId", cursor.getString(cursor.getColumnIndex("userId")));
            favorites.add(value);
        }
        cursor.close();

        return favorites;
    }

    /**
     * 获取练习记录
     */
    public List getPracticeRecords() {
        List records = new ArrayList();
        SQLiteDatabase db = getDatabase();

        // Practice rows are those tied to no exam: examId defaults to 0 in the schema, and NULL is
        // accepted too. Counts are copied as strings, so askCount 5 becomes "5".
        Cursor cursor = db.rawQuery(
                "SELECT distinct questionBodyId,cateNo,userId,questionId,askCount,correctCount FROM records WHERE " +
                        "(examId is NULL OR examId = 0)",
                null);
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("cateNo", cursor.getString(cursor.getColumnIndex("cateNo")));
            value.put("questionBodyId", cursor.getString(cursor.getColumnIndex
                    ("questionBodyId")));
            value.put("userId", cursor.getString(cursor.getColumnIndex("userId")));
            value.put("questionId", cursor.getString(cursor.getColumnIndex("questionId")));
            value.put("askCount", cursor.getString(cursor.getColumnIndex("askCount")));
            value.put("correctCount", cursor.getString(cursor.getColumnIndex("correctCount")));
            records.add(value);
        }
        cursor.close();
        return records;
    }

    /**
     * 获取模拟考记录
     */
    public List getExamRecords() {
        List records = new ArrayList();
        SQLiteDatabase db = getDatabase();

        // The complement of the practice filter: only rows with a positive examId. answerIndex is
        // read as an int and is -1 when never set.
        Cursor cursor = db.rawQuery(
                "SELECT distinct questionBodyId,userId,questionId,answer,answerIndex,examId FROM records WHERE " +
                        "(examId is NOT NULL AND examId > 0)",
                null);
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("examId", cursor.getInt(cursor.getColumnIndex("examId")));
            value.put("questionBodyId", cursor.getString(cursor.getColumnIndex
                    ("questionBodyId")));
            value.put("userId", cursor.getString(cursor.getColumnIndex("userId")));
            value.put("questionId", cursor.getString(cursor.getColumnIndex("questionId")));
            value.put("answer", cursor.getInt(cursor.getColumnIndex("answer")));
            value.put("answerIndex", cursor.getInt(cursor.getColumnIndex("answerIndex")));
            records.add(value);
        }
        cursor.close();
        return records;
    }

    /**
     * 获取模拟考
     */
    public List getExams() {
        List exams = new ArrayList();
        SQLiteDatabase db = getDatabase();

        // Reads every exam row; type and time are derived below from the title rather than read
        // from the table.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM exam ",
                null);
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            value.put("userId", cursor.getString(cursor.getColumnIndex("userId")));

            String title = cursor.getString(cursor.getColumnIndex("title"));
            value.put("title", title);

            value.put("count", cursor.getInt(cursor.getColumnIndex("count")));
            value.put("status", cursor.getInt(cursor.getColumnIndex("status")));
            value.put("createDate", cursor.getString(cursor.getColumnIndex("createDate")));

            // Titles are compared with the current string resources: the two system exam titles
            // give types 1 and 2, the two picture exam titles give 4 and 8. For example, a title
            // equal to text_pic_exam_intermediate yields type 8 and time "14400000".
            if (title.equals(context.getString(R.string.text_system_exam_simple))) {
                value.put("type", 1);
                value.put("time", String.valueOf(36000000));
            } else if(title.equals(context.getString(R.string.text_system_exam_difficult))) {
                value.put("type", 2);
                value.put("time", String.valueOf(36000000));
            }else if(title.equals(context.getString(R.string.text_pic_exam_junior))){
                value.put("type", 4);
                value.put("time", String.valueOf(14400000));
            }else if(title.equals(context.getString(R.string.text_pic_exam_intermediate))){
                value.put("type", 8);
                value.put("time", String.valueOf(14400000));
            }else{
                value.put("type", 0);
                value.put("time", String.valueOf(36000000));
                value.put("questionIds", cursor.getString(cursor.getColumnIndex("questionIds")));
            }
            exams.add(value);
        }
        cursor.close();

        return exams;
    }

    /**
     * Removes the inderal.db file through the helper, using the Context kept at construction.
     */
    public void deleteDatabase() {
        helper.deleteDb(context);
    }
}
