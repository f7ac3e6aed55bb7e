/*
 * Reads a question bank from SQLite (questions, their sub-questions, categories and a version row)
 * and decrypts the stored text as it reads. One shared instance owns an InderalDbHelper. Each
 * query method first asks getDatabase for a connection and returns an empty result, zero or null
 * when that fails. readQuestion and readQuestionBody turn cursor rows into StreamState and
 * TokenState objects, and readQuestions joins each question to its sub-questions. restrictYear and
 * restrictYearAnd limit question queries to 2009 and earlier for users who are not logged in, and
 * executeScript applies a batch script in one transaction.
 */
package cn.sylatec.inderal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.http.AesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 该数据库辅助类用于执行SQL脚本，获取数据库中的数据，每次要操作数据库时，请先调用getDatabase方法，
 * 获取数据库连接，使用完毕后，调用close方法，释放数据库
 */
public class QuestionDatabase {
    /**
     * Shared instance, created lazily by getInstance and reset to null by close, so the next
     * getInstance call builds a new one.
     */
    private static QuestionDatabase instance;

    /**
     * Kept from the first getInstance call; contexts passed to later calls are ignored while this
     * instance lives.
     */
    private Context context;

    /**
     * Set to null by close, after which getDatabase on this object returns null.
     */
    private InderalDbHelper helper;

    private QuestionDatabase(Context context) {
        super();
        this.context = context;
        this.helper = new InderalDbHelper(this.context);
    }

    /**
     * 获取实例
     */
    public static synchronized QuestionDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionDatabase(context);
        }
        return instance;
    }

    /**
     * 用户没有完整权限时，修改SQL语句，只保留2009年及之前的题目
     */
    public static String restrictYear(String sql) {
        // The limit applies only when userManager exists and reports no logged-in user; with a
        // null userManager the SQL comes back unchanged. Example: "SELECT count(*) FROM question "
        // becomes "SELECT count(*) FROM question  WHERE year <= 2009 ".
        if (MyApplication.userManager != null && !MyApplication.userManager.isUserLoggedIn()) {
            return sql + " WHERE year <= 2009 ";
        }
        return sql;
    }

    /**
     * Same rule as restrictYear, but it joins with AND, so the given SQL must already end in a
     * WHERE condition, as in countQuestionsByCate.
     */
    public static String restrictYearAnd(String sql) {
        if (MyApplication.userManager != null && !MyApplication.userManager.isUserLoggedIn()) {
            return sql + " AND year <= 2009 ";
        }
        return sql;
    }

    /**
     * 通过题目id获取题目
     */
    public StreamState getQuestion(int id) {
        StreamState q = null;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Returns null when the database can't be opened or no row has this id.
            Cursor cursor = db.rawQuery("SELECT * FROM question WHERE id = ? ", new String[]{id + ""});
            if (cursor.moveToNext()) {
                q = readQuestion(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return q;
    }

    /**
     * 获取指定类型的数据
     *
     * @param type 类型
     * @param next 上一级Categroy
     */
    public List getCategories(int type, String next) {
        SQLiteDatabase db = getDatabase();
        List list = new ArrayList<CodeRecord>();
        if (db != null) {
            // The cateNo test is a prefix match. With next "01" it matches "01" and "0102" but not
            // "1201", and an empty next matches every category of the type.
            Cursor cursor = db.rawQuery("SELECT * FROM category " +
                    "WHERE type = ? AND cateNo like ?", new String[]{type + "", next + "%"});

            while (cursor.moveToNext()) {
                CodeRecord category = new CodeRecord();
                // Columns map onto CodeRecord as cateNo to name, prefix to extra and name to
                // remark; the requested type goes to total.
                category.name = cursor.getString(cursor.getColumnIndex("cateNo"));
                category.extra = cursor.getString(cursor.getColumnIndex("prefix"));
                category.remark = cursor.getString(cursor.getColumnIndex("name"));
                category.total = type;
                list.add(category);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 利用游标，查询题目
     *
     * @param cursor 游标
     * @return StreamState列表
     */
    public List readQuestions(Cursor cursor) {
        // The caller owns the cursor: it is read from its current position to the end and is not
        // closed here. Each row also runs a separate getQuestionBodies query keyed by the
        // question's id.
        List questions = new ArrayList();
        while (cursor.moveToNext()) {
            StreamState q = readQuestion(cursor);
            if (q != null) {
                List items = getQuestionBodies(q.num);
                q.items = items;
            }
            questions.add(q);
        }
        return questions;
    }

    /**
     * After this call the old object's queries return empty results, so callers must fetch a new
     * instance through getInstance.
     */
    public void close() {
        if (instance != null) {
            helper.close();
            helper = null;
            instance = null;
        }
    }

    /**
     * 获取当前数据库
     */
    public synchronized SQLiteDatabase getDatabase() {
        // Any exception while opening is printed and null is returned, which every query method
        // treats as "no data".
        SQLiteDatabase db = null;
        try {
            if (helper != null) {
                db = helper.getWritableDatabase();
                // Sleeps in 10 ms steps only while both lock checks report true.
                while (db.isDbLockedByOtherThreads() && db.isDbLockedByCurrentThread()) {
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * The cursor must carry id, title, comment, cateNo, type, year and tag, as SELECT * FROM
     * question does. Title and comment are decrypted with AesUtils before being appended to
     * headBuffer and bodyBuffer.
     */
    public StreamState readQuestion(Cursor cursor) {
        StreamState q = new StreamState();
        q.num = cursor.getInt(cursor.getColumnIndex("id"));
        q.headBuffer.append(AesUtils.decryptString("YOUR_CONTENT_KEY".getBytes(),
                cursor.getString(cursor.getColumnIndex("title"))));
        q.bodyBuffer.append(AesUtils.decryptString("YOUR_CONTENT_KEY".getBytes(),
                cursor.getString(cursor.getColumnIndex("comment"))));
        q.name = cursor.getString(cursor.getColumnIndex("cateNo"));
        q.state = cursor.getInt(cursor.getColumnIndex("type"));
        q.info = cursor.getString(cursor.getColumnIndex("year"));
        q.flags = cursor.getInt(cursor.getColumnIndex("tag"));
        return q;
    }

    /**
     * 获取指定题目的子题目
     *
     * @return 子题目列表
     */
    public List getQuestionBodies(int questionId) {
        // The query has no ORDER BY, so sub-questions come back in whatever order SQLite returns
        // them; an unknown id gives an empty list.
        List bodies = new ArrayList();
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM question_body " +
                    "WHERE questionId = ? ", new String[]{questionId + ""});
            while (cursor.moveToNext()) {
                bodies.add(readQuestionBody(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return bodies;
    }

    /**
     * 根据细目统计符合条件的题目
     *
     * @return 符合条件的题目数量
     */
    public int countQuestionsByCate(String next) {
        int count = 0;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // With the year limit the SQL ends "cateNo like ? AND year <= 2009 ". The argument is
            // next plus "%", so the count covers a whole category subtree.
            Cursor cursor = db.rawQuery(restrictYearAnd("SELECT count(*) FROM question WHERE " +
                    "cateNo like ?"), new String[]{next + "%"});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 从cursor读取TokenState对象
     */
    public TokenState readQuestionBody(Cursor cursor) {
        // Maps id to kind, questionId to size, cateNo to text, answer to label and year to source;
        // askTitle and options are decrypted into leftBuffer and rightBuffer.
        TokenState question = new TokenState();
        question.kind = cursor.getInt(cursor.getColumnIndex("id"));
        question.size = cursor.getInt(cursor.getColumnIndex("questionId"));
        question.text = cursor.getString(cursor.getColumnIndex("cateNo"));
        question.leftBuffer.append(AesUtils.decryptString("YOUR_CONTENT_KEY".getBytes(),
                cursor.getString(cursor.getColumnIndex("askTitle"))));
        question.label = cursor.getString(cursor.getColumnIndex("answer"));
        question.rightBuffer.append(AesUtils.decryptString("YOUR_CONTENT_KEY".getBytes(),
                cursor.getString(cursor.getColumnIndex("options"))));
        question.source = cursor.getString(cursor.getColumnIndex("year"));
        return question;
    }

    /**
     * 获取数据库版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // Stays empty if the version table is missing, empty or lacks a ver column, because any
        // such exception is logged and swallowed.
        String version = "";
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT * FROM version;", null);
                // Only the first row is read. The result of moveToFirst is not checked, so an
                // empty table throws into the catch below.
                cursor.moveToFirst();
                version = cursor.getString(cursor.getColumnIndex("ver"));
            } catch (Exception e) {
                Log.e("", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return version;
    }

    /**
     * 统计所有TokenState数量
     */
    public int countQuestionBodies() {
        // Counts every sub-question, regardless of year or login state.
        int count = 0;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT count(*) " +
                    "FROM question_body ", null);
            try {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 统计指定细目下TokenState数量
     */
    public int countQuestionBodiesByCate(String next) {
        int count = 0;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                // On an exception the error is printed and the count read so far is returned, 0 if
                // none.
                Cursor cursor = db.rawQuery("SELECT count(*) " +
                        "FROM question_body WHERE cateNo like ? ", new String[]{next + "%"});
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * 统计StreamState数量
     */
    public int countAllQuestions() {
        // Counts all questions, or only those up to 2009 when restrictYear applies.
        int count = 0;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = db.rawQuery(restrictYear("SELECT count(*) FROM question "), null);
            try {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts the questions of one year, whatever the user's access.
     */
    public int countQuestionsByYear(int year) {
        int count = 0;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Returns 0 when the database can't be opened.
            Cursor cursor = db.rawQuery("SELECT count(*) FROM question WHERE year = ?",
                    new String[]{String.valueOf(year)});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 获取细目名
     */
    public String getCategoryName(String cateNo) {
        String name = "";
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Exact match on cateNo, unlike the prefix matches elsewhere; returns "" when no
            // category has this number.
            Cursor cursor = db.rawQuery("SELECT name FROM category WHERE cateNo = ?",
                    new String[]{cateNo});
            if (cursor.moveToNext()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * 用于批量执行SQL脚本
     *
     * @param sql 脚本
     * @return 出错时为异常信息，否则为"false"
     */
    public String executeScript(String sql) {
        String result = "false";
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // All statements share one transaction. The first failure skips
            // setTransactionSuccessful, so endTransaction rolls back every earlier statement too.
            db.beginTransaction();
            try {
                // StringTokenizer treats each character of ";;\n" as a delimiter, so any ';' or
                // newline ends a statement and empty pieces are dropped. For example, "CREATE
                // TABLE a(x);;\r\nINSERT INTO a VALUES(1);;" yields two statements, which means a
                // statement can't contain ';' or span lines.
                StringTokenizer tokenizer = new StringTokenizer(sql.replace(";;\r\n", ";;\n"), ";;\n");
                while (tokenizer.hasMoreTokens()) {
                    SQLiteStatement stmt = db.compileStatement(tokenizer.nextToken());
                    try {
                        stmt.execute();
                    } finally {
                        stmt.close();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The exception's message is returned in place of "false"; it may be null if the
                // exception carries no message.
                result = e.getMessage();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }
}
