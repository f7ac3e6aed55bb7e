package cn.sylatec.common.model.bean;

import android.content.ContentValues;
import android.content.Context;

import cn.sylatec.inderal.http.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 做题记录.
 *
 */
public class Records implements Serializable {

	/**
	 * Gson maps the short JSON keys id, bid, n, a and c onto these fields.
	 */
	private static final long serialVersionUID = 8146245149338031395L;

	/** 题目ID */
	@SerializedName("id")
	public int questionId;

	/** 选项ID */
	@SerializedName("bid")
	public int questionBodyId;

	/** 分组（cateNo） */
	@SerializedName("n")
	public String cateNo;

	/** 用户ID */
	public String userId;

	/** 被问次数 */
	@SerializedName("a")
	public int askCount;

	/** 正确次数 */
	@SerializedName("c")
	public int correctCount;

	public boolean correct;// 是否正确

	/**
	 * The correct flag is stored as 1 or 0 under the column "answer"; userId comes from
	 * the signed-in token (AppUtils), not from this object's userId field.
	 */
	public ContentValues parseContentValues(Context context) {
		ContentValues values = new ContentValues();
		values.put("cateNo", cateNo);
		values.put("questionId", questionId);
		values.put("questionBodyId", questionBodyId);
		values.put("askCount", askCount);
		values.put("correctCount", correctCount);
		values.put("answer", correct ? 1 : 0);
		values.put("userId", AppUtils.getToken());
		return values;
	}

}
