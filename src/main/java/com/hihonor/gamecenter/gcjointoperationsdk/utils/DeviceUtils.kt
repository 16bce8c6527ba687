/*
 * Collects device and environment helpers in one singleton: tap debouncing, size and dp
 * formatting, screen metrics, package presence and version checks, country and region resolution,
 * proxy detection, and launching store or browser intents. Country codes come either from
 * SdkPreferences while a session is active or from the GRS issue country code; isOverseas and
 * getDeviceCountryCode both rest on that GRS value. launchGameCenter chains the package checks: an
 * installed Game Center goes to a version test, otherwise the app market redirect or
 * MarketDownloader. The only mutable state is lastClickTime and cachedFlag, held by the object for
 * the life of the process.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Proxy
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.hihonor.framework.common.SystemPropUtils
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.local.model.CountryCodeBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt
import com.hihonor.gamecenter.gcjointoperationsdk.download.MarketDownloader
import com.hihonor.net.common.util.text.StringUtils

import java.util.Locale
import java.util.regex.Pattern

object DeviceUtils {
    private val TAG = "s_c_4860gmc"
    /**
     * Shared by every isFastClick caller, so a tap on one control also suppresses a tap on another
     * within the same second.
     */
    private var lastClickTime = 0L

    /**
     * Returns true when this call comes less than 1000 ms after the previous one. The stamp is
     * updated on every call, fast ones included, so taps every 900 ms keep returning true; the
     * first call compares against 0 and returns false.
     */
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        lastClickTime = time
        return timeD < 1000
    }

    /**
     * Sizes of 1 GB and up get one decimal; MB and KB values above 100 drop the decimal. For
     * example, 1536 bytes gives "1.5 KB" and 150 MB gives "150 MB", while exactly 1024 bytes falls
     * to "1024 B" because the KB branch uses >. String.format follows the default locale, so the
     * decimal separator may be a comma.
     */
    fun formatFileSize(size: Long): String? {
        val KB = 1024L
        val MB = 1024L * KB
        val GB = MB * KB
        val rSize = when {
            size >= GB -> String.format("%.1f GB", size.toFloat() / GB)
            size >= MB -> {
                val tSize = size.toFloat() / MB
                String.format(if (tSize > 100) "%.0f MB" else "%.1f MB", tSize)
            }

            size > KB -> {
                val tSize = size.toFloat() / KB
                String.format(if (tSize > 100) "%.0f KB" else "%.1f KB", tSize)
            }

            else -> String.format("%d B", size)
        }
        return rSize
    }

    /**
     * Uses the stored countryCode2 only while a session is active and the value is non-empty;
     * otherwise it asks GRS. The fallback value is not written back to the preferences.
     */
    fun getDeviceAddress(): String {
        var countryCode = SdkPreferences.instance.countryCode2
        if (SdkPreferences.instance.isSessionActive && !TextUtils.isEmpty(countryCode)) {
            GCLog.i(TAG, "getDeviceAddress countryCode is : $countryCode")
        } else {
            countryCode = getIssueCountryCode2()
            GCLog.i(TAG, "getDeviceAddress grs is: $countryCode")
        }
        return countryCode
    }

    /**
     * Mainland devices short-circuit to "CN". Overseas devices read countryCodes2, a different
     * preference from the countryCode2 that getDeviceAddress uses, and fall back to GRS as
     * isOverseas already did.
     */
    fun getDeviceCountryCode(): String {
        var countryCode: String
        if (isOverseas()) {
            countryCode = SdkPreferences.instance.countryCodes2
            if (SdkPreferences.instance.isSessionActive && !TextUtils.isEmpty(countryCode)) {
                GCLog.i(TAG, "getDeviceAddress countryCode is : $countryCode")
            } else {
                countryCode = getIssueCountryCode2()
                GCLog.i(TAG, "getDeviceAddress grs is: $countryCode")
            }
        } else {
            countryCode = "CN"
        }
        return countryCode
    }

    /**
     * The night bit of uiMode is non-zero only when the current configuration is in night mode.
     */
    fun isDarkMode(): Boolean {
        val nightModeFlags = AppTraces.application.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_YES
        return nightModeFlags != 0
    }

    /**
     * The listed languages pass through unchanged; Chinese and every other language map to
     * "zh-CN", so "fr" yields "zh-CN".
     */
    fun getLanguageCode(): String {
        return when (LocaleHelper.instance.deviceLocale.language) {
            "ru" -> "ru"
            "uk" -> "uk"
            "ka" -> "ka"
            "kk" -> "kk"
            "uz" -> "uz"
            "be" -> "be"
            "en" -> "en"
            "zh" -> "zh-CN"
            else -> "zh-CN"
        }
    }

    /**
     * Yields an empty string both when the package info is missing and when its versionName is
     * null.
     */
    fun getHonorIdVersionName(context: Context?): String {
        val appInfo = PackageUtils
                .getPackageInfo(context, "com.hihonor.id")
        if (appInfo != null) {
            return appInfo.versionName ?: ""
        }
        return ""
    }

    /**
     * On M and later, opens the overlay permission screen for this package. Below M, the intent
     * carries only the package URI and no action. The outcome returns through the activity's
     * onActivityResult with requestCode.
     */
    fun requestOverlayPermission(context: Activity, requestCode: Int) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else {
            GCLog.e("VERSION.SDK_INT < M")
            intent = Intent()
        }
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Blank input is rejected first. matches() then requires the whole string to be ASCII digits,
     * so " 12", "-1" and "1.5" all give false.
     */
    fun isNumeric(str: String?): Boolean {
        return if (isBlank(str)) {
            false
        } else {
            val pattern = Pattern.compile("[0-9]*")
            val isNum = pattern.matcher(str)
            isNum.matches()
        }
    }

    /**
     * A null or empty string is blank. Otherwise the loop narrows the string to the span between
     * its first and last character above ' ', and the string is blank when that span is empty.
     */
    @JvmStatic
    fun isBlank(cs: String?): Boolean {
        var value = false
        if (cs == null || cs.isEmpty()) {
            value = true
        } else {
            // trims whitespace and control characters from both ends
            var strLen = cs.length - 1
            var strLen2 = 0
            var strIsNotWs = false
            // strLen2 walks forward over characters <= ' ' until it meets one above ' '; strLen
            // then walks back from the end. For "  a ", the walk ends with strLen2 = 2 and strLen
            // = 2, leaving the span "a". For "   ", strLen2 passes strLen and the span is empty.
            while (strLen2 <= strLen) {
                val startWs = if (strIsNotWs) cs[strLen] else cs[strLen2]
                if (strIsNotWs) {
                    if (startWs <= ' ') {
                        strLen--
                    } else {
                        break
                    }
                } else if (startWs > ' ') {
                    strIsNotWs = true
                } else {
                    strLen2++
                }
            }
            if (TextUtils.isEmpty(cs.subSequence(strLen2, strLen + 1).toString())) {
                value = true
            }
        }
        return value
    }

    /**
     * Starts at true and returns false only when the configuration says portrait and the width is
     * strictly less than the height. A square screen, or a thrown exception, therefore counts as
     * landscape.
     */
    fun isLandscape(context: Context): Boolean {
        var isLand = true
        try {
            if (context.resources
                            .configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                    getScreenWidth(context) < getScreenHeight(context)
            ) {
                isLand = false
            }
        } catch (e: Exception) {
            GCLog.e("isCurOriLand catch exception")
        }
        GCLog.i(TAG, "isCurOriLand $isLand")
        return isLand
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; with density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28.
     */
    fun dpToPx(dp: Int): Int {
        val density = AppTraces.application.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }


    /**
     * Uses the same rounding, but reads density from AppTraces.resources rather than the
     * application's resources.
     */
    fun dpToPxFloat(dp: Float): Int {
        val density: Float = AppTraces.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Reads density from the passed context, so that context's own configuration applies.
     */
    fun dpToPxWithContext(context: Context, dp: Float): Int {
        val density: Float = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Reads the application context's display metrics; getScreenRealWidth and getScreenRealHeight
     * instead report the full display including system bars.
     */
    fun getScreenWidth(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.heightPixels
    }

    /**
     * True only when the package info exists and has a non-empty versionName.
     */
    fun isAppMarketInstalledWithVersion(): Boolean {
        return PackageUtils
                .getPackageInfo(AppTraces.application, "com.hihonor.appmarket")?.versionName
                ?.let {
                    !TextUtils.isEmpty(it)
                } ?: false
    }

    fun isGameAssistantInstalled(): Boolean {
        return PackageUtils
                .getPackageInfo(AppTraces.application, "com.hihonor.gameassistant")?.versionName
                ?.let {
                    !TextUtils.isEmpty(it)
                } ?: false
    }

    /**
     * From P onward, the full long version code is compared; earlier releases use the int
     * versionCode. The test is strictly greater, so exactly 160007000 gives false, whereas
     * isGameCenterVersionAtLeast160013 uses >=.
     */
    fun isGameCenterVersionAbove160007(): Boolean {
        return PackageUtils
                .getPackageInfo(AppTraces.application, "com.hihonor.gamecenter")?.let {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.longVersionCode
                    } else {
                        it.versionCode.toLong()
                    }) > 160007000
                } ?: false
    }

    fun isGameCenterVersionAtLeast160013(): Boolean {
        return PackageUtils
                .getPackageInfo(AppTraces.application, "com.hihonor.gamecenter")?.let {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.longVersionCode
                    } else {
                        it.versionCode.toLong()
                    }) >= 160013000
                } ?: false
    }

    /**
     * Returns true only when Game Center is installed and passes the version check; an installed
     * but older build returns false without any action. When it is not installed, it redirects to
     * the market if the market has a version name, otherwise it starts a download. A null context
     * skips the download. Both not-installed paths return false.
     */
    fun launchGameCenter(context: Context?): Boolean {
        if (PackageUtils.getPackageInfo(context, "com.hihonor.gamecenter") != null) {
            return isGameCenterVersionAbove160007()
        } else {
            if (isAppMarketInstalledWithVersion()) {
                redirectToMarket(context)
            } else {
                context?.let {
                    MarketDownloader.INSTANCE.startDownload(it, "com.hihonor.gamecenter")
                }
            }
            return false
        }
    }

    /**
     * Builds a market details URI carrying the plugin's app-name string and a caller id, and pins
     * the intent to the app market package. After a 1000 ms delay, it shows a toast and starts the
     * intent.
     */
    fun redirectToMarket(context: Context?) {
        val safeContext: Context = context ?: AppTraces.application
        val tObjArr = arrayOf(
                AppTraces.resources.getString(
                        ResourceLoaderKt.getPluginStringId(safeContext, "gcjoint_sdk_gc_app_name")
                ) ?: "",
                "com.hihonor.gamecenter.gcjointsdk"
        )
        val marketUri = StringUtils.format(
                "market://details?id=com.hihonor.gamecenter&appName=%1s&caller=%2s",
                tObjArr
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
        setIntentPackage(intent, "com.hihonor.appmarket")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity runs on the application context rather than an activity, which is why the
        // intent needs FLAG_ACTIVITY_NEW_TASK.
        MultipleExecutor2.postDelayed({
            Toast.makeText(
                    AppTraces.application,
                    AppTraces.resources.getString(
                            ResourceLoaderKt.getPluginStringId(safeContext, "gcjoint_sdk_need_to_install_gamecenter")
                    ),
                    Toast.LENGTH_LONG
            ).show()
            intent.resolveActivity(AppTraces.application.packageManager)
            AppTraces.application.startActivity(intent)
        }, 1000)
    }

    fun parseActivityCode(originActivityCode: String?): String {
        try {
            originActivityCode?.let {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    if (uri.scheme != null) {
                        val code = uri.getQueryParameter("activityCode")
                        return if (code.isNullOrEmpty()) "" else code
                    }
                }
            }
        } catch (error: Throwable) {
            GCLog.e("Uri parse error -> ${error.message}")
        }
        return ""
    }

    // 用于存储缓存结果
    private var cachedFlag: Boolean? = null

    // 获取缓存结果
    fun getCachedFlag(): Boolean? {
        if (cachedFlag == null) {
            cachedFlag = ProxyChecker(AppTraces.application).check()
        }
        return cachedFlag
    }

    /**
     * 检测手机上是否设置了代理
     *
     * @return 是否设置了代理
     */
    fun isProxyEnabled(): Boolean {
        var host: String? = null
        var strPort: String?
        var port = -1
        // Before ICS, the host and port come from android.net.Proxy; from ICS on, they come from
        // the JVM http.proxyHost and http.proxyPort properties.
        val isICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH

        try {
            if (!isICS) {
                // 获取当前使用代理的地址
                host = Proxy.getHost(AppTraces.application)
                // 获取当前使用代理的端口号
                port = Proxy.getPort(AppTraces.application)
            } else {
                // 获取当前使用代理的地址
                host = System.getProperty("http.proxyHost")
                // 获取当前使用代理的端口号
                strPort = System.getProperty("http.proxyPort")
                if (!TextUtils.isEmpty(strPort)) {
                    port = DeviceUtils.parseVersionCode(strPort!!)
                }
            }
        } catch (ex: SecurityException) {
            // 捕获这个异常，防止引起崩溃
            GCLog.e("ProxyDetect", "message : ${ex.message}")
            port = -1
        } catch (ex: Exception) {
            // 捕获这个异常，防止引起崩溃
            GCLog.e("ProxyDetect", "message : ${ex.message}")
            port = -1
        }

        // 判断能否获取地址，端口号 如果都不为空，判断设置了代理
        val isEnabled =
            (!TextUtils.isEmpty(host)) and (port != -1)

        return isEnabled
    }

    /**
     * An empty string, meaning the package was not found or there was no package manager, gives 0.
     * Any other value was built from an Int, so it parses.
     */
    fun getVersionCodeInt(packageName: String): Int {
        val versionCode = DeviceUtils.getPackageVersionCode(packageName)
        return if (TextUtils.isEmpty(versionCode)) 0 else Integer.parseInt(versionCode)
    }

    /**
     * Empty or non-numeric text maps to 0: "8080" gives 8080 and "80a" gives 0.
     */
    fun parseVersionCode(versionCode: String): Int {
        return if (TextUtils.isEmpty(versionCode)) {
            0
        } else {
            try {
                Integer.parseInt(versionCode)
            } catch (e: Throwable) {
                0
            }

        }
    }

    /**
     * Returns the decimal int versionCode as text, or "" when the package manager is null or the
     * lookup throws. The int form excludes the major part that longVersionCode carries.
     */
    fun getPackageVersionCode(packageName: String): String {
        val versionInfo = StringBuilder()
        val pm = AppTraces.application.packageManager
        if (pm == null) {
            return versionInfo.toString()
        }
        try {
            val packageInfo = pm.getPackageInfo(packageName, 0)
            versionInfo.append(packageInfo.versionCode)
        } catch (exception: RuntimeException) {
            GCLog.e("Failed to get Package managers Package Info")
        } catch (exception: PackageManager.NameNotFoundException) {
            GCLog.e("Failed to get Package managers Package Info")
        }
        return versionInfo.toString()
    }

    /**
     * uppercase() is locale-independent, so "Honor" or "honor" also match.
     */
    fun isHonorDevice(): Boolean {
        var isHonor = false
        val BRAND = Build.BRAND.uppercase()
        if (TextUtils.equals("HONOR", BRAND) || TextUtils.equals("RONGYAO", BRAND)) {
            isHonor = true
        }
        return isHonor
    }

    /**
     * 检查GameCenter是否已安装
     */
    fun isGameCenterInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.gamecenter")
    }

    /**
     * 检查AppMarket是否已安装
     */
    fun isAppMarketInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.appmarket")
    }

    /**
     * 检查HonorId是否已安装
     */
    fun isHonorIdInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.id")
    }

    /**
     * 检查指定包名的应用是否已安装
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            AppTraces.application.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Any failure, including a null or unhandled URI, is logged and swallowed. NEW_TASK replaces
     * any flags the intent already had.
     */
    fun openBrowser(activity: Activity, data: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.resolveActivity(AppTraces.application.packageManager)
            activity.startActivity(intent)
        } catch (error: Throwable) {
            GCLog.e("open browser error! ${error.message}")
        }
    }

    /**
     * @RETURN true for overseas, false for mainland China
     */
    fun isOverseas(): Boolean {
        return !TextUtils.equals(getIssueCountryCode2(), "CN")
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(activity: Activity): Int {
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * getRealMetrics reports the full display size, so system bars are included, unlike
     * getScreenHeight.
     */
    fun getScreenRealHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getScreenRealWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Reads msc.sys.country first and falls back to ro.hw.country only when the first is missing.
     * "eu" and "la" become UNKNOWN, "uk" becomes "gb", and any other value that is not two
     * characters becomes UNKNOWN. Case is kept, so "de" stays lowercase.
     */
    private fun getVendorCountryCode(): String {
        val defaultEmpty = "UNKNOWN"
        var countryCode = SystemPropUtils.getProperty(
                "get",
                "msc.sys.country",
                "android.os.SystemProperties",
                defaultEmpty
        )
        GCLog.i(TAG, "countryCode by msc.sys.country is: $countryCode")
        if (defaultEmpty == countryCode) {
            countryCode = SystemPropUtils.getProperty(
                    "get",
                    "ro.hw.country",
                    "android.os.SystemProperties",
                    defaultEmpty
            )
            GCLog.i(TAG, "countryCode by ro.hw.country is: $countryCode")
        }
        if (TextUtils.equals("eu", countryCode) || TextUtils.equals("la", countryCode)) {
            countryCode = defaultEmpty
        } else if (TextUtils.equals("uk", countryCode)) {
            GCLog.i(TAG, "special country of UK to map GB.")
            // UK to GB
            countryCode = "gb"
        } else if (countryCode == null || countryCode.length != 2) {
            countryCode = defaultEmpty
        }
        return countryCode
    }

    /**
     * The vendor value wins unless it is "normal" or UNKNOWN. In that case, the region setting is
     * used when CountryCodeBean.isUpPVersion() is true, and the product properties otherwise. The
     * result's case depends on the source.
     */
    fun getLocaleCountryCode(): String {
        var countryCode = DeviceUtils.getVendorCountryCode()
        GCLog.i(TAG, "area getLocaleCountryCode vendorCountryCode -> $countryCode")
        if (TextUtils.equals("normal", countryCode) || TextUtils.equals("UNKNOWN", countryCode)) {
            if (CountryCodeBean.isUpPVersion()) {
                countryCode = DeviceUtils.getRegionSettingCountryCode()
            } else {
                countryCode = DeviceUtils.getProductCountryCode()
            }
        }
        return countryCode
    }

    /**
     * Locale.getDefault().country is the region or empty; empty becomes UNKNOWN.
     */
    private fun getRegionSettingCountryCode(): String {
        val countryCode: String
        val region = Locale.getDefault().country
        GCLog.i(TAG, "countryCode by system's region setting is: $region")
        if (TextUtils.isEmpty(region)) {
            countryCode = "UNKNOWN"
        } else {
            countryCode = region
        }
        GCLog.i(TAG, "area getRegionSettingCountryCode countryCode -> $countryCode")
        return countryCode
    }

    /**
     * Reads ro.product.locale.region and falls back to the text after '-' in ro.product.locale.
     * Anything except exactly lowercase "cn" then becomes UNKNOWN, so a product locale of "zh-CN"
     * yields "CN" and ends as UNKNOWN.
     */
    private fun getProductCountryCode(): String {
        var region: String = ""
        var countryCode: String? = null
        region = SystemPropUtils.getProperty(
                "get",
                "ro.product.locale.region",
                "android.os.SystemProperties",
                "UNKNOWN"
        )
        GCLog.i(TAG, "countryCode by ro.product.locale.region is:$region")
        if (TextUtils.isEmpty(region) || "UNKNOWN" == region) {
            val productLocale = SystemPropUtils.getProperty(
                    "get",
                    "ro.product.locale",
                    "android.os.SystemProperties",
                    "UNKNOWN"
            )
            if (!TextUtils.isEmpty(productLocale)) {
                val index = productLocale.indexOf("-")
                if (index != -1) {
                    region = productLocale.substring(index + 1)
                    GCLog.i(TAG, "countryCode by ro.product.locale is:$region")
                }
            }
        }
        if ("cn" != region) {
            region = "UNKNOWN"
        }
        countryCode = region
        GCLog.i(TAG, "area getProductCountryCode countryCode -> $countryCode")
        return countryCode
    }

    /**
     * The GRS issue country code for the application, shared by isOverseas and the country
     * fallbacks above.
     */
    fun getIssueCountryCode2(): String {
        return GrsApp.getInstance().getIssueCountryCode(AppTraces.application);
    }

    /**
     * The flags are assigned rather than OR-ed in, so any visibility flags the view already had
     * are replaced. A null view does nothing, and exceptions are swallowed.
     */
    fun setFullScreenUi(view: View?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                view?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns whether setPackage succeeded; any failure is logged through IpcLogger and reported
     * as false.
     */
    fun setIntentPackage(intent: Intent, packageName: String): Boolean {
        return try {
            intent.setPackage(packageName)
            true
        } catch (e: Throwable) {
            IpcLogger.instance.error(getTag(), "setPackage error: ${e.message}")
            false
        }
    }

    fun getTag(): String {
        return TAG
    }
}
