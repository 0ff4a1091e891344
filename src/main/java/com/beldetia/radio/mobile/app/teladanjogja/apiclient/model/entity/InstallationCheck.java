/*
 * InstallationCheck is a Gson response holder that reports whether an installation should be
 * added, together with the installation record that came back.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.SerializedName;

public class InstallationCheck {
	/**
	 * Has no SerializedName, so Gson matches it to the JSON key "shouldAddInstallation"; it is
	 * false when that key is absent.
	 */
	boolean shouldAddInstallation;

        /**
         * The JSON key "installation" maps to this field despite its spelling.
         */
        @SerializedName("installation")
	Instalation instalation;

        public boolean isShouldAddInstallation() {
                return shouldAddInstallation;
        }

        public void setShouldAddInstallation(boolean shouldAddInstallation) {
                this.shouldAddInstallation = shouldAddInstallation;
        }

        public Instalation getInstalation() {
                return instalation;
        }

        public void setInstalation(Instalation installation) {
                this.instalation = installation;
        }
}
