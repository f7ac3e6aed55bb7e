/*
 * Defines the schema of the separate my_inderal.sqlite database, which holds practice records,
 * exams, favorites and per-exam answers, and migrates it between versions. onCreate builds all
 * four tables. onUpgrade either carries exam answers forward on the version 1 to 2 step or drops
 * and recreates everything. The exam_records definition appears in both methods and must stay
 * identical, so that migrated and newly created databases agree.
 */
package cn.sylatec.inderal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的题库
 */
public class ExamDbHelper extends DatabaseHelper {

    /**
     * Stored in "my_inderal.sqlite" at version 2. onUpgrade keeps data only on the step from 1
     * to 2.
     */
    public ExamDbHelper(Context context){
        super(context,"my_inderal.sqlite",null,2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // questionBodyId is UNIQUE here, so a question body can have at most one practice row in
        // this table.
        db.execSQL("CREATE TABLE records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "cateNo varchar(50) DEFAULT NULL," +
                "userId varchar(36) DEFAULT NULL," +
                "questionId int(11) DEFAULT NULL," +
                "questionBodyId int(11) UNIQUE DEFAULT NULL," +
                "askCount int(5) DEFAULT '0'," +
                "correctCount int(5) DEFAULT '0'" +
                ")");


        // Exam titles are UNIQUE, so a second exam cannot be stored under a title that already
        // exists.
        db.execSQL("CREATE TABLE exam (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId varchar(36) DEFAULT NULL," +
                "title varchar(100) UNIQUE DEFAULT NULL," +
                "count int(5) DEFAULT '0'," +
                "status int(5) DEFAULT '0'," +
                "createDate varchar(50) DEFAULT NULL," +
                "time varchar(50) DEFAULT NULL," +
                "questionIds text," +
                "type int(4) DEFAULT '0'" +
                ")");

        db.execSQL("CREATE TABLE favorite (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId varchar(36) DEFAULT NULL," +
                "cateNo varchar(50) DEFAULT NULL," +
                "questionId int(11) UNIQUE DEFAULT NULL" +
                ")");



        // The composite UNIQUE constraint with ON CONFLICT REPLACE means that writing an answer
        // for an existing (questionBodyId, examId) pair deletes the old row and stores the new
        // one, keeping one answer per question body per exam.
        db.execSQL("CREATE TABLE exam_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId varchar(36) DEFAULT NULL," +
                "questionId int(11) DEFAULT NULL," +
                "questionBodyId int(11) DEFAULT NULL," +
                "answer int(4) DEFAULT '0'," +
                "examId int(11) DEFAULT '0'," +
                "answerIndex int(5) DEFAULT '-1'," +
                "CONSTRAINT [uniqueConstraint] UNIQUE([questionBodyId], [examId]) ON CONFLICT REPLACE" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if(oldVersion == 1 && newVersion == 2){
            // Collects the ids of exams whose type is not 0 into a comma list; the isLast check
            // keeps the trailing comma off, so ids 3 and 5 give "3,5" for the IN clause below.
            Cursor cursor = sqLiteDatabase.rawQuery("select id from exam where type!=0",null);

            StringBuilder builder = new StringBuilder();
            while (cursor.moveToNext()) {
                builder.append(cursor.getString(cursor.getColumnIndex("id")));
                if(!cursor.isLast()){
                    builder.append(",");
                }
            }

            cursor.close();

            // For each (questionBodyId, examId) pair in those exams, keeps only the row with the
            // highest id, which is the latest answer, because the old table could hold several
            // rows per pair.
            cursor = sqLiteDatabase.rawQuery("select * from exam_records  a where examId in(" + builder + ") and id = (select max(id) from exam_records  b  where a.questionBodyId = b.questionBodyId and a.examId = b.examId)",null);
            List<ContentValues> records = new ArrayList<ContentValues>();
            while (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userId", cursor.getString(cursor.getColumnIndex("userId")));
                contentValues.put("questionId", cursor.getInt(cursor.getColumnIndex("questionId")));
                contentValues.put("questionBodyId", cursor.getInt(cursor.getColumnIndex("questionBodyId")));
                contentValues.put("answer", cursor.getInt(cursor.getColumnIndex("answer")));
                contentValues.put("answerIndex", cursor.getInt(cursor.getColumnIndex("answerIndex")));
                contentValues.put("examId", cursor.getInt(cursor.getColumnIndex("examId")));
                records.add(contentValues);
            }
            cursor.close();


            // The saved rows are held in memory before the drop. Type 0 exams are deleted, and
            // their answers are not among the saved rows, because only exams with type != 0 were
            // selected.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS exam_records");
            sqLiteDatabase.execSQL("delete from exam where type=0");

            sqLiteDatabase.execSQL("CREATE TABLE exam_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId varchar(36) DEFAULT NULL," +
                "questionId int(11) DEFAULT NULL," +
                "questionBodyId int(11) DEFAULT NULL," +
                "answer int(4) DEFAULT '0'," +
                "examId int(11) DEFAULT '0'," +
                "answerIndex int(5) DEFAULT '-1'," +
                "CONSTRAINT [uniqueConstraint] UNIQUE([questionBodyId], [examId]) ON CONFLICT REPLACE" +
                ");");


            // Reinserts each saved answer; under the new constraint a pair that is already present
            // is overwritten rather than rejected.
            for (ContentValues contentValues: records) {
                sqLiteDatabase.replace("exam_records", null, contentValues);
            }

        }else{
            // Any other version step discards all four tables and their data, then rebuilds them
            // through onCreate.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS records");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS exam");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS exam_records");
            this.onCreate(sqLiteDatabase);
        }

    }


}
