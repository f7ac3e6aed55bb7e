/*
 * Assembles randomized question sets from the question bank, balancing new questions against ones
 * already answered. getQuestions splits the requested count across four categories in proportion
 * to their size. For each category, fillCategoryLists and fillQuestions draw roughly 7:2:1 from
 * three sources: questions with no practice record, recorded questions with at least as many wrong
 * answers as right ones, and recorded questions with more right than wrong. Each draw excludes the
 * ids from MyApplication.database.getExcludedQuestionIds and the ids already in the list being
 * filled. getQuestionsByCate separately lists a whole category with unpracticed questions first.
 */
package cn.sylatec.inderal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QuestionPicker {

	private Context context;

	public QuestionPicker(Context context) {
		this.context = context;
	}

	/**
	 * Returns up to count random questions in categories starting with cateNo. The exclusion
	 * string joins the global excluded ids with the ids already in lstMaster and handles a
	 * trailing comma on either side: "12,15," plus questions 7 and 9 gives "12,15,7,9", while "12"
	 * gives "12,7,9".
	 */
	private List pickCategoryQuestions(int type, String cateNo, int count, List lstMaster) {
		List lstCateBackup = new ArrayList();
		String typeido = MyApplication.database.getExcludedQuestionIds(type);
		StringBuffer typeido1 = new StringBuffer();
		for (Iterator iterator1 = lstMaster.iterator(); iterator1.hasNext();) {
			StreamState cate = (StreamState) iterator1.next();
			typeido1.append(cate.num);
			typeido1.append(",");
		}
		if (typeido1.toString().length() > 0) {
			if (typeido.endsWith(","))
				typeido += typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else if (typeido.length() > 0)
				typeido = typeido + "," + typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else
				typeido = typeido1.toString().substring(0, typeido1.toString().length() - 1);
		} else if (typeido.endsWith(","))
			typeido = typeido.substring(0, typeido.length() - 1);
		RecordDatabase recordDatabase = RecordDatabase.getInstance(context);
		SQLiteDatabase db = recordDatabase.getDatabase();
		if (db != null) {
			// Every questionId recorded under this category prefix is excluded as well, which
			// limits this source to questions not yet practiced.
			Cursor cursor = db.rawQuery(
					"SELECT DISTINCT questionId FROM records WHERE cateNo like ? ",
					new String[] { cateNo + "%" });
			StringBuffer sb = new StringBuffer();
			while (cursor.moveToNext()) {
				sb.append(cursor.getInt(0));
				sb.append(",");
			}
			cursor.close();
			if (sb.toString().length() > 0) {
				if (CommonUtils.isNotBlank(typeido))
					typeido += "," + sb.toString().substring(0, sb.toString().length() - 1);
				else
					typeido = sb.toString().substring(0, sb.toString().length() - 1);
			}
		}
		// Any exception is printed, and the questions collected so far are returned as a shorter
		// list.
		try {
			QuestionDatabase questionDatabase = QuestionDatabase.getInstance(context);
			db = questionDatabase.getDatabase();
			if (db != null) {
				String sqlString = "SELECT * FROM question WHERE cateNo like ? AND id NOT IN ( "
						+ buildExcludeIds(typeido) + " ) ";
				sqlString = QuestionDatabase.restrictYearAnd(sqlString);
				// ORDER BY RANDOM() with LIMIT ? samples count rows; the limit is bound as a
				// string argument after the category pattern.
				sqlString = sqlString + " ORDER BY RANDOM() LIMIT ?";
				Cursor cursor = db.rawQuery(sqlString, new String[] { cateNo + "%", count + "" });
				while (cursor.moveToNext()) {
					// Each question gets its answer options through getQuestionBodies; rows that
					// readQuestion turns into null are skipped.
					StreamState questionResponse = QuestionDatabase.getInstance(context).readQuestion(cursor);
					if (questionResponse != null) {
						questionResponse.items = QuestionDatabase.getInstance(context).getQuestionBodies(
								questionResponse.num);
						lstCateBackup.add(questionResponse);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstCateBackup;
	}

	/**
	 * Loops until the three lists together reach count. Each round splits the remaining shortfall
	 * s 7:2:1 with Math.rint, so s = 10 gives 7, 2 and 1. A shortfall in new questions moves about
	 * two thirds to the next source and one third to the last: finding 4 of 7 leaves 3, so c2
	 * becomes 2 + 2 and c1 becomes 1 + 1. A shortfall in the second source moves wholly to the
	 * third.
	 */
	private void fillQuestions(int type, String cateNo, int count, List lstTarget, List lstCorrectTime, List lstErrorTime) {
		boolean full = false;
		boolean fullc = false;
		boolean fulle = false;
		while (lstTarget.size() + lstCorrectTime.size() + lstErrorTime.size() < count) {
			int s = count - (lstTarget.size() + lstCorrectTime.size() + lstErrorTime.size());
			// 按 7:2:1 分配新题与两类做题记录的数量，不足部分顺延到后面的类别
			int c7 = (int) Math.rint(s * 0.70);
			int c2 = (int) Math.rint(s * 0.20);
			int c1 = (int) Math.rint(s * 0.10);
			List lstPick = pickCategoryQuestions(type, cateNo, c7, lstTarget);
			if(lstPick.size()<c7){
				c2+=(int) Math.rint((c7-lstPick.size())*0.667);
				c1+=(int) Math.rint((c7-lstPick.size())*0.333);
				full=true;
			}if(lstPick.size() > 0)
				lstTarget.addAll(lstPick);
			
			lstPick = pickWellAnsweredRecords(type, cateNo, c2, lstCorrectTime);
			if(lstPick.size()<c2){
				fullc=true;
				c1+=(c2 - lstPick.size());
			}if(lstPick.size() > 0)
				lstCorrectTime.addAll(lstPick);
			
			lstPick = pickPoorlyAnsweredRecords(type, cateNo, c1, lstErrorTime);
			if(lstPick.size()<c1){
				fulle=true;
			}
			if(lstPick.size() > 0)
				lstErrorTime.addAll(lstPick);
			// The flags stay set across rounds, so the loop stops early only after every source
			// has come up short at least once; until then it retries with the new shortfall.
			if(full&&fullc&&fulle)
				break;
		}
	}

	/**
	 * Runs fillQuestions on copies of the lists, so questions already picked are not picked again,
	 * and appends the new results. Returns true when the category
	 * came up short of count.
	 */
	private boolean fillCategoryLists(int type, String cateNo, int count, SQLiteDatabase db, List lstTarget, List lstCorrectTime, List lstErrorTime) {
		List lstT = new ArrayList(lstTarget);
		List lstC = new ArrayList(lstCorrectTime);
		List lstE = new ArrayList(lstErrorTime);
		// fillQuestions measures the total list size, so the target adds the existing sizes: with
		// 30 questions already held and count 12, it fills to 42.
		fillQuestions(type, cateNo, count + lstTarget.size() + lstCorrectTime.size() + lstErrorTime.size(), lstT, lstC, lstE);
		// The subList views drop the copied prefix and keep only this call's additions, here from
		// index 30 onward.
		lstT = lstT.subList(lstTarget.size(), lstT.size());
		lstC = lstC.subList(lstCorrectTime.size(), lstC.size());
		lstE = lstE.subList(lstErrorTime.size(), lstE.size());
		if (lstT.size() > 0)
			lstTarget.addAll(lstT);
		if (lstC.size() > 0)
			lstCorrectTime.addAll(lstC);
		if (lstE.size() > 0)
			lstErrorTime.addAll(lstE);
		// True when fewer than count were added, for example 9 of 12.
		return (lstT.size() + lstC.size() + lstE.size()) < count;
	}

	/**
	 * Removes duplicate ids with a HashSet and rejoins them with commas, dropping the final comma.
	 * "3,5,3" becomes "3,5" or "5,3", because the set does not keep order.
	 */
	private String buildExcludeIds(String typeido) {
		Set nonRepeatMyqid = new HashSet();
		String[] strArr = typeido.split(",");
		for (String idString : strArr) {
			nonRepeatMyqid.add(idString);
		}
		StringBuilder processed = new StringBuilder();
		for (Object po : nonRepeatMyqid) {
			processed.append(po);
			processed.append(",");
		}
		return processed.toString().endsWith(",")?processed.toString().substring(0, processed.toString().lastIndexOf(",")):processed.toString();
	}

	/**
	 * 获取随机题
	 */
	private List pickQuestions(int type, int count) {
		List lstQuestion = new ArrayList();
		List lstTarget = new ArrayList();
		List lstCorrectTime = new ArrayList();
		List lstErrorTime = new ArrayList();

		SQLiteDatabase db = QuestionDatabase.getInstance(context).getDatabase();
		// All question-database reads run in one transaction, which is marked successful only when
		// no exception escapes; the finally block ends it either way.
		db.beginTransaction();
		try {

		int allQuestionCount = QuestionDatabase.getInstance(context).countAllQuestions();
		
		// Each category's share is its question count times count divided by the total, using
		// integer division, and the last two categories get one extra. With 1000 questions split
		// 400, 300, 200 and 100 and a count of 100, the shares are 40, 30, 21 and 11. The total
		// must be non-zero.
		int subCount0101 = QuestionDatabase.getInstance(context).countQuestionsByCate("00101") * count / allQuestionCount;
		int subCount0102 = QuestionDatabase.getInstance(context).countQuestionsByCate("00102") * count / allQuestionCount;
		int subCount0103 = QuestionDatabase.getInstance(context).countQuestionsByCate("00103") * count / allQuestionCount+1;
		int subCount0104 = QuestionDatabase.getInstance(context).countQuestionsByCate("00104") * count / allQuestionCount+1;

		boolean fillSuccessfullyCate0101 = fillCategoryLists(type, "00101", subCount0101, db, lstTarget,
				lstCorrectTime, lstErrorTime);
		boolean fillSuccessfullyCate0102 = fillCategoryLists(type, "00102", subCount0102, db, lstTarget,
				lstCorrectTime, lstErrorTime);
		boolean fillSuccessfullyCate0103 = fillCategoryLists(type, "00103", subCount0103, db, lstTarget,
				lstCorrectTime, lstErrorTime);
		boolean fillSuccessfullyCate0104 = fillCategoryLists(type, "00104", subCount0104, db, lstTarget,
				lstCorrectTime, lstErrorTime);

		// While the set is short, the remaining shortfall goes to the first category, in order,
		// whose last fill did not come up short. Each retry updates that category's flag, and once
		// all four have come up short the loop ends with whatever was found.
		while (lstTarget.size() + lstCorrectTime.size() + lstErrorTime.size() < count) {
			int s = count - (lstTarget.size() + lstCorrectTime.size() + lstErrorTime.size());

			if (!fillSuccessfullyCate0101) {
				fillSuccessfullyCate0101 = fillCategoryLists(type, "00101", s, db, lstTarget, lstCorrectTime,
						lstErrorTime);
			} else if (!fillSuccessfullyCate0102) {
				fillSuccessfullyCate0102 = fillCategoryLists(type, "00102", s, db, lstTarget, lstCorrectTime,
						lstErrorTime);
			} else if (!fillSuccessfullyCate0103) {
				fillSuccessfullyCate0103 = fillCategoryLists(type, "00103", s, db, lstTarget, lstCorrectTime,
						lstErrorTime);
			} else if (!fillSuccessfullyCate0104) {
				fillSuccessfullyCate0104 = fillCategoryLists(type, "00104", s, db, lstTarget, lstCorrectTime,
						lstErrorTime);
			} else {
				break;
			}
		}
		// Orders the result as new questions first, then the wrong-at-least-right source, then the
		// right-over-wrong source.
		if (lstTarget.size() > 0)
			lstQuestion.addAll(lstTarget);
		if (lstCorrectTime.size() > 0)
			lstQuestion.addAll(lstCorrectTime);
		if (lstErrorTime.size() > 0)
			lstQuestion.addAll(lstErrorTime);
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
		return lstQuestion;
	}

	/**
	 * 获取随机题
	 */
	private List pickWellAnsweredRecords(int type, String cateNo, int count, List lstMaster) {
		List lstCateBackup = new ArrayList();
		String typeido = MyApplication.database.getExcludedQuestionIds(type);
		StringBuffer typeido1 = new StringBuffer();
		for (Iterator iterator1 = lstMaster.iterator(); iterator1.hasNext();) {
			StreamState cate = (StreamState) iterator1.next();
			typeido1.append(cate.num);
			typeido1.append(",");
		}
		if (typeido1.toString().length() > 0) {
			if (typeido.endsWith(","))
				typeido += typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else if (typeido.length() > 0)
				typeido = typeido + "," + typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else
				typeido = typeido1.toString().substring(0, typeido1.toString().length() - 1);
		} else if (typeido.endsWith(","))
			typeido = typeido.substring(0, typeido.length() - 1);


		RecordDatabase recordDatabase = RecordDatabase.getInstance(context);
		SQLiteDatabase db = recordDatabase.getDatabase();
		if (db != null) {
			// Picks recorded questions whose wrong answers, askCount minus correctCount, are at
			// least as many as the correct ones: askCount 5 with correctCount 2 gives 3 >= 2, so
			// the row qualifies.
			String sqlStr = "SELECT * FROM records WHERE cateNo like ? AND "
					+ "(askCount-correctCount) >= correctCount"
					+ " AND "
					+ "questionId NOT IN ("
					+ buildExcludeIds(typeido) + ") ";
			String[] args;
			// With a login token the query is narrowed to that user. The bound arguments follow
			// placeholder order (category pattern, user, then LIMIT), which is why the user clause
			// is added before ORDER BY.
			if (CommonUtils.isNotBlank(AppUtils.getToken())) {
				sqlStr += " AND userId = ?";
				args = new String[] { cateNo + "%", AppUtils.getToken(), count + "" };
			} else {
				args = new String[] { cateNo + "%", count + "" };
			}

			sqlStr += " ORDER BY RANDOM() LIMIT ?";
			Cursor cursor = db.rawQuery(sqlStr, args);
			while (cursor.moveToNext()) {
				int questioIdId = cursor.getInt(cursor.getColumnIndex("questionId"));
				// Question details come from the question database by id; ids with no question
				// there are skipped.
				StreamState question = QuestionDatabase.getInstance(context).getQuestion(questioIdId);
				if (question != null) {
					question.items = QuestionDatabase.getInstance(context).getQuestionBodies(questioIdId);
					lstCateBackup.add(question);
				}
			}
			cursor.close();
		}
		return lstCateBackup;
	}

	/**
	 * 获取随机题
	 */
	private List pickPoorlyAnsweredRecords(int type, String cateNo, int count, List lstMaster) {
		List lstCateBackup = new ArrayList();
		String typeido = MyApplication.database.getExcludedQuestionIds(type);
		StringBuffer typeido1 = new StringBuffer();
		for (Iterator iterator1 = lstMaster.iterator(); iterator1.hasNext();) {
			StreamState cate = (StreamState) iterator1.next();
			typeido1.append(cate.num);
			typeido1.append(",");
		}
		if (typeido1.toString().length() > 0) {
			if (typeido.endsWith(","))
				typeido += typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else if (typeido.length() > 0)
				typeido = typeido + "," + typeido1.toString().substring(0, typeido1.toString().length() - 1);
			else
				typeido = typeido1.toString().substring(0, typeido1.toString().length() - 1);
		} else if (typeido.endsWith(","))
			typeido = typeido.substring(0, typeido.length() - 1);


		RecordDatabase recordDatabase = RecordDatabase.getInstance(context);
		SQLiteDatabase db = recordDatabase.getDatabase();
		if (db != null) {

			// The complement of the previous source: fewer wrong answers than right ones, as with
			// askCount 5 and correctCount 3, which gives 2 < 3.
			String sqlStr = "SELECT * FROM records WHERE cateNo like ? AND " + "("
					+ "askCount-correctCount) < correctCount"
					+ " AND "
					+ "questionId NOT IN ("
					+ buildExcludeIds(typeido) + ")";
			String[] args;
			if (CommonUtils.isNotBlank(AppUtils.getToken())) {
				sqlStr += " AND userId = ?";
				args = new String[] { cateNo + "%", AppUtils.getToken(), count + "" };
			} else {
				args = new String[] { cateNo + "%", count + "" };
			}
			sqlStr += " ORDER BY RANDOM() LIMIT ?";
			Cursor cursor = db.rawQuery(sqlStr, args);
			while (cursor.moveToNext()) {
				int questioIdId = cursor.getInt(cursor.getColumnIndex("questionId"));
				StreamState question = QuestionDatabase.getInstance(context).getQuestion(questioIdId);
				if (question != null) {
					question.items = QuestionDatabase.getInstance(context).getQuestionBodies(questioIdId);
					lstCateBackup.add(question);
				}
			}
			cursor.close();
		}
		return lstCateBackup;
	}

	/**
	 * 获取随机题
	 */
	public synchronized List getQuestions(int type, int count) {
		return pickQuestions(type, count);
	}

	/**
	 * 获取分类下的题目，未做过的排在前面
	 */
	public List getQuestionsByCate(String cateNo) {
		// Builds a comma list of every questionId practiced under this category prefix, such as
		// "4,9", which splits the category into the two queries below.
		String typeido = "";
		RecordDatabase recordDatabase = RecordDatabase.getInstance(context);
		SQLiteDatabase db = recordDatabase.getDatabase();
		if (db != null) {
			Cursor cursor = db.rawQuery(
					"SELECT distinct questionId FROM records WHERE cateNo like ? ",
					new String[] { cateNo + "%" });
			while (cursor.moveToNext()) {
				typeido += cursor.getString(0) + ",";
			}
			if (typeido.endsWith(","))
				typeido = typeido.substring(0, typeido.length() - 1);
			cursor.close();
		}

		List<StreamState> result = null;
		try {
			QuestionDatabase questionDatabase = QuestionDatabase.getInstance(context);
			SQLiteDatabase questionDb = questionDatabase.getDatabase();

			if (questionDb != null) {
				String sql = "SELECT * FROM question WHERE cateNo like ? AND id"
						+ " NOT IN ( " + typeido + " ) ";

				// Unpracticed questions come first, sorted by year in the direction the user
				// manager reports, with ties broken by descending id.
				if(MyApplication.userManager.isYearDescending()){
					sql += " ORDER BY year desc,id desc ";
				}else{
					sql += " ORDER BY year asc,id desc ";
				}


				Cursor cursor = questionDb.rawQuery(sql, new String[] { cateNo + "%" });


				result = (List<StreamState>) QuestionDatabase.getInstance(context).readQuestions(cursor);
				cursor.close();

				// Practiced questions are appended after them, always newest year first.
				sql = "SELECT * FROM question WHERE cateNo like ? AND id"
						+ " IN ( " + typeido + " ) ";

				sql += " ORDER BY year desc,id desc ";

				cursor = questionDb.rawQuery(sql, new String[] { cateNo + "%" });
				result.addAll((List<StreamState>) QuestionDatabase.getInstance(context).readQuestions(cursor));
				cursor.close();
			} else {
				// Returns null when no question database is available, or when an
				// IllegalStateException occurs before the first list is read.
				result = null;
			}
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		}
		return result;
	}

}
