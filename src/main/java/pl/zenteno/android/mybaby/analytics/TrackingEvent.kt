/*
 * Tracked user interactions. Each constant carries the event name sent to Firebase, plus a
 * separate category, action and optional label for the iwa tracker. Callers pick a constant and
 * read whichever fields their tracker needs.
 */
package pl.zenteno.android.mybaby.analytics

/**
 * firebaseEvent is stored in full rather than built from the iwa fields, so changing one never
 * changes the other.
 */
enum class TrackingEvent(
    val firebaseEvent: String,
    val iwaCategory: String,
    val iwaAction: String,
    val iwaLabel: String? = null
) {
    /**
     * Here the Firebase name is category, action and label joined with underscores: start + klik +
     * zapisz gives start_klik_zapisz.
     */
    CLICK_1("start_klik_zapisz", "start", "klik", "zapisz"),
    CLICK_2("start_klik_dodaj_zdjcie", "start", "klik", "dodaj_zdjecie"),
    CLICK_3("start_klik_posilek_szczegoly", "start", "klik", "posilek_szczegoly"),
    CLICK_4(
        "posilek_wydarzenie_przpomnienie_wlacz",
        "posilek_wydarzenie",
        "klik",
        "przypomnienie_wlacz"
    ),
    CLICK_5(
        "posilek_wydarzenie_przpomnienie_wylacz",
        "posilek_wydarzenie",
        "klik",
        "przypomnienie_wylacz"
    ),
    CLICK_6("posilek_wydarzenie_klik_dodaj", "posilek_wydarzenie", "klik", "dodaj"),
    /**
     * Not every name follows that pattern. This one joins category and label and leaves out the
     * action, so a rename must be made in both places.
     */
    CLICK_7("dodaj_szczegoly_dodaj_wydarzenie", "dodaj_szczegoly", "klik", "dodaj_wydarzenie"),
    CLICK_8("dodaj_szczegoly_dodaj_pore_karmienia", "dodaj_szczegoly", "klik", "dodaj_pore_karmienia"),
    CLICK_9("dodaj_szczegoly_klik_wroc", "dodaj_szczegoly", "klik", "wroc"),
    CLICK_10("dodaj_wydarzenie_klik_zapisz", "dodaj_wydarzenie", "klik", "zapisz"),
    CLICK_11(
        "dodaj_wydarzenie_przypomnienie_wlacz",
        "dodaj_wydarzenie",
        "klik",
        "przypomnienie_wlacz"
    ),
    CLICK_12(
        "dodaj_wydarzenie_przypomnienie_wylacz",
        "dodaj_wydarzenie",
        "klik",
        "przypomnienie_wylacz"
    ),
    CLICK_13("dodaj_karmienie_klik_zapisz", "dodaj_karmienie", "klik", "zapisz"),
    CLICK_14("dodaj_karmienie_przypomnienie_wlacz", "dodaj_karmienie", "klik", "przypomnienie_wlacz"),
    CLICK_15(
        "dodaj_karmienie_przypomnienie_wylacz",
        "dodaj_karmienie",
        "klik",
        "przypomnienie_wylacz"
    ),
    CLICK_16("start_klik_szczegoly_dieta", "start", "klik", "szczegoly_dieta"),
    /**
     * Entries without a fourth argument take the default null label, so the iwa tracker gets only
     * a category and an action.
     */
    CLICK_17("siatki_centylowe_klik", "siatki_centylowe", "klik"),
    CLICK_18("siatki_centylowe_klik_zapisz", "siatki_centylowe", "klik", "zapisz"),
    CLICK_20("zapis_udany_klik_waga", "zapis_udany", "klik", "waga"),
    CLICK_21("zapis_udany_klik_wrzost", "zapis_udany", "klik", "wzrost"),
    CLICK_22("zapis_udany_klik_info", "zapis_udany", "klik", "info"),
    CLICK_23("karmienie_klik", "karmienie", "klik"),
    CLICK_24("karmienie_klik_pory", "karmienie", "klik", "pory"),
    CLICK_25("karmienie_klik_ilosci", "karmienie", "klik", "ilosci"),
    CLICK_26("karmienie_klik_wykres", "karmienie", "klik", "wykres"),
    CLICK_27("karmienie_monitorowanie_wlacz", "karmienie", "klik", "monitorowanie_wlacz"),
    CLICK_28("karmienie_monitorowanie_wylacz", "karmienie", "klik", "monitorowanie_wylacz"),
    CLICK_31("wzbogacanie_diety_klik", "wzbogacanie_diety", "klik"),
    /**
     * Swipe entries pass null explicitly, which has the same effect as leaving the label out.
     */
    CLICK_32("wzbogacanie_diety_swipe", "wzbogacanie_diety", "swipe", null),
    CLICK_34("kalendarz_klik", "kalendarz", "klik"),
    CLICK_35("kalendarz_klik_dodaj", "kalendarz", "klik", "dodaj"),
    CLICK_36("szcepienia_zaznacz_szczepienie", "szczepienia", "klik", "zaznacz_szczepienie"),
    CLICK_37("cwiczenia_klik", "cwiczenia", "klik"),
    CLICK_38("porady_klik", "porady", "klik"),
    CLICK_39("porady_swipe", "porady", "swipe", null),
    CLICK_42("zrob_zdjecie_wykonaj_zdjecie", "zrob_zdjecie", "klik", "wykonaj_zdjecie"),
    CLICK_43("ustawienia_klik", "ustawienia", "klik"),
    CLICK_44("ustawienia_zaznacz_monitorowanie", "ustawienia", "klik", "zaznacz_monitorowanie"),
    CLICK_45("ustawienia_odznacz_monitorowanie", "ustawienia", "klik", "odznacz_monitorowanie"),
    CLICK_47("informacje_klik", "informacje", "klik"),
    CLICK_48("start_klik", "start", "klik"),
    /**
     * Kotlin allows the trailing comma after the last entry, and no semicolon is needed because
     * the enum declares no members.
     */
    CLICK_49("szczepienia_klik", "szczepienia", "klik"),
}
