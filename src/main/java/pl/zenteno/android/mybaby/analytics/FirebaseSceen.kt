/*
 * Analytics screen names, plus a lookup that turns a menu item id into the screen to report.
 */
package pl.zenteno.android.mybaby.analytics

import pl.zenteno.android.mybaby.R

enum class FirebaseSceen(val screenName: String) {
    SCREEN_START("start"),
    SCREEN_GRAPH("siatki_centylowe"),
    SCREEN_FEEDING("karmienie"),
    SCREEN_DIET("dieta"),
    SCREEN_CALENDAR("kalendarz"),
    SCREEN_VACCINES("szczepienia"),
    SCREEN_EXERCISES("cwiczenia"),
    SCREEN_ADVICES("porady"),
    SCREEN_SETTINGS("ustawienia"),
    SCREEN_INFO("informacje");

    companion object {
        @JvmStatic
        fun getScreenById(id: Int): FirebaseSceen {
            return when (id) {
                R.id.menu_charts -> SCREEN_GRAPH
                R.id.menu_charts_initial -> SCREEN_GRAPH
                R.id.menu_diet -> SCREEN_DIET
                R.id.menu_vaccinations -> SCREEN_VACCINES
                R.id.menu_feeding -> SCREEN_FEEDING
                R.id.menu_activities -> SCREEN_EXERCISES
                R.id.menu_calendar -> SCREEN_CALENDAR
                R.id.menu_tips -> SCREEN_ADVICES
                R.id.menu_settings -> SCREEN_SETTINGS
                R.id.menu_information -> SCREEN_INFO
                else -> {
                    SCREEN_START
                }
            }
        }
    }
}
