package app.vpn

import java.util.Locale

/** Lower-cases the text with the given locale's rules (the receivers of block reasons import it). */
fun String.toLowerCase(locale: Locale): String = lowercase(locale)
