/*
 * Maps a compact JSON record onto per-question counters through Gson's SerializedName keys, and
 * turns it into ContentValues for a database write.
 */
package cn.sylatec.inderal.api.model;

import android.content.ContentValues;

import cn.sylatec.inderal.http.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Records implements Serializable {
    /**
     * 问题的索引（注意不是card的索引）
     */
    @SerializedName("n")
    public String cateNo;

    /**
     * 问题的所在地
     */
    @SerializedName("id")
    public int questionId;

    /**
     * 具体的卡片 不同于ID
     */
    @SerializedName("bid")
    public int questionBodyId;

    /**
     * 导致错误的次数
     */
    @SerializedName("a")
    public int askCount;

    /**
     * 这个题目答对的次数
     */
    @SerializedName("c")
    public int correctCount;

    /**
     * Taken from AppUtils when each instance is created, not when it is written out; with no
     * SerializedName, Gson matches it by its field name.
     */
    public String userId = AppUtils.getUserId();

    /**
     * 转换成写入数据库用的 ContentValues
     */
    public ContentValues parseContentValues() {
        // The keys repeat the Java field names rather than the short JSON keys, and all six
        // values, userId included, are put in.
        ContentValues contentValues = new ContentValues();
        contentValues.put("cateNo", cateNo);
        contentValues.put("questionId", questionId);
        contentValues.put("questionBodyId", questionBodyId);
        contentValues.put("askCount", askCount);
        contentValues.put("correctCount", correctCount);
        contentValues.put("userId", userId);
        return contentValues;
    }
}
