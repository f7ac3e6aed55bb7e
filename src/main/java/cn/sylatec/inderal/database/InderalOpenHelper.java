/*
 * Creates and versions the inderal.db SQLite database that DbManager reads. It holds the question
 * bank, answer options, practice and exam records, and exam definitions. SQLiteOpenHelper calls
 * onCreate when the file is first opened and onUpgrade when the stored version is below 2.
 * deleteDb removes the file outright through the Context.
 */
package cn.sylatec.inderal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InderalOpenHelper extends SQLiteOpenHelper {

    public InderalOpenHelper(Context context){
        super(context,"inderal.db",null,2);
    }

    /**
     * Acts on the file by name through Context.deleteDatabase rather than through this helper's
     * connection.
     */
    public void deleteDb(Context context) {
        context.deleteDatabase("inderal.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // question表
        StringBuilder questionSql =  new StringBuilder ();
        questionSql.append("CREATE TABLE question (");
        // NOT NULL with no default and no AUTOINCREMENT, so every insert must supply the question
        // id.
        questionSql.append("id int(11) PRIMARY KEY NOT NULL,");
        questionSql.append("subCateNo varchar(50) DEFAULT NULL,");
        questionSql.append("cateNo varchar(50) DEFAULT NULL,");
        questionSql.append("title text,");
        questionSql.append("comment text,");
        questionSql.append("type int(4) DEFAULT NULL,");
        questionSql.append("status int(4) DEFAULT '1',");
        questionSql.append("createDate varchar(50) DEFAULT NULL,");
        questionSql.append("modifyDate varchar(50) DEFAULT NULL,");
        questionSql.append("key varchar(50) DEFAULT NULL" + ")");


        // 选择项表
        StringBuilder questionBodySql =  new StringBuilder();
        questionBodySql.append("CREATE TABLE question_body (");
        // Answer options link to their question by questionId; answer and options are stored as
        // text.
        questionBodySql.append("id INTEGER PRIMARY KEY NOT NULL,");
        questionBodySql.append("questionId int(11) DEFAULT NULL,");
        questionBodySql.append("subCateNo varchar(50) DEFAULT NULL,");
        questionBodySql.append("cateNo varchar(50) DEFAULT NULL,");
        questionBodySql.append("type int(4) DEFAULT NULL,");
        questionBodySql.append("askTitle varchar(1000) DEFAULT NULL,");
        questionBodySql.append("answer varchar(10) DEFAULT NULL,");
        questionBodySql.append("options text,");
        questionBodySql.append("status int(4) DEFAULT '1',");
        questionBodySql.append("createDate varchar(50) DEFAULT NULL,");
        questionBodySql.append("modifyDate varchar(50) DEFAULT NULL,");
        questionBodySql.append("key varchar(50) DEFAULT NULL" + ")");

        // 练习记录表
        StringBuilder recordQuestionSql =  new StringBuilder();
        // Practice and exam attempts share this table. examId defaults to 0, which DbManager reads
        // as practice. isFavorite defaults to 0, so a row counts as a favorite only once it is set
        // to 1. answerIndex defaults to -1.
        recordQuestionSql.append("CREATE TABLE records (");
        recordQuestionSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        recordQuestionSql.append("userId varchar(36) DEFAULT NULL,");
        recordQuestionSql.append("subCateNo varchar(50) DEFAULT NULL,");
        recordQuestionSql.append("cateNo varchar(50) DEFAULT NULL,");
        recordQuestionSql.append("questionId int(11) DEFAULT NULL,");
        recordQuestionSql.append("questionBodyId int(11) DEFAULT NULL,");
        recordQuestionSql.append("type int(4) DEFAULT NULL,");
        recordQuestionSql.append("answer int(4) DEFAULT '0',");
        recordQuestionSql.append("score int(5) DEFAULT '0',");
        recordQuestionSql.append("isFavorite int(4) DEFAULT '0',");
        recordQuestionSql.append("examId int(11) DEFAULT '0',");
        recordQuestionSql.append("askCount int(5) DEFAULT '0',");
        recordQuestionSql.append("answerIndex int(5) DEFAULT '-1',");
        recordQuestionSql.append("correctCount int(5) DEFAULT '0'" + ")");


        //模拟考题表
        StringBuilder examSql =  new StringBuilder();
        examSql.append("CREATE TABLE exam (");
        examSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        // NOT NULL with no default, so every exam insert must name a user.
        examSql.append("userId varchar(36) NOT NULL,");
        examSql.append("title varchar(100) DEFAULT NULL,");
        examSql.append("askCount int(5) DEFAULT '0',");
        examSql.append("correctCount int(5) DEFAULT '0',");
        examSql.append("count int(5) DEFAULT '0',");
        examSql.append("score int(5) DEFAULT '0',");
        examSql.append("status int(5) DEFAULT '0',");
        examSql.append("createDate varchar(50) DEFAULT NULL,");
        examSql.append("modifyDate varchar(50) DEFAULT NULL,");
        examSql.append("questionIds text,");
        examSql.append("correctIds text,");
        examSql.append("incorrectIds text)");

        // Run in the order question, question_body, records, exam; no table references another, so
        // the order carries no dependency.
        db.execSQL(questionSql.toString());
        db.execSQL(questionBodySql.toString());
        db.execSQL(recordQuestionSql.toString());
        db.execSQL(examSql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the four tables, losing all stored questions and records, and rebuilds
        // the current schema. IF EXISTS keeps this working when a table is missing.
        db.execSQL("DROP TABLE IF EXISTS question");
        db.execSQL("DROP TABLE IF EXISTS question_body");
        db.execSQL("DROP TABLE IF EXISTS records");
        db.execSQL("DROP TABLE IF EXISTS exam");
        this.onCreate(db);
    }

}
