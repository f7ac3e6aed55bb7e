package cn.sylatec.inderal.http;

public class DensityUtils {

    /** 计算乘积并四舍五入取整 */
    public static int roundedProduct(float a, float b) {
        // Rounds half up by adding 0.5 and truncating. For example, 1.5 × 3 = 4.5 becomes 5.
        // Truncation goes toward zero, so a product of -1.2 becomes 0.
        return (int)(a * b + 0.5f);
    }
}
