/*
 * Binds one ActivityInfo entry into a banner item view, filling price, amount, usage condition,
 * coupon type, validity window and a description line. bindItem looks up six TextViews in the
 * holder and writes formatted data into them. The two private amount helpers turn the raw target
 * amount into a double and test whether it is above zero, and that test picks which of two plugin
 * format strings builds the description. Localized texts come from plugin string ids resolved
 * against the application held by AppTraces.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.banner;

import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.dialog.recycler.SpanCalculator;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

public final class CouponItem
        extends BaseBannerAdapter<QuickPayVipHintResp.ActivityInfo> {

    @Override
    protected void bindItem(
            @NotNull BaseBannerAdapter.BannerViewHolder holder,
            @NotNull QuickPayVipHintResp.ActivityInfo data,
            int i) {
        // Both arguments must be non-null; the Kotlin intrinsic throws otherwise.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");

        TextView tv_price = (TextView) holder.findViewById(R.id.tv_price);
        TextView tv_money = (TextView) holder.findViewById(R.id.tv_money);
        TextView tv_dec = (TextView) holder.findViewById(R.id.tv_dec);
        TextView tv_discount_name =
                (TextView) holder.findViewById(R.id.tv_discount_name);
        TextView tv_date = (TextView) holder.findViewById(R.id.tv_date);
        TextView tv_describe =
                (TextView) holder.findViewById(R.id.tv_describe);
        tv_price.setText(data.getFaceAmountPattern());
        tv_money.setText(data.getCouponAmount());

        // A null or empty condition falls back to a default usage-time text from the plugin
        // resources instead of leaving the line empty.
        CharSequence obj = (CharSequence) data.getValidCondition();
        if ((

                obj == null || obj.length() == 0 ? 1 : 0) != 0) {
            tv_dec
                    .setText(
                            AppTraces.INSTANCE.getResources()
                                    .getText(
                                            ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                                                    "gcjoint_sdk_union_coupon_use_time")));
        } else {
            tv_dec.setText(data.getValidCondition());
        }

        tv_discount_name.setText(data.getCouponType());
        // Start and end times are epoch milliseconds, each rendered by formatDate and joined by a
        // hyphen, giving "yyyy/MM/dd HH:mm-yyyy/MM/dd HH:mm".
        tv_date.setText(
                formatDate(data.getStartTime()) + '-' + formatDate(data.getEndTime()));

        // The target amount is boxed as a Double and turned into its string form, so the
        // positivity check parses text such as "2.5". Example: "250000" divides to 2.50, prints as
        // "2.5", is positive, and the description shows 2.5 with the coupon amount. A parse
        // failure yields 0.0 and selects the zero-target text.
        Object obj2 = Double.valueOf(parseTargetMoney(data.getTargetMoney()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(obj2);
        stringBuilder.append("");
        if (isPositiveAmount(stringBuilder.toString())) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String string =
                    AppTraces.INSTANCE.getResources()
                            .getString(
                                    ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                                            "gcjoint_sdk_union_coupon_get_coupon"));
            Intrinsics.checkNotNullExpressionValue(string, "AppTraces.resources.getS…nion_coupon_get_coupon\"))");
            Object[] objArr = {obj2, data.getCouponAmount()};
            // The threshold fills the first placeholder and the coupon amount the second;
            // String.format uses the default locale.
            String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
            tv_describe.setText(str);
        } else {
            StringCompanionObject companion2 = StringCompanionObject.INSTANCE;
            String string2 =
                    AppTraces.INSTANCE.getResources()
                            .getString(
                                    ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                                            "gcjoint_sdk_get_coupon_zero_target"));
            Intrinsics.checkNotNullExpressionValue(string2, "AppTraces.resources.getS…get_coupon_zero_target\"))");
            Object[] objArr2 = {data.getCouponAmount()};
            // Only the coupon amount is passed, since no threshold is shown in this text.
            String str2 = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
            Intrinsics.checkNotNullExpressionValue(str2, "format(format, *args)");
            tv_describe.setText(str2);
        }
    }

    @Override
    public int getDataSize() {
        // The item count equals the current span count, which is 1, 2 or 3.
        return SpanCalculator.INSTANCE.getSpanCount();
    }

    /**
     * Returns true only for text that parses as a float above zero; null, unparsable text, zero
     * and negative values all give false.
     */
    private boolean isPositiveAmount(String str) {
        boolean z = false;
        if (str == null) {
            return false;
        }
        try {
            if (Float.parseFloat(str) > 0) {
                z = true;
            }
            return z;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Divides the raw value by 100000 and keeps two decimals, rounding half-up (mode 4). For
     * example, "123456" gives 1.23456, which rounds to 1.23. Null or unparsable input is logged
     * and gives 0.0.
     */
    private double parseTargetMoney(String str) {
        try {
            return new BigDecimal(str)
                    .divide(new BigDecimal("100000"), 2, 4)
                    .doubleValue();
        } catch (Exception e) {
            GCLog.Companion.e("BannerItemAdapter", e.toString());
            return 0.0d;
        }
    }

    private String formatDate(long j) {
        // Formats epoch milliseconds in the default locale and time zone, using a new formatter on
        // each call so no SimpleDateFormat instance is shared.
        String str = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(str, "st");
        return str;
    }
}
