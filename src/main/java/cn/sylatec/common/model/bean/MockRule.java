/*
 * Fixed scoring table for mock exams: for each of eight subjects it lists the question types A1,
 * A2, B and X, each with a score and a question count. getScore finds the score for a type within
 * a subject by comparing the first seven characters of the given cateNo with each subject's
 * AppConstants number, so a longer child cateNo maps to its subject. The static name and total
 * getters return constants that are not computed from the per-subject lists.
 */
package cn.sylatec.common.model.bean;

import cn.sylatec.common.base.AppConstants;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 模拟评分规则类
 */
public class MockRule {

    /**
     * Each entry is (name, score, count); for example, A1 here scores 15 with 16 questions. An
     * entry of 0 and 0 keeps the type listed for a subject that has none of it.
     */
    private static final List<QuestionType> mPhyList = Arrays.asList(
                    new QuestionType("A1", 15, 16),
                    new QuestionType("A2", 0, 0),
                    new QuestionType("B", 15, 4),
                    new QuestionType("X", 20, 6));

    private static final List<QuestionType> mBioList = Arrays.asList(
                    new QuestionType("A1", 15, 12),
                    new QuestionType("A2", 0, 0),
                    new QuestionType("B", 15, 4),
                    new QuestionType("X", 20, 6));

    private static final List<QuestionType> mPatList = Arrays.asList(
                    new QuestionType("A1", 15, 12),
                    new QuestionType("A2", 0, 0),
                    new QuestionType("B", 15, 4),
                    new QuestionType("X", 20, 6));

    private static final List<QuestionType> mMedList = Arrays.asList(
                    new QuestionType("A1", 20, 17),
                    new QuestionType("A2", 20, 25),
                    new QuestionType("B", 15, 6),
                    new QuestionType("X", 20, 6));

    private static final List<QuestionType> mSpiList = Arrays.asList(
                    new QuestionType("A1", 20, 10),
                    new QuestionType("A2", 20, 15),
                    new QuestionType("B", 15, 2),
                    new QuestionType("X", 20, 6));

    private static final List<QuestionType> mPsyList = Arrays.asList(
                    new QuestionType("A1", 20, 6),
                    new QuestionType("A2", 20, 0),
                    new QuestionType("B", 15, 0),
                    new QuestionType("X", 20, 0));

    private static final List<QuestionType> mEthList = Arrays.asList(
                    new QuestionType("A1", 20, 1),
                    new QuestionType("A2", 20, 0),
                    new QuestionType("B", 15, 0),
                    new QuestionType("X", 20, 0));

    private static final List<QuestionType> mHeaList = Arrays.asList(
                    new QuestionType("A1", 20, 6),
                    new QuestionType("A2", 20, 0),
                    new QuestionType("B", 15, 0),
                    new QuestionType("X", 20, 0));

    /**
     * Subjects are searched in this order by getScore. Arrays.asList gives a fixed-size list, so
     * add or remove throws UnsupportedOperationException.
     */
    public static List<MockCategory> MOCKRULELIST = Arrays.asList(
            new MockCategory("生理学", AppConstants.PHYSIOLOGY, mPhyList),
            new MockCategory("生物化学", AppConstants.BIOCHEMISTRY, mBioList),
            new MockCategory("病理学", AppConstants.PATHOLOGY, mPatList),
            new MockCategory("内科学", AppConstants.INTERNAL_MEDICINE, mMedList),
            new MockCategory("外科学", AppConstants.SURGERY, mSpiList),
            new MockCategory("医学心理学", AppConstants.MEDICAL_PSYCHOLOGY, mPsyList),
            new MockCategory("医学伦理学", AppConstants.MEDICAL_ETHICS, mEthList),
            new MockCategory("卫生法", AppConstants.HYGIENE, mHeaList));

    /**
     * 每个卷类对象.
     */
    public static class MockCategory{
        private String mCateName;

        private String mCateNo;

        private List<QuestionType> mQuestionTypeList;

        /**
         * The constructor is package-private, so only classes in this package can build subject
         * entries.
         */
        MockCategory(String cateName, String cateNo, List<QuestionType> questionTypeList){
            mCateName = cateName;
            mCateNo = cateNo;
            mQuestionTypeList = questionTypeList;
        }

        public String getCateName(){
            return mCateName;
        }
        public String getCateNo(){
            return mCateNo;
        }

        public List<QuestionType> getQuestionTypeList() {
            return mQuestionTypeList;
        }
    }

    /**
     * 每种题型对象.
     */
    public static class QuestionType{

        private String mTypeName;

        private int mTypeScore;

        private int mTypeNum;

        /**
         * The constructor is package-private like MockCategory's, so these entries come only from
         * this package.
         */
        QuestionType(String typeName, int typeScore, int typeNum){
            mTypeName = typeName;
            mTypeScore = typeScore;
            mTypeNum = typeNum;
        }

        public String getTypeName(){
            return mTypeName;
        }

        public int getTypeScore(){
            return mTypeScore;
        }

        public int getTypeNum(){
            return mTypeNum;
        }
    }

    /**
     * 固定题型名称
     */
    public static String getA1Name(){
        // These names match the type names used in the subject lists, so they can be passed
        // straight to getScore.
        return "A1";
    }

    public static String getA2Name(){
        return "A2";
    }

    public static String getBName(){
        return "B";
    }

    public static String getXName(){
        return "X";
    }

    /**
     * 固定题型数
     */
    public static int getA1TotalNum(){
        // These are whole-paper counts: 67 + 48 + 20 + 30 gives the 165 returned by getTotalNum.
        return 67;
    }

    public static int getA2TotalNum(){
        return 48;
    }

    public static int getBTotalNum(){
        return 20;
    }

    public static int getXTotalNum(){
        return 30;
    }

    public static int getTotalNum(){
        return 165;
    }

    /**
     * 获取模拟卷得分.
     * @param typeName 题型名
     * @param cateNo 科目cateNo
     * @return 题型分数
     */
    public static int getScore(String typeName, String cateNo){
        // A null type or subject scores 0, and so does any subject or type that is not found
        // below.
        if(cateNo == null || typeName == null){
            return 0;
        }
        // Only the first seven characters are compared, so a nine-character child cateNo is cut to
        // its first seven before matching; shorter numbers are compared whole.
        if(cateNo.length() > 7){
            cateNo = cateNo.substring(0,7);
        }
        for(MockCategory category : MOCKRULELIST){
            if(category.getCateNo().equals(cateNo)){
                Iterator<QuestionType> iterator = category.getQuestionTypeList().iterator();
                while(iterator.hasNext()){
                    QuestionType questionType = iterator.next();
                    // The first matching name returns and the comparison is case-sensitive: "B"
                    // for the internal-medicine subject gives 15, while "b" gives 0.
                    if(questionType.getTypeName().equals(typeName)){
                        return questionType.getTypeScore();
                    }
                }
            }
        }
        return 0;
    }
}
