/*
 * Groups the app's UI and intent helpers in one object. Lookups turn category strings and country
 * codes into resource ids, builders make view, share and feedback-email intents, and setters style
 * text views, image views and snackbars. None of the functions keeps state of its own, and the
 * only field is the constant countryFlags map. The feedback email builds its body from
 * getDeviceInfo, and shareText builds its intent through createShareIntent. The members near the
 * end forward under other names or take a default-argument mask for Java callers, so each of them
 * ends in a member above it.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.common.android.shared.BDUtils
import app.vpn.VpnManager
import com.lantavia.yonly.R
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

object AppHelper {
    /**
     * Maps a category string to the string resource of its display label. Matching is exact and
     * case-sensitive: "private im" gives security_privacy, but "Private IM" falls to the else
     * branch and gives other. Several keys share one label, for example "productivity", "tech
     * news" and "password manager" all give computersandsoftware. Unknown and empty strings also
     * give other.
     */
    fun getCategoryNameRes(domain: String): Int {
        return when (domain) {
            "gambling" -> R.string.other
            "society" -> R.string.other
            "vpn" -> R.string.security_privacy
            "privacy tools" -> R.string.security_privacy
            "private browser" -> R.string.security_privacy
            "private mail" -> R.string.security_privacy
            "private im" -> R.string.security_privacy
            "caller id" -> R.string.security_privacy
            "identity manager" -> R.string.security_privacy
            "financial" -> R.string.financial
            "onlinepay" -> R.string.online_payments
            "onlineshop" -> R.string.online_shops
            "radiomusic" -> R.string.online_radio
            "jobsearch" -> R.string.jobsearch
            "travel" -> R.string.travel
            "im" -> R.string.instant_messaging
            "video meeting" -> R.string.videoconferencing
            "onlinedating" -> R.string.online_dating
            "onlinephotos" -> R.string.online_photos
            "food delivery" -> R.string.food
            "auto" -> R.string.cars
            "kids" -> R.string.kids
            "home automation" -> R.string.iot
            "realestate" -> R.string.real_estate
            "filesharing" -> R.string.filesharing
            "hosting" -> R.string.hosting
            "business" -> R.string.business
            "productivity" -> R.string.computersandsoftware
            "tech news" -> R.string.computersandsoftware
            "password manager" -> R.string.computersandsoftware
            "searchengines" -> R.string.search_engines
            "socialnetworks" -> R.string.social_networking
            "computersandsoftware" -> R.string.computersandsoftware
            "astrology" -> R.string.other
            "pets" -> R.string.pets
            "religion" -> R.string.religion
            "hobbies" -> R.string.hobbies
            "hacking" -> R.string.hacking
            "news" -> R.string.news
            "government" -> R.string.government
            "cybersecurity" -> R.string.cybersecurity
            "education" -> R.string.education
            "tabloids" -> R.string.other
            "food" -> R.string.food
            "ridesharing" -> R.string.ridesharing
            "entertainment" -> R.string.entertainment
            "lifestyle" -> R.string.lifestyle
            "videos" -> R.string.videos
            "blogs" -> R.string.blogs
            "advice" -> R.string.other
            "games" -> R.string.gaming
            "timewasters" -> R.string.procrastination
            "pharmacy" -> R.string.other
            "suicide" -> R.string.other
            "sports" -> R.string.other
            "nudity" -> R.string.other
            "porn" -> R.string.other
            "portals" -> R.string.other
            "maturecontent" -> R.string.other
            "violentcartoons" -> R.string.other
            "marijuana" -> R.string.other
            "drugs" -> R.string.other
            "narcotics" -> R.string.other
            "tobacco" -> R.string.other
            "alcohol" -> R.string.other
            "weapons" -> R.string.other
            "internal" -> R.string.other
            "occult" -> R.string.other
            "hate" -> R.string.other
            "lingerie" -> R.string.other
            "sextoys" -> R.string.other
            "trackers" -> R.string.other
            "adsnetwork" -> R.string.other
            "ads" -> R.string.other
            "misc" -> R.string.other
            "webmail" -> R.string.other
            "narcoticsgeneral" -> R.string.other
            "piracy" -> R.string.other
            "webproxy" -> R.string.other
            "parked" -> R.string.other
            "illegal" -> R.string.other
            else -> R.string.other
        }
    }

    /**
     * Replaces every "{lang}" in the URL with the string BDUtils.getNonNullLocaleDevice(false)
     * returns. A URL without the placeholder comes back unchanged.
     */
    fun localizeUrl(url: String): String {
        return url.replace("{lang}", BDUtils.getNonNullLocaleDevice(false))
    }

    /** A link to open (EulaActivity's privacy and terms links): [localizeUrl]. */
    @JvmStatic
    fun buildLink(url: String): String = localizeUrl(url)

    /**
     * Resolves the six pie-chart color resources into color values for the given context's theme.
     */
    @JvmStatic
    fun getPieChartColors(context: Context): List<Int> {
        // The list order is the slice order callers get, so color 1 comes first and color 6 last.
        return listOf(R.color.pie_chart_color_1, R.color.pie_chart_color_2, R.color.pie_chart_color_3,
                R.color.pie_chart_color_4, R.color.pie_chart_color_5, R.color.pie_chart_color_6)
                .map { ContextCompat.getColor(context, it) }
                .toList()
    }

    /**
     * Looks up a drawable by country code. The lookup is exact, so "us" in lower case or an
     * unlisted code gives ic_globe.
     */
    @JvmStatic
    fun getFlagResource(code : String) : Int {
        // The globe is the fallback for any code not in countryFlags.
        return countryFlags[code] ?: R.drawable.ic_globe
    }

    @JvmField
    val countryFlags = mapOf(
            Pair("AD", R.drawable.ad),
            Pair("AE", R.drawable.ae),
            Pair("AF", R.drawable.af),
            Pair("AG", R.drawable.ag),
            Pair("AL", R.drawable.al),
            Pair("AM", R.drawable.am),
            Pair("AO", R.drawable.ao),
            Pair("AR", R.drawable.ar),
            Pair("AS", R.drawable.`as`),
            Pair("AT", R.drawable.at),
            Pair("AU", R.drawable.au),
            Pair("AZ", R.drawable.az),
            Pair("BA", R.drawable.ba),
            Pair("BB", R.drawable.bb),
            Pair("BD", R.drawable.bd),
            Pair("BE", R.drawable.be),
            Pair("BF", R.drawable.bf),
            Pair("BG", R.drawable.bg),
            Pair("BH", R.drawable.bh),
            Pair("BI", R.drawable.bi),
            Pair("BJ", R.drawable.bj),
            Pair("BN", R.drawable.bn),
            Pair("BO", R.drawable.bo),
            Pair("BR", R.drawable.br),
            Pair("BS", R.drawable.bs),
            Pair("BT", R.drawable.bt),
            Pair("BW", R.drawable.bw),
            Pair("BY", R.drawable.by),
            Pair("BZ", R.drawable.bz),
            Pair("CA", R.drawable.ca),
            Pair("CD", R.drawable.cd),
            Pair("CF", R.drawable.cf),
            Pair("CG", R.drawable.cg),
            Pair("CH", R.drawable.ch),
            Pair("CI", R.drawable.ci),
            Pair("CL", R.drawable.cl),
            Pair("CM", R.drawable.cm),
            Pair("CN", R.drawable.cn),
            Pair("CO", R.drawable.co),
            Pair("CR", R.drawable.cr),
            Pair("CU", R.drawable.cu),
            Pair("CV", R.drawable.cv),
            Pair("CY", R.drawable.cy),
            Pair("CZ", R.drawable.cz),
            Pair("DE", R.drawable.de),
            Pair("DJ", R.drawable.dj),
            Pair("DK", R.drawable.dk),
            Pair("DM", R.drawable.dm),
            Pair("DO", R.drawable.do_country),
            Pair("DZ", R.drawable.dz),
            Pair("EC", R.drawable.ec),
            Pair("EE", R.drawable.ee),
            Pair("EG", R.drawable.eg),
            Pair("ER", R.drawable.er),
            Pair("ES", R.drawable.es),
            Pair("ET", R.drawable.et),
            Pair("FI", R.drawable.fi),
            Pair("FJ", R.drawable.fj),
            Pair("FM", R.drawable.fm),
            Pair("FO", R.drawable.fo),
            Pair("FR", R.drawable.fr),
            Pair("GB", R.drawable.uk),
            Pair("GA", R.drawable.ga),
            Pair("GD", R.drawable.gd),
            Pair("GE", R.drawable.ge),
            Pair("GH", R.drawable.gh),
            Pair("GM", R.drawable.gm),
            Pair("GN", R.drawable.gn),
            Pair("GQ", R.drawable.gq),
            Pair("GR", R.drawable.gr),
            Pair("GT", R.drawable.gt),
            Pair("GU", R.drawable.gu),
            Pair("GW", R.drawable.gw),
            Pair("GY", R.drawable.gy),
            Pair("HK", R.drawable.hk),
            Pair("HN", R.drawable.hn),
            Pair("HR", R.drawable.hr),
            Pair("HT", R.drawable.ht),
            Pair("HU", R.drawable.hu),
            Pair("ID", R.drawable.id),
            Pair("IE", R.drawable.ie),
            Pair("IL", R.drawable.il),
            Pair("IN", R.drawable.`in`),
            Pair("IQ", R.drawable.iq),
            Pair("IR", R.drawable.ir),
            Pair("IS", R.drawable.`is`),
            Pair("IT", R.drawable.it),
            Pair("JA", R.drawable.jp),
            Pair("JP", R.drawable.jp),
            Pair("JM", R.drawable.jm),
            Pair("JO", R.drawable.jo),
            Pair("KE", R.drawable.ke),
            Pair("KG", R.drawable.kg),
            Pair("KH", R.drawable.kh),
            Pair("KI", R.drawable.ki),
            Pair("KM", R.drawable.km),
            Pair("KN", R.drawable.kn),
            Pair("KP", R.drawable.kp),
            Pair("KR", R.drawable.kr),
            Pair("KW", R.drawable.kw),
            Pair("KZ", R.drawable.kz),
            Pair("LA", R.drawable.la),
            Pair("LB", R.drawable.lb),
            Pair("LC", R.drawable.lc),
            Pair("LI", R.drawable.li),
            Pair("LK", R.drawable.lk),
            Pair("LR", R.drawable.lr),
            Pair("LS", R.drawable.ls),
            Pair("LT", R.drawable.lt),
            Pair("LU", R.drawable.lu),
            Pair("LV", R.drawable.lv),
            Pair("LY", R.drawable.ly),
            Pair("MA", R.drawable.ma),
            Pair("MC", R.drawable.mc),
            Pair("MD", R.drawable.md),
            Pair("ME", R.drawable.me),
            Pair("MG", R.drawable.mg),
            Pair("MH", R.drawable.mh),
            Pair("MK", R.drawable.mk),
            Pair("ML", R.drawable.ml),
            Pair("MM", R.drawable.mm),
            Pair("MN", R.drawable.mn),
            Pair("MR", R.drawable.mr),
            Pair("MT", R.drawable.mt),
            Pair("MU", R.drawable.mu),
            Pair("MV", R.drawable.mv),
            Pair("MW", R.drawable.mw),
            Pair("MX", R.drawable.mx),
            Pair("MY", R.drawable.my),
            Pair("MZ", R.drawable.mz),
            Pair("NA", R.drawable.na),
            Pair("NE", R.drawable.ne),
            Pair("NG", R.drawable.ng),
            Pair("NI", R.drawable.ni),
            Pair("NL", R.drawable.nl),
            Pair("NO", R.drawable.no),
            Pair("NP", R.drawable.np),
            Pair("NR", R.drawable.nr),
            Pair("NZ", R.drawable.nz),
            Pair("OM", R.drawable.om),
            Pair("PA", R.drawable.pa),
            Pair("PE", R.drawable.pe),
            Pair("PF", R.drawable.pf),
            Pair("PG", R.drawable.pg),
            Pair("PH", R.drawable.ph),
            Pair("PK", R.drawable.pk),
            Pair("PL", R.drawable.pl),
            Pair("PR", R.drawable.pr),
            Pair("PS", R.drawable.ps),
            Pair("PT", R.drawable.pt),
            Pair("PW", R.drawable.pw),
            Pair("PY", R.drawable.py),
            Pair("QA", R.drawable.qa),
            Pair("RO", R.drawable.ro),
            Pair("RS", R.drawable.rs),
            Pair("RU", R.drawable.ru),
            Pair("RW", R.drawable.rw),
            Pair("SA", R.drawable.sa),
            Pair("SB", R.drawable.sb),
            Pair("SC", R.drawable.sc),
            Pair("SD", R.drawable.sd),
            Pair("SE", R.drawable.se),
            Pair("SG", R.drawable.sg),
            Pair("SI", R.drawable.si),
            Pair("SK", R.drawable.sk),
            Pair("SL", R.drawable.sl),
            Pair("SM", R.drawable.sm),
            Pair("SN", R.drawable.sn),
            Pair("SO", R.drawable.so),
            Pair("SR", R.drawable.sr),
            Pair("SS", R.drawable.ss),
            Pair("ST", R.drawable.st),
            Pair("SV", R.drawable.sv),
            Pair("SY", R.drawable.sy),
            Pair("SZ", R.drawable.sz),
            Pair("TD", R.drawable.td),
            Pair("TG", R.drawable.tg),
            Pair("TH", R.drawable.th),
            Pair("TJ", R.drawable.tj),
            Pair("TL", R.drawable.tl),
            Pair("TM", R.drawable.tm),
            Pair("TN", R.drawable.tn),
            Pair("TO", R.drawable.to),
            Pair("TR", R.drawable.tr),
            Pair("TT", R.drawable.tt),
            Pair("TV", R.drawable.tv),
            Pair("TW", R.drawable.tw),
            Pair("TZ", R.drawable.tz),
            Pair("UA", R.drawable.ua),
            Pair("UG", R.drawable.ug),
            Pair("UK", R.drawable.uk),
            Pair("US", R.drawable.us),
            Pair("UY", R.drawable.uy),
            Pair("UZ", R.drawable.uz),
            Pair("VA", R.drawable.va),
            Pair("VC", R.drawable.vc),
            Pair("VE", R.drawable.ve),
            Pair("VN", R.drawable.vn),
            Pair("VU", R.drawable.vu),
            Pair("WS", R.drawable.ws),
            Pair("YE", R.drawable.ye),
            Pair("ZA", R.drawable.za),
            Pair("ZM", R.drawable.zm),
            Pair("ZW", R.drawable.zw)
    )


    /**
     * Returns an ACTION_VIEW intent for the URL only if the package manager lists at least one
     * activity that can handle it, and null otherwise, so callers can check before calling
     * startActivity.
     */
    @JvmStatic
    fun getViewIntent(context: Context, url: String): Intent? {
        // A throwaway intent is used only for the query with no flags; a second intent with the
        // same action and parsed URI is returned.
        return if (Intent(Intent.ACTION_VIEW, Uri.parse(url)).let {
                    context.packageManager.queryIntentActivities(it, 0)
                }.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            // Null means no matching activity was found.
            null
        }
    }

    /**
     * Builds the device lines for the feedback email, in this order: model, OS version, product
     * version, then country, DNS servers and support id, each of the last three only when present.
     */
    fun getDeviceInfo(context: Context): ArrayList<String> {
        // networkCountryIso gives the ISO code of the current network's country, which Locale
        // turns into a country name in the default locale's language.
        val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val countryCode = telephonyManager.networkCountryIso
        // An empty code gives an empty display name, so the country line is skipped below.
        val countryName = Locale("", countryCode).getDisplayCountry(Locale.getDefault())

        // The DNS servers are read through VpnManager.sInstance, which must be set when this runs.
        val supportId = AppPreferences.getSupportId()
        val servers = VpnManager.sInstance.appEnvironment.dnsHolder.getServers()
        val deviceInfo = ArrayList<String>()

        // Model and product version get a space after their label, while the OS version line joins
        // the label directly to Build.VERSION.RELEASE.
        deviceInfo.add(context.getString(R.string.email_device_model) + " " + Build.MODEL)
        deviceInfo.add(context.getString(R.string.email_os_version) + Build.VERSION.RELEASE)
        // The version name comes from the package info looked up by its fixed package name.
        deviceInfo.add(context.getString(R.string.email_product_version) + " " + context.packageManager
                .getPackageInfo("com.lantavia.yonly", 0).versionName)

        if (!TextUtils.isEmpty(countryName))
            deviceInfo.add(context.getString(R.string.email_country) + ": " + countryName)

        // A null server list leaves out the whole DNS line.
        if (servers != null) {
            var dnsMsg = ""
            // Every slash is removed from each address's text, and ", " goes between entries but
            // not after the last one, so three servers give two separators.
            for ((index, server) in servers.withIndex()) {
                dnsMsg += server.address.toString().replace("/", "")

                if (index != servers.size - 1){
                    dnsMsg += ", "
                }
            }

            // An empty list still adds the label with nothing after the colon.
            deviceInfo.add(context.getString(R.string.email_servers) + ": " + dnsMsg)
        }

        // Null and empty support ids both leave the line out.
        if (!supportId.isNullOrEmpty()) {
            deviceInfo.add(context.getString(R.string.email_support_id) + ": " + supportId)
        }

        return deviceInfo
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject. The text is bodyText, then
     * lastMsg when it is non-null, then the store link when appendStoreLink is true.
     */
    fun createShareIntent(activity: Activity, bodyText: String, appendStoreLink: Boolean = true, lastMsg: String? = null): Intent {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.try_yonly_subject))
        // For example, bodyText "Hi", lastMsg "!" and appendStoreLink true give "Hi! \n" followed
        // by the store link and "\n\n". With appendStoreLink false the text is just "Hi!".
        shareIntent.putExtra(Intent.EXTRA_TEXT, "${(if(lastMsg!=null){"$bodyText$lastMsg"}else{bodyText})}${if(appendStoreLink){StringBuilder(" \n").append(activity.getString(R.string.play_store_link)).append("\n\n").toString()}else{""}}")

        shareIntent.type = "text/plain"

        return shareIntent
    }

    /**
     * Shows the system chooser with no title and starts it for a result with request code 1002,
     * the same code sendFeedbackEmail uses.
     */
    fun shareText(activity: Activity, bodyText: String, appendStoreLink: Boolean = true, lastMsg: String? = null) {
        activity.startActivityForResult(Intent.createChooser(createShareIntent(activity, bodyText, appendStoreLink, lastMsg), null), 1002)
    }

    /**
     * Opens an email to the feedback address with subject resource title and a body made of two
     * intro strings, an optional tag line and the device info. msgCode may be a string resource id
     * (Int) or a ready String, and any other type counts as absent.
     */
    fun sendFeedbackEmail(activity: Activity, title: Int, msgCode: Any?, msgScreen: String?) {
        // ACTION_SENDTO with a "mailto:" URI limits the handlers to apps that send email.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.feedback_mail)))

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(title))

        // An Int is treated as a string resource id, so a value that is not one makes getString
        // throw.
        val msgCodeString = when(msgCode) {
            is Int -> activity.getString(msgCode)
            is String -> msgCode
            else -> null
        }

        // Screen "Main" with code "E1" gives "[Main] E1", screen alone gives "[Main]", code alone
        // gives "E1", and neither gives null.
        val msgExtra = when {
            msgScreen != null && msgCodeString != null -> {
                String.format("[%s] %s", msgScreen, msgCodeString)
            }
            msgScreen != null -> {
                String.format("[%s]", msgScreen)
            }
            msgCodeString != null -> {
                String.format("%s", msgCodeString)
            }
            else -> null
        }

        // Without a tag line the two intro strings are separated by four line breaks instead of
        // the tag block.
        var emailContent = if (msgExtra != null) {
            "${activity.getString(R.string.feedback_content_1)}\n\n${msgExtra}\n\n\n\n" +
                    "${activity.getString(R.string.feedback_content_2)}\n\n${TextUtils.join("\n", getDeviceInfo(activity))}"
        } else {
            "${activity.getString(R.string.feedback_content_1)}\n\n\n\n" +
                    "${activity.getString(R.string.feedback_content_2)}\n\n${TextUtils.join("\n", getDeviceInfo(activity))}"
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, emailContent)

        // If no app can take the email, the method returns without any message to the user.
        if (emailIntent.resolveActivity(activity.packageManager) == null) {
            return
        }

        // Uses request code 1002, the same as shareText.
        activity.startActivityForResult(Intent.createChooser(emailIntent, activity.getString(R.string.send_email)), 1002)
    }

    /**
     * Puts the drawable at the end (right) position and clears the other three positions. A
     * resource id of 0 clears all four, and a non-zero tint resource then tints whatever compound
     * drawables remain.
     */
    @JvmStatic
    fun setCompoundDrawableWithTint(textView: TextView, drawableResourceId: Int, tintResourceId: Int) {
        // Resource id 0 means no drawable at all.
        val d = if (drawableResourceId != 0) ContextCompat.getDrawable(textView.context, drawableResourceId) else null
        // setCompoundDrawables uses the bounds as given, so without intrinsic bounds the drawable
        // would have zero size and not show.
        d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        textView.setCompoundDrawables(null, null, d, null)

        // The tint is a color resource id, resolved here. Null slots in compoundDrawables are
        // skipped.
        if (tintResourceId != 0) {
            for (drawable in textView.compoundDrawables) {
                drawable?.setTint(ContextCompat.getColor(textView.context, tintResourceId))
            }
        }
    }

    @JvmStatic
    fun setImageResource(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }

    /**
     * Applies one color value, not a resource id, to every state of the image tint.
     */
    @JvmStatic
    fun setImageTint(imageView: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }

    /**
     * Makes bold and colored the part of the text wrapped in "##…##", then removes the marks. If
     * the text has no "##" or is shorter than 4 characters, the text view is left as it was.
     */
    @JvmStatic
    fun setColoredText(textView: TextView, color: Int, text: String) {
        // Initialize a new spannable string builder instance
        val builder = SpannableStringBuilder(text)
        if (builder.contains("##") && builder.length >= 4) {
            // The span starts two characters after the first "#". For "a ##bold## c" the first "#"
            // is at index 2, so Start is 4.
            val Start = builder.indexOf("#", 0) + 2
            // End is the next "#" after Start, which is 8 in that example, so the spans cover
            // "bold".
            val End = builder.indexOf("#", Start)

            builder.setSpan(
                    StyleSpan(Typeface.BOLD), // Span to set text bold
                    Start, // Start index
                    End, // End index
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE // Extend the span to text added at its end
            )

            builder.setSpan(
                    ForegroundColorSpan(color), // Span to set the given text color
                    Start, // Start index
                    End, // End index
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE // Extend the span to text added at its end
            )

            // The closing marks are deleted first so that Start is still valid for the second
            // delete. The text becomes "a ##bold c".
            builder.delete(End, End + 2)
            // Removing the opening marks gives "a bold c", and the spans shift with the text to
            // cover indices 2 to 6.
            builder.delete(Start - 2, Start)

            // Finally, set a new spannable string into attached text view instance
            // This will add the above styles to initial text
            textView.text = builder
        }
    }

    /**
     * Tints all four compound drawable slots with a color value and skips empty ones.
     */
    @JvmStatic
    fun tintCompoundDrawables(textView: TextView, color: Int) {
        for (drawable in textView.compoundDrawables) {
            drawable?.setTint(color)
        }
    }

    /**
     * True sets the outline_flag background, and false removes any background by passing 0.
     */
    @JvmStatic
    fun setFlagBackground(imageView: ImageView, isRemove: Boolean) {
        if (!isRemove) {
            imageView.setBackgroundResource(0)
        } else {
            imageView.setBackgroundResource(R.drawable.outline_flag)
        }
    }

    /**
     * True applies the tint_flag_other color filter with no padding. False applies a transparent
     * filter, which leaves the image's colors as they are, and pads all four sides by
     * padding_flag_dp.
     */
    @JvmStatic
    fun setFlagStyle(imageView: ImageView, isOutline: Boolean) {
        if (isOutline) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.tint_flag_other))
            imageView.setPadding(0, 0, 0, 0)
        } else {
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, android.R.color.transparent))
            // getDimension returns pixels as a float, and toInt truncates it.
            val padding = imageView.context.resources.getDimension(R.dimen.padding_flag_dp).toInt()
            imageView.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * Shows a long snackbar with the message resource msg, 16dp of extra margin on the left, right
     * and bottom, an optional background drawable resource and a text color resource. A null view
     * returns at once without showing anything.
     */
    fun showSnackbar(viewNullable: View?, msg: Int, textColor: Int = R.color.text_snackbar, progress: Int? = null,
                     progressColor: Int = 0, background: Int? = null) {
        val view = viewNullable ?: return
        // getText keeps any styling in the string resource.
        val snackBar = Snackbar.make(view, view.resources.getText(msg), Snackbar.LENGTH_LONG)

        val snack = snackBar.view
        // The margins are added to the existing ones, and the top margin is left as it was.
        var params = snack.layoutParams as FrameLayout.LayoutParams
        params.setMargins(params.leftMargin + view.resources.getDimension(R.dimen.space_16dp).toInt(),
                params.topMargin,
                params.rightMargin + view.resources.getDimension(R.dimen.space_16dp).toInt(),
                params.bottomMargin + view.resources.getDimension(R.dimen.space_16dp).toInt())
        snack.layoutParams = params

        // A null background keeps the snackbar's default look.
        if (background != null) {
            snack.background = ContextCompat.getDrawable(view.context, background)
        }

        // A click anywhere on the snackbar goes to SnackbarDismissListener, which is given this
        // snackbar.
        snack.setOnClickListener(SnackbarDismissListener(snackBar))

        val snackbarText = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbarText.setTextColor(ContextCompat.getColor(view.context, textColor))
        // Allows up to five lines of message before it is cut off.
        snackbarText.maxLines = 5
        snackBar.show()
    }

    // ---- the names and call forms other callers use for the members above ----

    /** AboutActivity's name for [localizeUrl]. */
    @JvmStatic
    fun formatUrl(url: String): String = localizeUrl(url)

    /**
     * [shareText] in the form the Java callers use: the last argument is Kotlin's default-argument
     * mask, where bit 4 takes the default appendStoreLink (true) and bit 8 the default lastMsg
     * (null).
     */
    @JvmStatic
    fun shareText(activity: Activity, bodyText: String, appendStoreLink: Boolean, lastMsg: String?, defaults: Int) {
        // This call passes four arguments, so it goes to the default-argument shareText and not
        // back into this overload. For example, defaults 12 sets bits 4 and 8, which gives true
        // and null.
        shareText(activity, bodyText,
                if (defaults and 4 != 0) true else appendStoreLink,
                if (defaults and 8 != 0) null else lastMsg)
    }

    /** The settings screen's name for [shareText] (same argument form). */
    @JvmStatic
    fun share(activity: Activity, bodyText: String, appendStoreLink: Boolean, lastMsg: String?, defaults: Int) {
        shareText(activity, bodyText, appendStoreLink, lastMsg, defaults)
    }

    /**
     * [showSnackbar] in the form the Java callers use: the last argument is Kotlin's
     * default-argument mask, where bit 4 takes the default textColor, bit 8 the default progress,
     * bit 16 the default progressColor and bit 32 the default background.
     */
    @JvmStatic
    fun showSnackbar(viewNullable: View?, msg: Int, textColor: Int, progress: Int?, progressColor: Int,
                     background: Int?, defaults: Int) {
        // Six arguments select the default-argument showSnackbar, not this seven-argument
        // overload. For example, defaults 4 replaces only textColor.
        showSnackbar(viewNullable, msg,
                if (defaults and 4 != 0) R.color.text_snackbar else textColor,
                if (defaults and 8 != 0) null else progress,
                if (defaults and 16 != 0) 0 else progressColor,
                if (defaults and 32 != 0) null else background)
    }

    /** The feedback dialog's name for [setCompoundDrawableWithTint]. */
    @JvmStatic
    fun setDrawables(textView: TextView, drawableResourceId: Int, tintResourceId: Int) {
        setCompoundDrawableWithTint(textView, drawableResourceId, tintResourceId)
    }

    /**
     * Tints every compound drawable of the text view with the color value ([tintCompoundDrawables]);
     * a non-zero tint resource is used in its place.
     */
    @JvmStatic
    @JvmOverloads
    fun setDrawableTint(textView: TextView, color: Int, tintResourceId: Int = 0) {
        // @JvmOverloads also gives Java a two-argument form where tintResourceId is 0, so the
        // color value is used.
        tintCompoundDrawables(textView,
                if (tintResourceId != 0) ContextCompat.getColor(textView.context, tintResourceId) else color)
    }

    /** The PIN screen's name for [setImageTint]. */
    @JvmStatic
    fun setTint(imageView: ImageView, color: Int) {
        setImageTint(imageView, color)
    }

    /** The top-items row's name for [setImageResource] (the flag). */
    @JvmStatic
    fun setImage(imageView: ImageView, resource: Int) {
        setImageResource(imageView, resource)
    }

    /** The top-items row's name for [setFlagBackground]: true for a real flag. */
    @JvmStatic
    fun setImageVisible(imageView: ImageView, visible: Boolean) {
        // The boolean passes straight through as isRemove, so true sets the outline background.
        setFlagBackground(imageView, visible)
    }

    /** The top-items row's name for [setFlagStyle]: true for the globe fallback. */
    @JvmStatic
    fun setImageChecked(imageView: ImageView, checked: Boolean) {
        // The boolean passes straight through as isOutline, so true applies the tint_flag_other
        // filter with no padding.
        setFlagStyle(imageView, checked)
    }

    /**
     * The text with the given span (a link) over its marked part: the part between "##" pairs, as
     * in [setColoredText], with the marks removed; a text without marks gets the span over all of
     * it.
     */
    @JvmStatic
    fun changeDeviceTextProperties(text: String, span: Any): SpannableStringBuilder {
        // For "Tap ##here## now", start is 4 and end is 10.
        val builder = SpannableStringBuilder(text)
        val start = builder.indexOf("##")
        val end = if (start >= 0) builder.indexOf("##", start + 2) else -1
        // Both a start and a later closing pair are needed. With only one pair or none, the span
        // covers the whole text.
        if (start >= 0 && end > start) {
            // The closing marks go first so that start still points at the opening marks. The text
            // becomes "Tap ##here now", then "Tap here now".
            builder.delete(end, end + 2)
            builder.delete(start, start + 2)
            // After the four mark characters are removed, the span covers 4 to 8, which is "here".
            builder.setSpan(span, start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
