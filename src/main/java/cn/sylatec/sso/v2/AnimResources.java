/*
 * Transition animations for the sign-in fragments, named after the four arguments of
 * FragmentTransaction.setCustomAnimations.
 */
package cn.sylatec.sso.v2;

import cn.sylatec.inderal.R;

/**
 * Fragment transition animations of the sign-in screens.
 */
public final class AnimResources {
    public static final int enter = R.anim.in_from_right;
    public static final int exit = R.anim.out_to_left;
    public static final int popEnter = R.anim.in_from_left;
    public static final int popExit = R.anim.out_to_right;
}
