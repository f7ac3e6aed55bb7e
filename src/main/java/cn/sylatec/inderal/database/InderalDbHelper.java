/*
 * Opens the SQLite file inderal.sqlite at schema version 1 through DatabaseHelper;
 * QuestionDatabase builds one of these helpers for its own connection.
 */
package cn.sylatec.inderal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 该类用于辅助数据库对象的创建，数据库的升级等
 */
public class InderalDbHelper extends DatabaseHelper {
    public InderalDbHelper(Context context) {
        super(context, "inderal.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
