package cn.sylatec.common.model.prefs

/**
 * The app's settings and the signed-in user's session, as the Kotlin screens read them.
 */
val preferences: AppSettings
    get() = AppSettings.getInstance()

val session: UserSession
    get() = UserSession.getInstance()
