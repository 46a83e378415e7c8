/*
 * build returns the builder's one config object, so later builder calls still change it.
 */
package com.tapsdk.antiaddiction.config;

/**
 * Stand-in for TapTap anti-addiction's settings, which are not served here (see AntiAddictionUIKit).
 */
public class AntiAddictionFunctionConfig {
    public boolean paymentLimit;
    public boolean onLineTimeLimit;
    public boolean switchAccount;

    public static class Builder {
        private final AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig();

        public Builder enablePaymentLimit(boolean enable) {
            config.paymentLimit = enable;
            return this;
        }

        public Builder enableOnLineTimeLimit(boolean enable) {
            config.onLineTimeLimit = enable;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            config.switchAccount = show;
            return this;
        }

        public AntiAddictionFunctionConfig build() {
            return config;
        }
    }
}
