/*
 * Stores exam rows in the record database and builds their question lists from the question
 * database. readExam and toContentValues map each exam row onto a ParseState: width=id,
 * height=type, mode=title, length=count, offset=status, prefix=createDate, suffix=time,
 * buffer=questionIds. The title works as a lookup key, because rows are inserted first and their
 * id is then read back by title. Question lists are comma-separated id strings. saveExam builds
 * them by random category draws, and the two practice-exam builders use a knapsack that packs
 * question bodies up to a body limit. The load methods return questions with their bodies, passing
 * each body with an exam type to RecordDatabase.loadExamRecord.
 */
package cn.sylatec.inderal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.http.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only the Context, which each database method uses to reach the QuestionDatabase and
 * RecordDatabase singletons.
 */
public class ExamDao {

	private Context context;

	/**
	 * Protected, so only this package or a subclass can create it.
	 */
	protected ExamDao(Context context) {
		this.context = context;
	}

	/**
	 * Maps the current row of an exam cursor onto a ParseState, then runs one count query on the
	 * question database to fill start. The cursor must come from a SELECT * on exam, so that every
	 * named column exists.
	 */
	private ParseState readExam(Cursor cursor) {
		ParseState exam = new ParseState();
		exam.width = cursor.getInt(cursor.getColumnIndex("id"));
		exam.height = cursor.getInt(cursor.getColumnIndex("type"));
		exam.mode = cursor.getString(cursor.getColumnIndex("title"));
		exam.length = cursor.getInt(cursor.getColumnIndex("count"));
		exam.offset = cursor.getInt(cursor.getColumnIndex("status"));
		exam.prefix = cursor.getString(cursor.getColumnIndex("createDate"));
		exam.suffix = cursor.getString(cursor.getColumnIndex("time"));
		exam.buffer.append(cursor.getString(cursor.getColumnIndex("questionIds")));
		// start, the number of question bodies the exam is counted against, is no column: it is
		// counted again from questionIds, as the load callbacks count the loaded bodies; a paper
		// has no ids and counts the questions picked for its type, of its year or of its tag.
		String[] ids = exam.buffer.toString().split(",");
		// Adds one ? per id so the ids are bound as arguments. "3,7," splits to ["3","7"] because
		// split drops trailing empty parts, giving "?,?".
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < ids.length; i++) {
			marks.append(",?");
		}
		String questions = "questionId IN (" + marks + ")";
		// An empty questionIds marks a paper. Types 9 and 10 stand for 2012 and 2013, and any
		// other type is used as a tag bit: type 16 binds "16" and counts the bodies of questions
		// with tag & 16 > 0.
		if (exam.buffer.length() == 0) {
			questions = exam.height == 9 || exam.height == 10 ? "questionId IN (SELECT id FROM question WHERE year = ?)"
					: "questionId IN (SELECT id FROM question WHERE tag & ? > 0)";
			ids = new String[] {exam.height == 9 ? "2012" : exam.height == 10 ? "2013" : String.valueOf(exam.height)};
		}
		Cursor bodies = QuestionDatabase.getInstance(context).getDatabase().rawQuery(
				"SELECT count(*) FROM question_body WHERE " + questions, ids);
		if (bodies.moveToNext()) {
			exam.start = bodies.getInt(0);
		}
		bodies.close();
		return exam;
	}

	/**
	 * Returns the id of the first exam row with this title, or 0 when none matches or the database
	 * is null.
	 */
	private Integer findIdByTitle(String title) {
		Integer id = 0;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			cursor = db.rawQuery("SELECT id FROM exam WHERE title = ? ", new String[] { title });
			if (cursor.moveToNext()) {
				id = cursor.getInt(cursor.getColumnIndex("id"));
			}
			cursor.close();
		}
		return id;
	}

	/**
	 * Appends randomly chosen questions whose cateNo starts with code to questionIds, each id
	 * followed by a comma, and returns the same builder. It aims at questionCount bodies rather
	 * than questionCount questions. Guests only draw questions from 2009 or earlier. With a null
	 * database the builder comes back unchanged.
	 */
	private java.lang.StringBuilder DrawExamQuestion(String code, int questionCount, StringBuilder questionIds) {
		SQLiteDatabase db = QuestionDatabase.getInstance(context).getDatabase();
		if (db != null) {
			Cursor cursor;
			// The join yields one row per body, so LIMIT counts bodies and a question with several
			// bodies can come back more than once. The Set drops the repeats, leaving at most
			// questionCount questions.
			cursor = db.rawQuery("select a.id from question a,question_body b where a.id = b.questionId and a.cateNo like ? "+(MyApplication.account.isUserLoggedIn()?"":" and a.year <= 2009 ")+"order by random() limit 0,?", new String[] {
					code + "%", questionCount + "" });
			Set<Integer> qids = new HashSet<Integer>();
			while (cursor.moveToNext()) {
				qids.add(cursor.getInt(0));
			}
			cursor.close();
			// Always true after a LIMIT of questionCount. The block tries to trim the draw so its
			// total body count does not pass questionCount.
			if(qids.size()<=questionCount){
				// questions with more than one body in this category
				cursor = db.rawQuery("select questionId from question_body where cateNo like '"+code+"%' group by questionId having Count(questionId)!=1", null);
				// sMust holds the drawn questions that have more than one body in this category.
				// They are kept whole, and only single-body questions are dropped.
				Set<Integer> sMust = new HashSet<Integer>();
				while (cursor.moveToNext()) {
					if(qids.contains(cursor.getInt(0)))
						sMust.add(cursor.getInt(0));
				}
				cursor.close();
				StringBuilder idsString = new StringBuilder();
				for (Integer i : sMust) {
					idsString.append(i);
					idsString.append(",");
				}
				cursor = db.rawQuery("select Count(*) from question_body where  cateNo like '"+code+"%' and questionId in ("+
				(idsString.length() > 0 ? idsString.toString().substring(0, idsString.length()-1) : "")+")", null);
				int everythingNumber = 0;
				while(cursor.moveToNext()){
					everythingNumber = cursor.getInt(0);
				}
				// Counts bodies over the target. With questionCount 10 and 8 distinct drawn, 2 of
				// which have 3 bodies each: everythingNumber is 6, numToNoonMust is 6 and
				// numToRemove is 6+6-10 = 2. Two single-body ids are removed, leaving 4 + 6 = 10
				// bodies.
				int numToNoonMust = qids.size()-sMust.size();
				int numToRemove = everythingNumber+numToNoonMust-questionCount;
				Set<Integer> sDelete = new HashSet<Integer>();
				if(numToRemove>0){
					// If there are fewer single-body questions than bodies to shed, nothing is
					// removed and the draw stays above the target.
					if(numToNoonMust>=numToRemove){
						for (Integer i : qids) {
							if(numToRemove>0&&!sMust.contains(i)){
								sDelete.add(i);
								numToRemove--;
							}
						}
					}
					for(Integer i:sDelete){
						qids.remove(i);
					}
				}
				cursor.close();
			}
			for (Integer i : qids) {
				questionIds.append(i);
				questionIds.append(",");
			}
		}
		return questionIds;
	}

	/**
	 * Picks a subset of the comma-separated ids whose total body count reaches as high as possible
	 * without passing max. It returns them comma-terminated, in reverse of their input order. Each
	 * id costs one body query.
	 */
	private java.lang.StringBuilder DrawExamQuestionWithLimit(java.lang.StringBuilder ids,int max) {
		StringBuilder order = new StringBuilder();
		String qids = ids.toString();
		String[] qidArray = qids.split(",");
		int[] weight = new int[qidArray.length];
		int index = 0;
		for(String qid:qidArray){
			if (!TextUtils.isEmpty(qid)) {
				List<TokenState> questionBodies = QuestionDatabase.getInstance(context)
						.getQuestionBodies(Integer.parseInt(qid));
				weight[index++] = questionBodies.size();
			} else {
				// Empty parts weigh 0.
				weight[index++] = 0;
			}
		}
		// 0/1 knapsack on body counts, filling up to max
		int[] dp = new int[max + 1];
		// dp[j] ends as the largest body total not above j. j runs downward so that each question
		// is counted at most once.
		for (int i = 0; i < qidArray.length; i++) {
			for (int j = max; j - weight[i] >= 0; j--) {
				if (dp[j - weight[i]] + weight[i] > dp[j]) {
					dp[j] = dp[j - weight[i]] + weight[i];
				}
			}
		}
		// Walks back from the last id, taking one whenever dp shows the remaining max is still
		// reached with it. For weights 2,3,4 and max 5, dp[5] is 5. The 4 is skipped (dp[1]+4=4).
		// The 3 is taken (dp[2]+3=5), and max becomes 2. Then the 2 is taken (dp[0]+2=2). The
		// output is the second id, then the first. A weight of 0 always passes, so ids without
		// bodies are always kept.
		for (int i = qidArray.length - 1; i >= 0; i--) {
			if (max - weight[i] >= 0
					&& dp[max - weight[i]] + weight[i] == dp[max]) {
				max -= weight[i];
				order.append(qidArray[i]);
				order.append(",");
			}
		}
		return order;
	}

	/**
	 * Runs the same knapsack as DrawExamQuestionWithLimit over a list of questions instead of an
	 * id string. Each question is weighted by its body count, and the chosen num values are
	 * returned comma-terminated, last input first.
	 */
	private java.lang.StringBuilder DrawExamQuestionFromStore(List<StreamState> qids,int max) {
		int qidsSize = qids.size();
		int[] weight = new int[qidsSize];
		int[] dp = new int[max + 1];
		StringBuilder questionIds = new StringBuilder();
		int index = 0;
		for(StreamState q:qids){
			List<TokenState> questionBodies = QuestionDatabase.getInstance(context)
					.getQuestionBodies(q.num);
			weight[index++] = questionBodies.size();
		}
		// 0/1 knapsack on body counts, filling up to max
		for (int i = 0; i < qidsSize; i++) {
			for (int j = max; j - weight[i] >= 0; j--) {
				if (dp[j - weight[i]] + weight[i] > dp[j]) {
					dp[j] = dp[j - weight[i]] + weight[i];
				}
			}
		}
		for (int i = qidsSize - 1; i >= 0; i--) {
			if (max - weight[i] >= 0
					&& dp[max - weight[i]] + weight[i] == dp[max]) {
				max -= weight[i];
				questionIds.append(qids.get(i).num);
				questionIds.append(",");
			}
		}
		return questionIds;
	}

	/**
	 * Builds an unsaved exam template for one of the eight category types 1, 2, 4, 8, 16, 32, 64
	 * and 128: status 0, created now, with a fixed question count and time per type. An unlisted
	 * type gets only mode, offset and prefix set here.
	 */
	private ParseState GetEveryThing(String mode, int type) {
		ParseState exam = new ParseState();
		exam.mode = mode;
		exam.offset = 0;
		exam.prefix = AppUtils.formatTimestamp(System
				.currentTimeMillis());
		switch (type) {
		case 1:
			exam.length = 600;
			exam.height = 1;
			// 36000000 equals 10 × 60 × 60 × 1000, against 60 × 60 × 1000 × 4 in the other cases.
			exam.suffix = String.valueOf(36000000);
			break;
		case 4:
			exam.length = 200;
			exam.height = 4;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 8:
			exam.length = 200;
			exam.height = 8;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 16:
			exam.length = 260;
			exam.height = 16;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 128:
			exam.length = 279;
			exam.height = 128;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 32:
			exam.length = 245;
			exam.height = 32;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 64:
			exam.length = 283;
			exam.height = 64;
			exam.suffix = String.valueOf(60 * 60 * 1000 * 4);
			break;
		case 2:
			exam.length = 600;
			exam.height = 2;
			exam.suffix = String.valueOf(36000000);
			break;
		}
		return exam;
	}
	
	/**
	 * Builds the same kind of template for a year paper, with count 600 and the given type, which
	 * ensureYearExam passes as 9 or 10.
	 */
	private ParseState buildYearExam(String mode,int type){
		ParseState exam = new ParseState();
		exam.mode = mode;
		exam.offset = 0;
		exam.prefix = AppUtils.formatTimestamp(System
				.currentTimeMillis());
		exam.length = 600;
		exam.height = type;
		exam.suffix = String.valueOf(36000000);
		return exam;
	}

	/**
	 * Inverse of readExam. It leaves out id, so insert lets the database assign it and update
	 * keeps it. userId is filled from the current token.
	 */
	private ContentValues toContentValues(ParseState exam) {
		ContentValues cv = new ContentValues();
		cv.put("title", exam.mode);
		cv.put("type", exam.height);
		cv.put("userId", AppUtils.getToken());
		cv.put("count", exam.length);
		cv.put("status", exam.offset);
		cv.put("createDate", exam.prefix);
		cv.put("time", exam.suffix);
		cv.put("questionIds", exam.buffer.toString());
		return cv;
	}

	/**
	 * Joins every questionId found in exam_records, across all exams and users, with commas and no
	 * trailing comma. Returns an empty string when there are none or the database is null.
	 * createRandomExam splices the result into NOT IN (...).
	 */
	private String getExamHasQuestionIds() {
		StringBuilder srb = new StringBuilder();
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			boolean flag = true;
			cursor = db.rawQuery("SELECT DISTINCT questionId FROM exam_records", null);
			while (cursor.moveToNext()) {
				if (flag) {
					flag = false;
				} else {
					srb.append(",");
				}
				srb.append(cursor.getInt(cursor.getColumnIndex("questionId")));
			}
			cursor.close();
		}
		return srb.toString();
	}

	/**
	 * Returns the first type 11 exam with status 1, limited to the current user when logged in, or
	 * null. Both create methods return this exam instead of building a new one.
	 */
	private ParseState getNoneFinishExam() {
		ParseState exam = null;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			if(AppUtils.isLoggedIn()) {
				cursor = db.rawQuery("SELECT * FROM exam WHERE type = 11 AND status = 1  AND userId = ?",
						new String[] { AppUtils.getToken() });
			}else {
				cursor = db.rawQuery("SELECT * FROM exam WHERE type = 11 AND status = 1 ", null);
			}
			while (cursor.moveToNext()) {
				exam = readExam(cursor);
				break;
			}
			cursor.close();
		}
		return exam;
	}

	/**
	 * Inserts the exam, reads its id back by title into width, draws its questions for four
	 * categories and writes them back. On any exception the row whose id is width is deleted and
	 * null is returned. Otherwise the same object comes back with buffer filled.
	 */
	public ParseState saveExam(ParseState exam) {
		ParseState savedExam = null;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		if (db != null) {
			try {
				// 1.保存考试记录
				ContentValues cv = toContentValues(exam);
				
				db.insert("exam", null, cv);
				Cursor cursor = db.rawQuery("SELECT id FROM exam WHERE title = ?", new String[] { exam.mode });
				if (cursor.moveToNext()) {
					exam.width = cursor.getInt(cursor.getColumnIndex("id"));
					
				}
				cursor.close();
				savedExam = exam;
				// 2.出题
				exam.buffer = DrawExamQuestion("00101", 78, exam.buffer);
				exam.buffer = DrawExamQuestion("00102", 450, exam.buffer);
				exam.buffer = DrawExamQuestion("00103", 12, exam.buffer);
				exam.buffer = DrawExamQuestion("00104", 60, exam.buffer);

				// 3.更新为实际的题目信息
				cv.put("questionIds", exam.buffer.toString());
				db.update("exam", cv, "id = ?", new String[] { exam.width + "" });
				
			} catch (Exception e) {
				e.printStackTrace();
				SQLiteDatabase db2 = db;
				// Fetches the database again if the handle was closed, so the delete can still
				// run.
				if (!db2.isOpen())
					db2 = RecordDatabase.getInstance(context).getDatabase();
				db2.delete("exam", "id = ?", new String[] { exam.width + "" });
				savedExam = null;
			}
		}
		return savedExam;
	}

	/**
	 * Loads all questions carrying one tag bit. tag must be exactly one of 1..128; otherwise
	 * conditions stays null and the list is empty. Each question gets its bodies, and each body is
	 * passed with type to loadExamRecord before the question is added.
	 */
	public List loadQuestionsByTag(int tag, int type) {
		String[] conditions = null;
		switch (tag) {
		case 1:
			conditions = new String[] { "tag&1=1" };
			break;
		case 2:
			conditions = new String[] { "tag&2=2" };
			break;
		case 4:
			conditions = new String[] { "tag&4=4" };
			break;
		case 8:
			conditions = new String[] { "tag&8=8" };
			break;
		case 16:
			conditions = new String[] { "tag&16=16" };
			break;
		case 32:
			conditions = new String[] { "tag&32=32" };
			break;
		case 64:
			conditions = new String[] { "tag&64=64" };
			break;
		case 128:
			conditions = new String[] { "tag&128=128" };
			break;
		}
		SQLiteDatabase db = QuestionDatabase.getInstance(context).getDatabase();
		List<StreamState> list = new ArrayList();
		if (db != null && conditions != null) {
			Cursor cursor = db.rawQuery("SELECT * FROM question WHERE " + conditions[0], null);
			while (cursor.moveToNext()) {
				StreamState q = QuestionDatabase.getInstance(context).readQuestion(cursor);
				q.items = QuestionDatabase.getInstance(context).getQuestionBodies(q.num);
				for (TokenState body : (List<TokenState>) q.items) {
					RecordDatabase.getInstance(context).loadExamRecord(type, q, body);
				}
				list.add(q);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Loads questions in the order of the comma-separated ids. Parsing stops at the first part
	 * that is not an integer and returns what was collected so far. An empty string therefore
	 * gives an empty list, while a trailing comma does no harm because split drops the last empty
	 * part.
	 */
	public List loadQuestionsByIds(String ids, int type) {
		List<StreamState> list = new ArrayList<StreamState>();
		String[] qids = ids.split(",");
		for (String qid : qids) {
			int qid_int = 0;
			try {
				qid_int = Integer.parseInt(qid);
			} catch (NumberFormatException e) {
				return list;
			}
			StreamState q = QuestionDatabase.getInstance(context).getQuestion(qid_int);
			q.items = QuestionDatabase.getInstance(context).getQuestionBodies(q.num);
			for (TokenState body : (List<TokenState>) q.items) {
				RecordDatabase.getInstance(context).loadExamRecord(type, q, body);
			}
			list.add(q);
		}
		return list;
	}

	/**
	 * Deletes the three newest type 11 exams with status 2, as listUnfinishedExams(0, 3) returns
	 * them, removing their records before each row.
	 */
	public void clearExams() {
		List<ParseState> list = listUnfinishedExams(0, 3);
		for (ParseState exam : list) {
			deleteExamRecords(exam.width);
			deleteExam(exam.width);
		}
	}

	/**
	 * Deletes the exam and its records for the current user in one transaction. Returns true only
	 * when exactly one exam row was removed, so an id owned by another user yields false.
	 */
	public boolean deleteExam(int id) {
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		db.beginTransaction();
		int count = db.delete("exam", "id = ? AND userId = ?", new String[] { id + "",AppUtils.getToken() });
		db.delete("exam_records", "examId = ? AND userId = ?", new String[] { id + "" ,AppUtils.getToken() });
		db.setTransactionSuccessful();
		db.endTransaction();
		return count == 1;
	}

	/**
	 * Lists type 0 exams, only the current user's when logged in. synchronized locks this instance
	 * only.
	 */
	public synchronized List listExams() {
		List<ParseState> list = new ArrayList<ParseState>();
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			if(AppUtils.isLoggedIn()) {
				cursor = db.rawQuery("SELECT * FROM exam WHERE type = 0  AND userId = ?",
						new String[] { AppUtils.getToken() });
			}else {
				cursor = db.rawQuery("SELECT * FROM exam WHERE type = 0 ", null);
			}
			while (cursor.moveToNext()) {
				list.add(readExam(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Only 9 and 10 map to a year (2012 and 2013). Any other value binds an empty string as the
	 * year.
	 */
	public List loadQuestionsByYear(int year, int type) {
		List<StreamState> list = new ArrayList();
		SQLiteDatabase db = QuestionDatabase.getInstance(context).getDatabase();
		if (db != null) {
			String condition = "";
			if (year == 9) {
				condition = "2012";
			} else if (year == 10) {
				condition = "2013";
			}
			Cursor cursor = db.rawQuery("SELECT * FROM question WHERE year = ? ", new String[] { condition });
			while (cursor.moveToNext()) {
				StreamState q = QuestionDatabase.getInstance(context).readQuestion(cursor);
				q.items = QuestionDatabase.getInstance(context).getQuestionBodies(q.num);
				for (TokenState body : (List<TokenState>) q.items) {
					RecordDatabase.getInstance(context).loadExamRecord(type, q, body);
				}
				list.add(q);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Removes the records of examId for every user, unlike deleteExam, which limits both deletes
	 * to the current token.
	 */
	public void deleteExamRecords(int examId) {
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		db.beginTransaction();
		db.delete("exam_records", "examId = ? ", new String[] { examId + "" });
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Rewrites every column of the row whose id is exam.width.
	 */
	public void updateExam(ParseState exam) {
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		ContentValues cv = toContentValues(exam);
		db.update("exam", cv, "id = ?", new String[] { exam.width + "" });
	}

	/**
	 * Counts the current user's records for examId; 0 when the database is null.
	 */
	public int countRecords(int examId) {
		int size = 0;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			cursor = db.rawQuery("SELECT count(*) FROM exam_records WHERE examId = ? and userId = ?",
					new String[] { examId + "" ,AppUtils.getToken()});
			while (cursor.moveToNext()) {
				size = cursor.getInt(0);
			}
			cursor.close();
		}
		return size;
	}

	/**
	 * Returns category exams of all users, types 16, 32, 64 and 128 first and then 1, 2, 4 and 8.
	 */
	public List listCategoryExams() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ParseState> list = new ArrayList<ParseState>();
		db = RecordDatabase.getInstance(context).getDatabase();
		if (db != null) {
			cursor = db.rawQuery("SELECT * FROM exam WHERE type in(16,32,64,128) ", null);
			while (cursor.moveToNext()) {
				list.add(readExam(cursor));
			}
			cursor.close();
			cursor = db.rawQuery("SELECT * FROM exam WHERE type in(1,2,4,8) ", null);
			while (cursor.moveToNext()) {
				list.add(readExam(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Lists type 11 exams with status 2, newest first by createDate, one page at a time: offset 0
	 * and size 3 bind LIMIT 0, 3. Returns null when the database is null and an empty list when
	 * nothing matches.
	 */
	public List listUnfinishedExams(int offset, int size) {
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		List<ParseState> list = null;
		if (db != null) {
			String sql = "";
			String[] args;
			Cursor cursor = null;
			list = new ArrayList<ParseState>();
			if(AppUtils.isLoggedIn()) {
				sql = "SELECT * FROM exam WHERE type = 11 AND status = 2 AND userId = ?";
				// Arguments follow the placeholders: userId first when logged in, then offset and
				// size for the LIMIT appended below.
				args = new String[] { AppUtils.getToken(), String.valueOf(offset), String.valueOf(size) };
			}else {
				sql = "SELECT * FROM exam WHERE type = 11 AND status = 2";
				args = new String[] { String.valueOf(offset), String.valueOf(size) };
			}
			sql = sql+" ORDER BY createdate DESC LIMIT ?, ?";
			cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				list.add(readExam(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Inserts exam only when no row with the same title exists, so initExamsData and
	 * ensureYearExam can run again without adding duplicate rows. Errors are printed and
	 * swallowed.
	 */
	public void insertExamIfAbsent(ParseState exam) {
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		if (db != null) {
			try {
				ContentValues cv = toContentValues(exam);
				Cursor cursor = db.rawQuery("SELECT id FROM exam WHERE title = ?", new String[] { exam.mode });
				if (!cursor.moveToNext()) {
					db.insert("exam", null, cv);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts the current user's records for examId that have answer = 1.
	 */
	public int countCorrectAnswers(int examId) {
		int size = 0;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			String userId = AppUtils.getToken();
			cursor = db.rawQuery("SELECT count(*) FROM exam_records WHERE examId = ? AND userId = ? AND answer = 1",
					new String[] { examId + "", userId });
			while (cursor.moveToNext()) {
				size = cursor.getInt(0);
			}

			cursor.close();
		}
		return size;
	}
	
	/**
	 * Seeds the eight category exams from string resources, one per type. Titles act as the key,
	 * so repeated runs add nothing.
	 */
	public void initExamsData(){
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.ap_exam),4));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.am_exam),8));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.ce_exam),1));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.ce_an_exam),2));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.cs_exam),16));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.gyn_exam),32));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.obs_exam),64));
		insertExamIfAbsent(GetEveryThing(context.getString(R.string.pd_exam),128));
	}

	/**
	 * Returns the first exam of the given type, from any user, or null.
	 */
	public ParseState findExamByType(int type) {
		ParseState exam = null;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			cursor = db.rawQuery("SELECT * FROM exam WHERE type = ? ",
					new String[] { type + ""});
			if (cursor.moveToNext()) {
				exam = readExam(cursor);
			}
			cursor.close();
		}
		return exam;
	}

	/**
	 * Uses the same filter as listUnfinishedExams without paging; returns 0 when the database is
	 * null.
	 */
	public Integer countFinishedExams() {
		int size = 0;
		SQLiteDatabase db = RecordDatabase.getInstance(context).getDatabase();
		Cursor cursor = null;
		if (db != null) {
			if(AppUtils.isLoggedIn()) {
				cursor = db.rawQuery("SELECT COUNT(*) FROM exam WHERE type = 11 AND status = 2 AND userId = ?",
						new String[] { AppUtils.getToken() });
			}else {
				cursor = db.rawQuery("SELECT COUNT(*) FROM exam WHERE type = 11 AND status = 2", null);
			}
			while (cursor.moveToNext()) {
				size = cursor.getInt(0);
				break;
			}
			cursor.close();
		}
		return size;
	}

	/**
	 * Only 2012 and 2013 map to exams, typed 9 and 10, which are the codes readExam and
	 * loadQuestionsByYear turn back into those years.
	 */
	public void ensureYearExam(int year) {
		ParseState exam = null;
		if (year == 2012) {
			exam = buildYearExam(context.getString(R.string.everyYearFreeQuestions),9);
		} else if (year == 2013) {
			exam = buildYearExam(context.getString(R.string.newYearFreeQuestions),10);
		}
		insertExamIfAbsent(exam);

	}

	/**
	 * Returns the pending practice exam if one exists. Otherwise it takes up to max type 2
	 * questions never recorded in exam_records, packs them to at most 20 bodies, stores the exam
	 * as type 11 with status 0 and returns it with its new id. Returns null if either database is
	 * null. count holds max, not the number of questions kept.
	 */
	public ParseState createRandomExam(int max) {
		ParseState exam = getNoneFinishExam();
		if (exam == null) {
			exam = new ParseState();
			SQLiteDatabase db = QuestionDatabase.getInstance(context)
					.getDatabase();
			if (db != null) {
				StringBuilder questionIds = new StringBuilder();
				Cursor cursor = db
						.rawQuery(
								"SELECT * FROM question WHERE type = 2 AND id NOT IN ("
										+ getExamHasQuestionIds() + ") LIMIT "
										+ max, null);
				while (cursor.moveToNext()) {
					questionIds.append(cursor.getInt(cursor
							.getColumnIndex("id")));
					questionIds.append(",");
				}
				cursor.close();
				
				exam.buffer = DrawExamQuestionWithLimit(questionIds,20);
				exam.offset = 0;
				exam.end = 0;
				exam.prefix = AppUtils.formatTimestamp(System.currentTimeMillis());
				// The timestamp in the title lets findIdByTitle pick out this row after the
				// insert.
				exam.mode = context.getString(R.string.practice_exam)+exam.prefix;
				exam.start = 0;
				exam.suffix = String.valueOf(0);
				exam.length = max;
				exam.height = 11;
				db = RecordDatabase.getInstance(context).getDatabase();
				if (db != null) {
					db.insert("exam", null, toContentValues(exam));
					exam.width = findIdByTitle(exam.mode);
					return exam;
				}
			}
			return null;
		}
		return exam;
	}

	/**
	 * Works like createRandomExam but takes the candidates from the favorites store via
	 * getQuestions(3, max). Returns null only when no pending exam exists and the record database
	 * is null.
	 */
	public ParseState createExamByCount(int max) {
		ParseState exam = getNoneFinishExam();
		if (exam == null) {
			SQLiteDatabase db = RecordDatabase.getInstance(context)
					.getDatabase();
			if (db != null) {
				exam = new ParseState();
				exam.offset = 0;
				exam.end = 0;
				exam.prefix = AppUtils.formatTimestamp(System.currentTimeMillis());
				exam.mode = context.getString(R.string.practice_exam)+exam.prefix;
				exam.start = 0;
				exam.suffix = String.valueOf(0);
				exam.length = max;
				exam.height = 11;
				List<StreamState> qidsFromStore = RecordDatabase.getInstance(context).getFavoriteStore().getQuestions(3, max);
				exam.buffer = DrawExamQuestionFromStore(qidsFromStore,20);
				db.insert("exam", null, toContentValues(exam));
				exam.width = findIdByTitle(exam.mode);
			}
		}

		return exam;
	}

}
