package cn.sylatec.inderal.util;

import cn.sylatec.common.util.DimenUtil;

/**
 * The density conversions of DimenUtil, under the name this package's views use.
 */
public class DensityUtil extends DimenUtil {
}
