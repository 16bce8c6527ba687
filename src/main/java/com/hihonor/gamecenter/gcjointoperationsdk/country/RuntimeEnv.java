/*
 * Source-retention annotation type, so it is dropped from class files. Its DEFAULT constant points
 * at the EnvValues singleton, which exposes string codes through getters.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.country;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface RuntimeEnv {
    @NotNull
    EnvValues DEFAULT = EnvValues.INSTANCE;

    final class EnvValues {
        /**
         * Package-private and created once, and it is reachable from outside only through
         * RuntimeEnv.DEFAULT.
         */
        static final EnvValues INSTANCE = new EnvValues();

        @NotNull
        private static String CODE_0 = "0";

        @NotNull
        private static String CODE_1 = "1";

        @NotNull
        private static String CODE_2 = "2";

        @NotNull
        private static String CODE_3 = "3";

        @NotNull
        public final String getCode1() {
            return CODE_1;
        }

        @NotNull
        public final String getCode2() {
            return CODE_2;
        }

        private EnvValues() {
        }
    }

}
