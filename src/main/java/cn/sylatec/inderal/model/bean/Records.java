package cn.sylatec.inderal.model.bean;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import cn.sylatec.inderal.http.AppUtils;

import java.io.Serializable;

/**
 * Gson reads the short keys n, id, bid, a and c into the fields below; userId has no mapping.
 */
public class Records implements Serializable {

	private static final long serialVersionUID = 8146245149338031395L;

	/**
	 * 科目分类编号
	 */
	@SerializedName("n")
	public String cateNo;

	/**
	 * 题目 ID
	 */
	@SerializedName("id")
	public int questionId;

	/**
	 * 提问 ID
	 */
	@SerializedName("bid")
	public int questionBodyId;

	/**
	 * 累计见过
	 */
	@SerializedName("a")
	public int askCount;

	/**
	 * 累计正确次数
	 */
	@SerializedName("c")
	public int correctCount;

	/**
	 * 用户 ID
	 */
	public String userId;

	/**
	 * ContentValues keys equal the field names. userId is taken from AppUtils.getToken(),
	 * not from the userId field.
	 */
	public ContentValues parseContentValues(Context context) {
		final ContentValues cv = new ContentValues();
		cv.put("cateNo", this.cateNo);
		cv.put("questionId", this.questionId);
		cv.put("questionBodyId", this.questionBodyId);
		cv.put("askCount", this.askCount);
		cv.put("correctCount", this.correctCount);
		cv.put("userId", AppUtils.getToken());
		return cv;
	}

}
