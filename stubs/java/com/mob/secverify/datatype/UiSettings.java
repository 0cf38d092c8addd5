/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: the look of its
 * authorization page, built with the setters the app calls. The stand-in shows no page, so the
 * values are accepted and not used.
 */
package com.mob.secverify.datatype;

/**
 * Each Builder setter ignores its argument and returns the same builder, so the app's chained
 * calls still compile and run; build() gives a new UiSettings with no fields, so nothing the
 * setters were given reaches SecVerify.setUiSettings.
 */
public class UiSettings {
    private UiSettings() {
    }

    public static class Builder {
        public Builder setImmersiveTheme(boolean value) {
            return this;
        }

        public Builder setLogoImgId(int value) {
            return this;
        }

        public Builder setLogoWidth(int value) {
            return this;
        }

        public Builder setLogoHeight(int value) {
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean value) {
            return this;
        }

        public Builder setNavCloseImgHidden(boolean value) {
            return this;
        }

        public Builder setNumberSizeId(int value) {
            return this;
        }

        public Builder setNumberOffsetY(int value) {
            return this;
        }

        public Builder setLoginBtnImgId(int value) {
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            return this;
        }

        public Builder setLoginBtnTextId(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            return this;
        }

        public Builder setSwitchAccTextSize(int value) {
            return this;
        }

        public Builder setCheckboxDefaultState(boolean value) {
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            return this;
        }

        public Builder setAgreementColorId(int value) {
            return this;
        }

        public Builder setCusAgreementNameId1(int value) {
            return this;
        }

        public Builder setCusAgreementUrl1(String value) {
            return this;
        }

        public Builder setCusAgreementNameId2(int value) {
            return this;
        }

        public Builder setCusAgreementUrl2(String value) {
            return this;
        }

        public Builder setAgreementOffsetBottomY(int value) {
            return this;
        }

        public Builder setAgreementOffsetX(int value) {
            return this;
        }

        public Builder setAgreementOffsetRightX(int value) {
            return this;
        }

        public Builder setSloganTextSize(int value) {
            return this;
        }

        public Builder setSloganTextColor(int value) {
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings();
        }
    }
}
