/*
 * Gives ViewPager page-change listeners a project-local type, adding no methods.
 */
package cn.sylatec.common.listener;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener
{
   
}
