package cn.sylatec.sso.v2;

/**
 * Declares no members and is final.
 */
public final class SsoConstants {
}
