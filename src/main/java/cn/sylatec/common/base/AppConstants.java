package cn.sylatec.common.base;

/**
 * App-wide constants: the subject categories of the question bank and
 * the code prices (in fen) the server's init answer sets.
 */
public class AppConstants {

    /** Subject categories, as numbered in the question bank. */
    public static final String PHYSIOLOGY = "0010101";
    public static final String BIOCHEMISTRY = "0010102";
    public static final String PATHOLOGY = "0010103";
    public static final String INTERNAL_MEDICINE = "0010201";
    public static final String SURGERY = "0010202";
    public static final String MEDICAL_ETHICS = "0010301";
    public static final String HYGIENE = "0010302";
    /** Not in the shipped bank: the next number of the humanities group. */
    public static final String MEDICAL_PSYCHOLOGY = "0010303";

    public static int priceOriginal;
    public static int priceOriginalDiscount;
    public static int priceRenew;
    public static int priceRenewDiscount;
}
