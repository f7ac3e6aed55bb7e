package cn.sylatec.common.model.bean;

import java.io.Serializable;

/**
 * Base of the beans that are passed between screens.
 */
public class BaseBean implements Serializable {
}
