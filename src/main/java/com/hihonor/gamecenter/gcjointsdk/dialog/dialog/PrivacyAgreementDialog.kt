/*
 * Shows a privacy agreement dialog whose texts carry tappable links that open the user agreement
 * or the privacy statement in a web view. The Builder picks one of three layouts in
 * bindSubMessages: the EU policy and user statement across two views, a single agreement
 * paragraph, or the standard update text across two views. Each layout marks link words with
 * ClickableLinkSpan and sets LinkMovementMethod so taps reach the spans. Every link ends in
 * jumpToWeb, which resolves a localized title and starts WebViewActivity. Every call to dismiss
 * reports code 2 to the listener given at construction.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity
import com.hihonor.gamecenter.gcjointoperationsdk.base.AbstractDialogBuilder
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.LocaleHelper
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ProtocolUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.getPluginStringId

/**
 * 隐私协议弹窗
 */
@Keep
class PrivacyAgreementDialog(context: Context, private val mListener: DialogInterface.OnClickListener) :
    BaseDialog(context) {
    
    companion object {
        /**
         * Passed as the "which" argument to mListener on every dismiss, so the listener cannot
         * tell this dismissal apart from a real button with the same code.
         */
        private const val BUTTON_CANCEL = 2
    }

    /**
     * The base dismiss runs first, then the listener is told; any code path that calls dismiss,
     * including ones after a positive choice, triggers this callback.
     */
    override fun dismiss() {
        super.dismiss()
        mListener.onClick(this, BUTTON_CANCEL)
    }

    /**
     * Builder
     */
    class Builder(context: Context, listener: DialogInterface.OnClickListener) :
        AbstractDialogBuilder<PrivacyAgreementDialog>(context, listener) {
        /**
         * Both URLs are read once, when the Builder is created, with index 0 for the user
         * agreement and 1 for the privacy statement; every link handler below reads these fields.
         */
        private var userAgreementUrl = ProtocolUtil.instance.getProtocolUrl(0)
        private var privacyStatementUrl = ProtocolUtil.instance.getProtocolUrl(1)

        /**
         * Factory hook called by AbstractDialogBuilder; the same listener is handed on so the
         * dialog's dismiss can report to it.
         */
        override fun createDialog(context: Context, listener: DialogInterface.OnClickListener): PrivacyAgreementDialog {
            return PrivacyAgreementDialog(context, listener)
        }

        /**
         * isStatement only chooses the page title resource: true gives the privacy statement
         * title, false the user agreement title. The launch is handed to runOnVisible, which
         * supplies the Activity used to start WebViewActivity.
         */
        @Keep
        private fun jumpToWeb(url: String, isStatement: Boolean) {
            val title: String = if (isStatement) {
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId("gcjoint_sdk_honor_sdk_privacy_statement"),)
            } else {
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId("gcjoint_sdk_honor_sdk_user_agreement"),
                )
            }
            JointOperationService.INSTANCE.runOnVisible { activity: Activity ->
                WebViewActivity.start(
                    activity,
                    url,
                    title,
                )
            }
        }

        override fun bindSubMessages(
            tvDefaultSubMessage: TextView,
            tvSubMessage: TextView?,
            tvEuSubMessage: TextView?,
            text: String?,
            euText: String?,
        ) {
            tvDefaultSubMessage.visibility = View.VISIBLE
            JsonUtils.fromJsonList(SdkPreferences.instance.updateCountryList2)
            // Comparing with true makes a null privacySign take the standard branch, the same as
            // false.
            if (privacySign == true) {
                setupEuText(tvDefaultSubMessage, tvEuSubMessage)
            } else {
                setupStandardText(tvDefaultSubMessage, tvSubMessage)
            }
        }

        private fun setupEuText(tvDefaultSubMessage: TextView, tvEuSubMessage: TextView?) {
            // A null euMarket is treated as false and falls through to the single agreement
            // paragraph.
            if (euMarket == true) {
                setupEuPrivacyPolicy(tvDefaultSubMessage)
                tvEuSubMessage?.let { setupEuUserStatement(it) }
            } else {
                setupPrivacyAgreementContent(tvDefaultSubMessage)
            }
        }

        /**
         * tvDefaultSubMessage gets the plain update text, while tvSubMessage gets content_2
         * formatted with key1 and key2 and made clickable at those words.
         */
        private fun setupStandardText(tvDefaultSubMessage: TextView, tvSubMessage: TextView?) {
            val key1 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_welcome_service_agerrment_new",
                    ),
                )
            val key2 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_welcome_service_privacy_new",
                    ),
                )
            val content1 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_privacy_update_content_1",
                    ),
                )
            var privacyContent2: Spanned
            // Both branches give a Spanned from the formatted HTML; the mode flag exists only from
            // API 24, so older devices use the one-argument call.
            privacyContent2 =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        AppTraces.resources.getString(
                            AppTraces.application.getPluginStringId(
                                "gcjoint_sdk_privacy_update_content_2",
                            ),
                            key1,
                            key2,
                        ),
                        Html.FROM_HTML_MODE_LEGACY,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(
                        AppTraces.resources.getString(
                            AppTraces.application.getPluginStringId(
                                "gcjoint_sdk_privacy_update_content_2",
                            ),
                            key1,
                            key2,
                        ),
                    )
                }

            // Spanned has no setSpan, so the rendered text is copied into a mutable builder before
            // links are added.
            val ssb1 = SpannableStringBuilder(privacyContent2)

            // Offsets are searched in the rendered text, after HTML tags are gone, and only the
            // first match is linked. For rendered "Read Terms and Privacy" with key1 "Terms", the
            // span covers 5 to 10. If key1 is absent, indexOf gives -1 and setSpan throws
            // IndexOutOfBoundsException, so each translation must contain key1 verbatim.
            ssb1.setSpan(
                ClickableLinkSpan { v -> // 用户协议
                    openUserAgreementFromSpan(this, v)
                },
                privacyContent2.indexOf(key1),
                privacyContent2.indexOf(key1) + key1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // Same rule for key2: it must appear in the rendered text, and only its first
            // occurrence becomes the privacy statement link.
            ssb1.setSpan(
                ClickableLinkSpan { v -> // 隐私声明
                    openPrivacyStatementFromSpan(this, v)
                },
                privacyContent2.indexOf(key2),
                privacyContent2.indexOf(key2) + key2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            tvDefaultSubMessage.text = content1
            // A transparent highlight keeps the tapped link from being painted with a colored
            // background.
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor =
                AppTraces.resources.getColor(
                    R.color.gcjoint_sdk_transparent,
                )
            // When tvSubMessage is null, the linked text is built but never shown.
            tvSubMessage?.text = ssb1
            tvSubMessage?.movementMethod = LinkMovementMethod.getInstance()
            tvSubMessage?.highlightColor =
                AppTraces.resources.getColor(
                    R.color.gcjoint_sdk_transparent,
                )
        }

        // 用户协议
        private fun openUserAgreementFromSpan(builder: Builder, v: View) {
            // The user agreement span handler, sending the user agreement URL with the
            // non-statement title.
            builder.jumpToWeb(builder.userAgreementUrl, false)
        }

        // 隐私声明
        private fun openPrivacyStatementFromSpan(builder: Builder, v: View) {
            // The privacy statement span handler, sending the privacy statement URL with the
            // statement title.
            builder.jumpToWeb(builder.privacyStatementUrl, true)
        }

        /**
         * The text is appended, not set, so whatever the view already holds stays in front, and a
         * second call on the same view repeats the whole block.
         */
        private fun setupEuPrivacyPolicy(tvDefaultSubMessage: TextView) {
            // Every "h3" substring becomes "h4", which turns h3 heading tags into h4 before the
            // HTML is parsed.
            val hint1 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(

                        "gcjoint_sdk_eu_privacy_policy_1",
                    ),
                ).replace("h3", "h4")
            // The template is split on "%s" into the text before and after the link. For "See %s
            // for details" the parts are "See " and " for details". A template without "%s" gives
            // one part, and get(1) then throws.
            val dataInfoSpaceF =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_eu_privacy_policy_3",
                    ),
                ).split("%s")
            // Unlike the other paths, this parse uses the one-argument fromHtml on every API
            // level.
            val spHint1 = SpannableString(Html.fromHtml(hint1))
            val spDataInfo1 = SpannableString(dataInfoSpaceF.get(0))
            val spDataInfo2 =
                SpannableString(
                    AppTraces.resources.getString(
                        AppTraces.application.getPluginStringId(
                            "gcjoint_sdk_eu_privacy_polocy_link",
                        ),
                    ),
                )
            val spDataInfo3 = SpannableString(dataInfoSpaceF.get(1))
            // The whole link string is clickable, from 0 to its length, because it is a separate
            // piece and not a word inside a sentence.
            spDataInfo2.setSpan(
                ClickableLinkSpan { // 隐私声明
                    openPrivacyStatementFromPolicy(this@Builder, it)
                },
                0,
                spDataInfo2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The append order fixes the reading order: heading, text before the link, link, text
            // after it.
            tvDefaultSubMessage.append(spHint1)
            tvDefaultSubMessage.append(spDataInfo1)
            tvDefaultSubMessage.append(spDataInfo2)
            tvDefaultSubMessage.append(spDataInfo3)
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor =
                AppTraces.resources.getColor(
                    R.color.gcjoint_sdk_transparent,
                )
        }

        private fun openPrivacyStatementFromPolicy(builder: Builder, v: View) {
            builder.jumpToWeb(builder.privacyStatementUrl, true)
        }

        /**
         * Mirrors setupEuPrivacyPolicy for tvEuSubMessage, with the same append behaviour and "%s"
         * split rule. The link text is the same resource jumpToWeb uses as the user agreement
         * title.
         */
        private fun setupEuUserStatement(tvEuSubMessage: TextView) {
            val hint2 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_eu_user_statement_1",
                    ),
                ).replace("h3", "h4")
            val textInfoSpaceF =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_eu_user_statement_2",
                    ),
                ).split("%s")
            val spHint2 = SpannableString(Html.fromHtml(hint2))
            val spTextInfo1 = SpannableString(textInfoSpaceF[0])
            val spTextInfo2 =
                SpannableString(
                    AppTraces.resources.getString(
                        AppTraces.application.getPluginStringId(
                            "gcjoint_sdk_honor_sdk_user_agreement",
                        ),
                    ),
                )
            val spTextInfo3 = SpannableString(textInfoSpaceF[1])
            spTextInfo2.setSpan(
                ClickableLinkSpan { // 用户协议
                    openUserAgreementFromPolicy(this@Builder, it)
                },
                0,
                spTextInfo2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            tvEuSubMessage.append(spHint2)
            tvEuSubMessage.append(spTextInfo1)
            tvEuSubMessage.append(spTextInfo2)
            tvEuSubMessage.append(spTextInfo3)
            tvEuSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvEuSubMessage.highlightColor =
                AppTraces.resources.getColor(
                    R.color.gcjoint_sdk_transparent,
                )
        }

        // 用户协议
        private fun openUserAgreementFromPolicy(builder: Builder, v: View) {
            // The EU user statement link handler, opening the user agreement URL.
            builder.jumpToWeb(builder.userAgreementUrl, false)
        }

        /**
         * Builds one paragraph: the agreement HTML followed by a welcome tip whose key1 and key2
         * words link to the two documents.
         */
        private fun setupPrivacyAgreementContent(tvDefaultSubMessage: TextView) {
            val privacyContent1Str: Spanned =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        AppTraces.resources.getString(
                            AppTraces.application.getPluginStringId(
                                "gcjoint_sdk_honor_sdk_privacy_agreement_content",
                            ),
                        ),
                        Html.FROM_HTML_MODE_LEGACY,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(
                        AppTraces.resources.getString(
                            AppTraces.application.getPluginStringId(
                                "gcjoint_sdk_honor_sdk_privacy_agreement_content",
                            ),
                        ),
                    )
                }
            val ssbP1 = SpannableStringBuilder(SpannableString(privacyContent1Str))
            // 隐私声明2部分
            val key1 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_splash_welcome_service_agerrment",
                    ),
                )
            val key2 =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_splash_welcome_service_privacy",
                    ),
                )
            val locale =
                LocaleHelper.instance.deviceLocale
            // Chinese device locales join the tip directly to the paragraph. Any other language
            // gets one space, so "en" yields " " plus the formatted tip.
            val spaceStr = if (locale.language == "zh") "" else " "
            val preClip =
                AppTraces.resources.getString(
                    AppTraces.application.getPluginStringId(
                        "gcjoint_sdk_honor_sdk_welcome_agree_tip",
                    ),
                )
            // String.format fills preClip's placeholders with key1 and key2. The indexOf offsets
            // below are taken on content1, including the leading space, so they match positions in
            // ssb2. Here too a missing key gives -1 and setSpan throws.
            val content1 =
                spaceStr +
                        String.format(
                            preClip,
                            key1,
                            key2,
                        )
            val ssb2 = SpannableStringBuilder(content1)

            // Spans only the first occurrence of key1 in the formatted tip.
            ssb2.setSpan(
                ClickableLinkSpan { v -> // 用户协议
                    openUserAgreementFromContent(this, v)
                },
                content1.indexOf(key1),
                content1.indexOf(key1) + key1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            ssb2.setSpan(
                ClickableLinkSpan { v -> // 隐私声明
                    openPrivacyStatementFromContent(this, v)
                },
                content1.indexOf(key2),
                content1.indexOf(key2) + key2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // Appending a Spanned copies its spans, so both links keep working after being shifted
            // past the agreement paragraph.
            ssbP1.append(ssb2)
            tvDefaultSubMessage.text = ssbP1
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor = AppTraces.resources.getColor(
                R.color.gcjoint_sdk_transparent,)
        }

        //用户协议
        private fun openUserAgreementFromContent(builder: Builder, v: View) {
            // The agreement-paragraph handler for the user agreement link.
            builder.jumpToWeb(builder.userAgreementUrl, false,)
        }

        //隐私声明
        private fun openPrivacyStatementFromContent(builder: Builder, v: View) {
            // The agreement-paragraph handler for the privacy statement link.
            builder.jumpToWeb(builder.privacyStatementUrl, true)
        }
    }
}
