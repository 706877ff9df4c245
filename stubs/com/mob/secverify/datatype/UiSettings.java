// Stand-in for SecVerify's authorisation-page settings (carrier one-key login service); the
// stand-in shows no page, so the settings are only kept.
package com.mob.secverify.datatype;

public class UiSettings {

    public boolean navCloseImgHidden, dialogTheme, dialogAlignBottom;
    public int dialogWidth, dialogHeight;

    public static class Builder {

        public final UiSettings settings = new UiSettings();

        public Builder setNavCloseImgHidden(boolean hidden) {
            settings.navCloseImgHidden = hidden;
            return this;
        }

        public Builder setDialogTheme(boolean dialog) {
            settings.dialogTheme = dialog;
            return this;
        }

        public Builder setDialogAlignBottom(boolean bottom) {
            settings.dialogAlignBottom = bottom;
            return this;
        }

        public Builder setDialogWidth(int width) {
            settings.dialogWidth = width;
            return this;
        }

        public Builder setDialogHeight(int height) {
            settings.dialogHeight = height;
            return this;
        }

        public UiSettings build() {
            return settings;
        }
    }
}
