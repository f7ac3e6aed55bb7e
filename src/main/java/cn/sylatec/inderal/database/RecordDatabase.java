/*
 * Keeps the learner's practice data in one SQLite database opened through ExamDbHelper:
 * per-question answer counts in records, favourites in favorite, exam answers in exam_records and
 * exam rows in exam. Callers reach the single object through getInstance, and each operation asks
 * getDatabase for the writable handle, which throws rather than returning null. Most queries are
 * narrowed to the current user by comparing userId with AppUtils.getToken(), and category filters
 * match cateNo by prefix with LIKE. The favourite and wrong-answer lists load full question
 * objects from QuestionDatabase, while the category and rate methods build chapter groups and
 * summary rows for display.
 */
package cn.sylatec.inderal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.adapter.ChapterGroup;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton access layer; the two store fields are static, so they are shared by every
 * RecordDatabase object and outlive close().
 */
public class RecordDatabase {
  /**
   * Created lazily by getExamStore with the context of whichever instance asked first; close()
   * does not reset it.
   */
  private static ExamDao examStore;
  private static RecordDatabase instance;
  private static QuestionPicker favoriteStore;
  /**
   * Last handle returned by the helper; getDatabase refreshes it on each call while the helper
   * exists.
   */
  SQLiteDatabase database = null;
  private ExamDbHelper dbHelper;
  private Context context;
  private AtomicInteger counter = new AtomicInteger();

  /**
   * Private so getInstance is the only way in; the helper is built here, but the database is
   * opened only when getDatabase first runs.
   */
  private RecordDatabase(Context context) {
    super();
    this.context = context;
    dbHelper = new ExamDbHelper(this.context);
  }

  /**
   * Synchronized so two threads cannot each build an instance; the context is used only on the
   * first call, and later calls ignore the argument until close() drops the instance.
   */
  public synchronized static RecordDatabase getInstance(Context ctx) {
    if (instance == null) {
      instance = new RecordDatabase(ctx);
    }
    return instance;
  }

  /**
   * Counts records rows whose cateNo starts with cateNo, or all rows when cateNo is blank, limited
   * to the current token when one is set. For example, "00101" matches "0010102". Any exception is
   * printed and 0 is returned.
   */
  public int countRecords(String cateNo) {
    SQLiteDatabase db = getDatabase();
    int total = 0;
    Cursor cursor = null;
    if (db != null) {
      try {
        if (CommonUtils.isNotBlank(cateNo)) {
          String sql =
              "SELECT count(*) FROM records WHERE cateNo like ? ";
          // The token goes in as an escaped literal because the bind array here holds only the
          // prefix.
          if (CommonUtils.isNotBlank(AppUtils.getToken())) {
            sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
          }
          cursor =
              db.rawQuery(sql,
                  new String[] { cateNo + "%" });
        } else {
          String sql = "SELECT count(*) FROM records ";
          if (CommonUtils.isNotBlank(AppUtils.getToken())) {
            sql += " WHERE userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
          }
          cursor =
              db.rawQuery(sql, null);
        }
        // count(*) yields exactly one row, so a single moveToNext reads the total.
        if (cursor != null && cursor.moveToNext()) {
          total = cursor.getInt(0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return total;
  }

  /**
   * Synchronized so concurrent callers share one open. After close() the helper is null, so the
   * handle stored earlier is returned unchanged; an SQLiteException is thrown only when no handle
   * was ever obtained.
   */
  public synchronized SQLiteDatabase getDatabase() {
    if (dbHelper != null) {
      database = dbHelper.getWritableDatabase();
    }
    if (database == null) {
      throw (new SQLiteException(
          "Can NOT find any writable database."));
    }
    return database;
  }

  /**
   * Returns a JSON array with one object per category prefix in cateNos, each holding "cateNo" and
   * a "records" array of {n: cateNo, id: questionId, bid: questionBodyId, a: askCount, c:
   * correctCount}. Rows are selected by body id and prefix only, with no userId filter. On any
   * exception the result is "".
   */
  public String buildRecordsJson(HashSet cateNos, String questionBodyIds) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        JSONArray cateArray = new JSONArray();
        // Parsed once and reused for every category. For example, "3, 7" gives ["3","7"], which
        // placeholders turns into "?,?".
        String[] bodyIds = splitIds(questionBodyIds);
        Iterator<String> categories = cateNos.iterator();
        while (categories.hasNext()) {
          String cateNo = categories.next();
          String sql =
              "SELECT * FROM records "
                  + "WHERE questionBodyId IN ( " + placeholders(bodyIds.length)
                  + " ) AND cateNo like ? ";
          // Bind order must match the SQL: the body ids fill the IN list first, and the LIKE
          // prefix takes the last slot, e.g. ["3","7","001%"].
          String[] args = new String[bodyIds.length + 1];
          System.arraycopy(bodyIds, 0, args, 0, bodyIds.length);
          args[bodyIds.length] = cateNo + "%";
          Cursor cursor =
              db.rawQuery(sql, args);
          JSONObject cateObj = new JSONObject();
          cateObj.put("cateNo", cateNo);
          JSONArray recordArray = new JSONArray();
          while (cursor.moveToNext()) {
            JSONObject recordObj = new JSONObject();
            recordObj.put("n", cursor.getString(cursor
                .getColumnIndex("cateNo")));
            recordObj.put("id", cursor.getInt(cursor
                .getColumnIndex("questionId")));
            recordObj.put("bid", cursor.getInt(cursor
                .getColumnIndex("questionBodyId")));
            recordObj.put("a", cursor.getInt(cursor
                .getColumnIndex("askCount")));
            recordObj.put("c", cursor.getInt(cursor
                .getColumnIndex("correctCount")));
            recordArray.put(recordObj);
          }
          cateObj.put("records", recordArray);
          cateArray.put(cateObj);
          cursor.close();
        }
        return cateArray.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "";
  }
  /**
   * When logged in, deletes only this user's favourite for the question; otherwise the filter is
   * questionId alone, so matching rows of every user go. The check here is isLoggedIn, not a
   * blank-token test.
   */
  public void deleteFavorite(int id) {

    SQLiteDatabase db = getDatabase();
    if (db != null) {
      String sql = "questionId = ? ";
      if (AppUtils.isLoggedIn()) {
        sql += " AND userId = " + DatabaseUtils.sqlEscapeString("" + AppUtils.getToken());
      }
      db.delete("favorite", sql, new String[] { id + "" });
    }
  }
  /**
   * Reads the saved answer for body info.kind in exam examId for the current token. info.depth is
   * always set to examId; store.ready, info.complete (answer column equal to 1) and info.position
   * change only when a row exists, so the caller's defaults survive a miss.
   */
  public void loadExamRecord(int examId, StreamState store,
      TokenState info) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      String sql =
          "SELECT * FROM exam_records WHERE questionBodyId = ? AND userId = ? AND examId = ?";

      Cursor cursor =
          db.rawQuery(
              sql,
              new String[] { info.kind + "", AppUtils.getToken(),
                  examId + "" });
      info.depth = examId;
      if (cursor.moveToNext()) {
        store.ready = true;
        info.complete =
            cursor.getInt(cursor.getColumnIndex("answer")) == 1;
        info.position =
            cursor.getInt(cursor.getColumnIndex("answerIndex"));
      }
      cursor.close();
    }
  }

  /**
   * A plain insert; when not logged in the row is stored with a NULL userId, which bindUser later
   * fills in.
   */
  public void addFavorite(int questionId, String cateNo) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      ContentValues values = new ContentValues();
      values.put("questionId", questionId);
      values.put("cateNo", cateNo);
      if (AppUtils.isLoggedIn()) {
        values.put("userId", AppUtils.getToken());
      }
      db.insert("favorite", null, values);
    }
  }
  /**
   * Replaces every ContentValues in one transaction, so the rows land together or not at all. Only
   * SQLiteDiskIOException is caught; any other exception, including a ClassCastException for a
   * non-ContentValues element, reaches the caller.
   */
  public void replaceFavorites(List contents) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        db.beginTransaction();
        Iterator<ContentValues> iter = contents.iterator();
        while (iter.hasNext()) {
          ContentValues values = (ContentValues) iter.next();
          db.replace("favorite", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
      } catch (SQLiteDiskIOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Upserts the answer counts for one question body. It looks up an existing row by questionBodyId
   * (and by userId when a token is set), updates it by id if found, and inserts otherwise. Fields
   * map text→cateNo, size→questionId, kind→questionBodyId, rank→askCount, count→correctCount. The
   * counts are stored as given, not added to the stored ones. The method returns false on an
   * exception.
   */
  public boolean saveRecord(TokenState record) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      ContentValues values = new ContentValues();
      // Without a token no userId column is written, so the row stays anonymous until bindUser
      // claims it.
      if (CommonUtils.isNotBlank(AppUtils.getToken())) {
        values.put("userId", AppUtils.getToken());
      }
      values.put("cateNo", record.text);
      values.put("questionId", record.size);
      values.put("questionBodyId", record.kind);
      values.put("askCount", record.rank);
      values.put("correctCount", record.count);
      int itemId = 0;
      String sql =
          "SELECT id FROM records WHERE questionBodyId = "
              + record.kind;
      if (CommonUtils.isNotBlank(AppUtils.getToken())) {
        sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
      }
      Cursor cursor = db.rawQuery(sql, null);
      try {
        if (cursor.moveToNext()) {
          itemId = cursor.getInt(cursor.getColumnIndex("id"));
        } else {
          cursor.close();
        }
        // An id of 0 means no match; for example, kind 42 with stored id 9 updates row 9, while no
        // row inserts a new one.
        if (itemId > 0) {
          db.update("records", values, " id = ? ",
              new String[] { "" + itemId });
        } else {
          db.insert("records", null, values);
        }
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      } finally {
        cursor.close();
      }
    }
    return false;
  }
  /**
   * Writes each row with replace inside one transaction and returns false only when a disk I/O
   * error is caught.
   */
  public boolean replaceRecords(List contents,
      String questionBodyIds) {

    boolean success = true;
    SQLiteDatabase db = getDatabase();
    try {
      db.beginTransaction();
      Iterator<ContentValues> iter = contents.iterator();
      while (iter.hasNext()) {
        ContentValues values = (ContentValues) iter.next();
        db.replace("records", null, values);
      }
      db.setTransactionSuccessful();
      db.endTransaction();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Returns the share of asked rows that were ever answered correctly, as a whole percent string.
   * For example, 7 rows with correctCount > 0 out of 9 with askCount > 0 gives 700 / 9 = 77, so
   * "77%". A blank cateNo covers every category. Every path ends in "%", which isReadyForExam
   * depends on when it parses the result.
   */
  public String getCorrectRate(String cateNo) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      Cursor cursor1 = null;
      Cursor cursor2 = null;
      try {
        String sql1 = "SELECT count(*) FROM records WHERE correctCount > 0 ";
        if (CommonUtils.isNotBlank(cateNo)) {
          // The query uses no bind arguments, so the prefix is escaped into the text with the
          // wildcard already appended.
          sql1 +=
              " AND cateNo like " + DatabaseUtils.sqlEscapeString(cateNo + "%");
        }
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql1 += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        cursor1 = db.rawQuery(sql1, null);
        String sql2 = "SELECT count(*) FROM records WHERE askCount > 0";
        if (CommonUtils.isNotBlank(cateNo)) {
          sql2 += " AND cateNo like " + DatabaseUtils.sqlEscapeString(cateNo + "%");
        }
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql2 += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        cursor2 = db.rawQuery(sql2, null);
        int rightCount = 0;
        int totalCount = 0;
        if (cursor1.moveToNext()) {
          rightCount = cursor1.getInt(0);
        }
        if (cursor2.moveToNext()) {
          totalCount = cursor2.getInt(0);
        }
        // Guards the division; no asked rows reports "0%" rather than failing.
        if (totalCount > 0) {
          return (rightCount * 100) / totalCount + "%";
        } else {
          return "0%";
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor1 != null) {
          cursor1.close();
        }
        if (cursor2 != null) {
          cursor2.close();
        }
      }
    }
    return "0%";
  }

  /**
   * Closes the helper and drops the singleton, so the next getInstance builds a fresh object. The
   * static stores are kept, and this object's getDatabase keeps returning its last handle.
   */
  public void close() {
    if (instance != null) {
      dbHelper.close();
      dbHelper = null;
      instance = null;
    }
  }

  /**
   * True when at least one favorite row exists for the question; the user filter applies only when
   * logged in.
   */
  public boolean isFavorite(int id) {
    SQLiteDatabase db = getDatabase();
    boolean favorite = false;
    if (db != null) {
      String sql = "SELECT * FROM favorite WHERE questionId = ? ";
      if (AppUtils.isLoggedIn()) {
        sql += " AND userId = " + DatabaseUtils.sqlEscapeString("" + AppUtils.getToken());
      }
      Cursor cursor = db.rawQuery(sql, new String[] { id + "" });
      favorite = cursor.moveToNext();
      cursor.close();
    }
    return favorite;
  }

  /**
   * Replaces one exam answer using the same column mapping that loadExamRecord reads back:
   * size→questionId, kind→questionBodyId, complete→answer (1 or 0), position→answerIndex,
   * depth→examId. It returns true whether or not the write succeeded.
   */
  public boolean saveExamRecord(TokenState record) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      ContentValues values = new ContentValues();
      // Stamped with the token even when it is empty, as the exam rows are: loadExamRecord and the
      // exam store's counts compare userId with it.
      values.put("userId", AppUtils.getToken());
      values.put("questionId", record.size);
      values.put("questionBodyId", record.kind);
      values.put("answer", record.complete ? 1 : 0);
      values.put("answerIndex", record.position);
      values.put("examId", record.depth);

      db.replace("exam_records", null, values);
    }
    return true;
  }

  /**
   * Same transactional replace as replaceRecords, but into exam_records.
   */
  public boolean replaceExamRecords(List contents) {
    boolean success = true;
    SQLiteDatabase db = getDatabase();
    try {
      db.beginTransaction();
      Iterator<ContentValues> iter = contents.iterator();
      while (iter.hasNext()) {
        ContentValues values = (ContentValues) iter.next();
        db.replace("exam_records", null, values);
      }
      db.setTransactionSuccessful();
      db.endTransaction();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Lazy and unsynchronized; the first caller's context is kept for the life of the process.
   */
  public ExamDao getExamStore() {
    if (examStore == null) {
      examStore = new ExamDao(context);
    }
    return examStore;
  }

  /**
   * Loads every favourite whose cateNo starts with cateNo as a full question. Each row costs one
   * getQuestion and one getQuestionBodies call on QuestionDatabase. If an exception occurs midway,
   * the questions added so far are still returned.
   */
  public List getFavoriteQuestions(String cateNo) {
    List favorites = new ArrayList();
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        String sql =
            "SELECT questionId FROM favorite WHERE cateNo like ? ";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        Cursor questionCursor = db.rawQuery(sql, new String[] { cateNo + "%"

        });
        while (questionCursor.moveToNext()) {
          int questionId =
              questionCursor.getInt(questionCursor
                  .getColumnIndex("questionId"));
          StreamState question =
              QuestionDatabase.getInstance(context).getQuestion(
                  questionId);
          // The bodies are attached to the question so callers receive one self-contained object
          // per favourite.
          question.items =
              QuestionDatabase.getInstance(context).getQuestionBodies(
                  questionId);
          favorites.add(question);
        }
        questionCursor.close();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return favorites;
  }

  /**
   * A non-empty list replaces rows in exam within one transaction. A null or empty list instead
   * clears the exams through ExamDao, so passing an empty list is the way to wipe them.
   */
  public boolean saveExams(List contents) {
    boolean success = true;
    SQLiteDatabase db = getDatabase();
    if (contents != null && contents.size() > 0) {
      try {
        db.beginTransaction();
        Iterator<ContentValues> iter = contents.iterator();
        while (iter.hasNext()) {
          ContentValues values = (ContentValues) iter.next();
          db.replace("exam", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
      } catch (SQLiteDiskIOException e) {
        e.printStackTrace();
        success = false;
      }
    } else {
      getExamStore().clearExams();
    }
    return success;
  }

  /**
   * Counts favourites under the cateNo prefix; the user filter depends on isLoggedIn.
   */
  public int countFavorites(String cateNo) {
    int count = 0;
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      String sql = "SELECT count(*) FROM favorite WHERE cateNo like ? ";
      if (AppUtils.isLoggedIn()) {
        sql += " AND userId = " + DatabaseUtils.sqlEscapeString("" + AppUtils.getToken());
      }
      Cursor cursor = db.rawQuery(sql, new String[] { cateNo + "%" });
      if (cursor.moveToNext()) {
        count = cursor.getInt(0);
      }
      cursor.close();
    }
    return count;
  }

  public QuestionPicker getFavoriteStore() {
    if (favoriteStore == null) {
      favoriteStore = new QuestionPicker(context);
    }
    return favoriteStore;
  }
  /**
   * A row counts as wrong when wrong answers outnumber correct ones (askCount-correctCount >
   * correctCount). For example, asked 5 and correct 2 gives 3 > 2, which is wrong, while asked 4
   * and correct 2 gives 2 > 2, which is not. DISTINCT keeps a question with several wrong bodies
   * to one entry.
   */
  public List getWrongQuestions(String cateNo) {
    List earlyWrong = new ArrayList();
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        String sql =
            "SELECT distinct questionId FROM records WHERE askCount-correctCount > correctCount AND cateNo like ? ";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        Cursor questionCursor = db.rawQuery(sql, new String[] { cateNo + "%" });
        while (questionCursor.moveToNext()) {
          int questionId =
              questionCursor.getInt(questionCursor
                  .getColumnIndex("questionId"));
          StreamState question =
              QuestionDatabase.getInstance(context).getQuestion(
                  questionId);
          question.items =
              QuestionDatabase.getInstance(context).getQuestionBodies(
                  questionId);
          earlyWrong.add(question);
        }
        questionCursor.close();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return earlyWrong;
  }
  /**
   * With a token, deletes only that user's rows; with a blank token the WHERE clause is omitted
   * and every row is deleted.
   */
  public void clearRecords() {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        String sql = "delete from records ";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " WHERE userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        db.execSQL(sql);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Uses the same wrong-answer test as getWrongQuestions but counts rows, that is bodies, so a
   * question with two wrong bodies counts twice here but appears once there.
   */
  public int countWrongRecords(String cateNo) {
    int count = 0;
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      String sql =
          "SELECT count(*) FROM records WHERE askCount-correctCount > correctCount AND cateNo like ? ";
      if (AppUtils.isLoggedIn()) {
        sql += " AND userId = " + DatabaseUtils.sqlEscapeString("" + AppUtils.getToken());
      }
      Cursor cursor = db.rawQuery(sql, new String[] { cateNo + "%" });
      if (cursor.moveToNext()) {
        count = cursor.getInt(0);
      }
      cursor.close();
    }
    return count;
  }
  /**
   * Builds up to four ChapterGroup entries for the prefixes 00101 to 00104, in that order.
   * Children come from substr(cateNo,0,8), which in SQLite yields the first seven characters, so
   * "0010203x" becomes "0010203". For 00103, a single child named "00103" is added once any row
   * matches. Exceptions are printed, and the groups built so far are returned.
   */
  public List getFavoriteCategories() {
    List categories = new ArrayList();
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        String sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM favorite WHERE cateNo like '00101%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        ChapterGroup group = new ChapterGroup();
        group.children = new ArrayList();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        // Empty groups are left out, so the list holds only the prefixes that actually have
        // favourites.
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00101";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM favorite WHERE cateNo like '00102%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00102";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM favorite WHERE cateNo like '00103%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = "00103";
          group.children.add(item);
          break;
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00103";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM favorite WHERE cateNo like '00104%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00104";
          categories.add(group);
        }
        cursor.close();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return categories;
  }

  /**
   * Mirrors getFavoriteCategories, but over records rows that pass the wrong-answer test instead
   * of favourites.
   */
  public List getWrongCategories() {
    List categories = new ArrayList();
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        String sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM records WHERE askCount-correctCount > correctCount AND cateNo like '00101%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        ChapterGroup group = new ChapterGroup();
        group.children = new ArrayList();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00101";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM records WHERE askCount-correctCount > correctCount AND cateNo like '00102%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00102";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM records WHERE askCount-correctCount > correctCount AND cateNo like '00103%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = "00103";
          group.children.add(item);
          break;
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00103";
          categories.add(group);
        }
        cursor.close();

        sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM records WHERE askCount-correctCount > correctCount AND cateNo like '00104%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        sql += " ORDER BY cateNo ASC";

        group = new ChapterGroup();
        group.children = new ArrayList();
        cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          group.children.add(item);
        }
        if (group.children.size() > 0) {
          group.item = new CodeRecord();
          group.item.name = "00104";
          categories.add(group);
        }
        cursor.close();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return categories;
  }

  /**
   * Hands rows saved before login (NULL userId) in records and favorite to userId; exam_records is
   * not touched. It returns true once both updates run without an exception.
   */
  public boolean bindUser(String userId) {
    SQLiteDatabase db = getDatabase();
    if (db != null) {
      try {
        ContentValues userValues = new ContentValues();
        userValues.put("userId", userId);
        db.update("records", userValues, "userId is NULL", null);
        db.update("favorite", userValues, "userId is NULL", null);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Looks up cateNo for each id in QuestionDatabase's question table and writes a favourite row
   * stamped with the current token into this database. All writes share one transaction. For
   * example, "12,15" binds two placeholders.
   */
  public void copyFavorites(String questionIds) {
    SQLiteDatabase questionDb =
        QuestionDatabase.getInstance(context).getDatabase();
    SQLiteDatabase favoriteDb = getDatabase();
    if (questionDb != null && favoriteDb != null) {
      String[] ids = splitIds(questionIds);
      String sql =
          "SELECT cateNo,id FROM question WHERE id IN ( " + placeholders(ids.length)
              + " ) ";
      Cursor cursor = questionDb.rawQuery(sql, ids);
      favoriteDb.beginTransaction();
      while (cursor.moveToNext()) {
        ContentValues values = new ContentValues();
        values.put("userId", AppUtils.getToken());
        values.put("cateNo",
            cursor.getString(cursor.getColumnIndex("cateNo")));
        values.put("questionId",
            cursor.getInt(cursor.getColumnIndex("id")));
        favoriteDb.replace("favorite", null, values);
      }
      favoriteDb.setTransactionSuccessful();
      favoriteDb.endTransaction();
      cursor.close();
    }
  }

  /**
   * Splits a comma list, trims each part and drops empty ones, so " 4, ,9," becomes ["4","9"] and
   * null becomes an empty array.
   */
  private static String[] splitIds(String ids) {
    List<String> parts = new ArrayList<String>();
    if (ids != null) {
      for (String part : ids.split(",")) {
        String id = part.trim();
        if (id.length() > 0) {
          parts.add(id);
        }
      }
    }
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Builds the bind list for an IN clause: 3 gives "?,?,?", and 0 gives "".
   */
  private static String placeholders(int count) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
    return sb.toString();
  }

  /**
   * Checks for any row with a correct answer across all users, since no userId filter is applied.
   */
  public boolean hasCorrectRecords() {
    SQLiteDatabase db = getDatabase();
    boolean pass = false;
    if (db != null) {
      String sql = "SELECT count(*) FROM records WHERE correctCount > 0 ";
      Cursor cursor = db.rawQuery(sql, null);
      if (cursor.moveToNext()) {
        if (cursor.getInt(0) > 0) {
          pass = true;
        }
      }
      cursor.close();
    }
    return pass;
  }

  /**
   * True only when the current token owns more than 500 records rows.
   */
  public boolean hasEnoughRecords() {
    SQLiteDatabase db = getDatabase();
    boolean pass = false;
    if (db != null) {
      String sql = "SELECT count(*) FROM records WHERE userId = ?";
      Cursor cursor = db.rawQuery(sql, new String[] { AppUtils.getToken() });
      if (cursor.moveToNext()) {
        if (cursor.getInt(0) > 500) {
          pass = true;
        }
      }
      cursor.close();
    }
    return pass;
  }

  /**
   * Needs more than 200 rows for the current token and an overall correct rate above 60.
   * getCorrectRate("") covers every category, and the digits before "%" are parsed, so "61%"
   * passes and "60%" does not.
   */
  public boolean isReadyForExam() {
    SQLiteDatabase db = getDatabase();
    boolean pass = false;
    if (db != null) {
      String sql = "SELECT count(*) FROM records WHERE userId = ?";
      Cursor cursor = db.rawQuery(sql, new String[] { AppUtils.getToken() });
      if (cursor.moveToNext()) {
        if (cursor.getInt(0) > 200) {
          String rate = getCorrectRate("");
          int count =
              Integer.parseInt(rate.substring(0, rate.indexOf("%")));
          if (count > 60) {
            pass = true;
          }
        }
      }
      cursor.close();
    }
    return pass;
  }

  /**
   * Returns one summary CodeRecord per seven-character prefix outside 00103: name holds the
   * prefix, remark the category name, createTime the correct-rate text and count the body count
   * from QuestionDatabase. A single 00103 entry, labelled from a string resource, is appended when
   * that prefix has any records. Each entry runs two extra rate queries.
   */
  public List getRecordCategories() {
    SQLiteDatabase db = getDatabase();
    List categories = new ArrayList();
    if (db != null) {
      try {
        String sql =
            "SELECT DISTINCT(substr(cateNo,0,8)) FROM records WHERE cateNo not like '00103%'";
        if (CommonUtils.isNotBlank(AppUtils.getToken())) {
          sql += " AND userId = " + DatabaseUtils.sqlEscapeString(AppUtils.getToken());
        }
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
          CodeRecord item = new CodeRecord();
          item.name = cursor.getString(0);
          item.remark =
              QuestionDatabase.getInstance(context).getCategoryName(
                  item.name);
          item.createTime = getCorrectRate(item.name);
          item.count =
              QuestionDatabase.getInstance(context)
                  .countQuestionBodiesByCate(item.name);
          categories.add(item);
        }
        // countRecords applies the same token filter as the query above, so the custom entry
        // appears only for the current user's rows.
        int customCount =
            RecordDatabase.getInstance(context).countRecords("00103");
        if (customCount > 0) {
          CodeRecord item = new CodeRecord();
          item.name = "00103";
          item.remark = context.getString(R.string.ins_cate_custom);
          item.createTime = getCorrectRate(item.name);
          item.count =
              QuestionDatabase.getInstance(context)
                  .countQuestionBodiesByCate(item.name);
          categories.add(item);
        }
        cursor.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return categories;
  }
}
