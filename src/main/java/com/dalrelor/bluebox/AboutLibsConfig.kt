package com.dalrelor.bluebox

import android.content.Context
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder

class AboutLibsConfig {
    companion object {
        /**
         * Maps each entry's defined name to field-name overrides; entries not found by the lookups
         * get no key.
         */
        private fun buildLibraryModifications(libs: Libs): HashMap<String, HashMap<String, String>> {
            val modifications: HashMap<String, HashMap<String, String>> = HashMap()

            // Null when the lookup finds nothing or the defined name is null; the rename at the end is then
            // skipped.
            val nvBluetoothId = libs
                .findInExternalLibrary("nv_bluetooth", true, 1)
                .firstOrNull()
                ?.definedName

            val cameraKitLib = libs
                .findInExternalLibrary("camerakit", false, 1)
                .firstOrNull()

            // Replace the details of the bundled CameraKit entry with those of the upstream project
            if (cameraKitLib?.repositoryLink?.contains("controlpoint") == true) {
                // Reached only for a non-null entry whose repository link is non-null and contains
                // "controlpoint"; "== true" turns a null chain into false.
                modifications[cameraKitLib.definedName] = hashMapOf(
                    Libs.LibraryFields.LIBRARY_VERSION.name    to "1.0.0-beta3.11",
                    Libs.LibraryFields.LIBRARY_WEBSITE.name    to "https://github.com/CameraKit/camerakit-android",
                    Libs.LibraryFields.LIBRARY_REPOSITORY_LINK.name to "https://github.com/CameraKit/camerakit-android",
                    Libs.LibraryFields.LIBRARY_NAME.name       to "CameraKit",
                    Libs.LibraryFields.LICENSE_NAME.name       to "MIT",
                    Libs.LibraryFields.LICENSE_WEBSITE.name    to "https://github.com/CameraKit/camerakit-android/blob/master/LICENSE"
                )
            }

            if (nvBluetoothId != null) {
                modifications[nvBluetoothId] = hashMapOf(
                    Libs.LibraryFields.LIBRARY_NAME.name to "nv-bluetooth"
                )
            }

            return modifications
        }

        /**
         * The defined names are spread as varargs into withExcludedLibraries in showLicenses.
         */
        private fun getExcludedLibraries(libs: Libs): Array<String> {
            return libs
                .findInExternalLibrary("controlpoint", true, 100)
                .map { it.definedName }
                .toTypedArray()
        }

        @JvmStatic
        fun showLicenses(context: Context) {
            // One Libs instance feeds both the modifications and the exclusions.
            val libs = Libs(context)

            LibsBuilder()
                .withAboutAppName(context.getString(R.string.app_name))
                .withLicenseShown(true)
                .withLicenseDialog(true)
                .withLibraryModification(buildLibraryModifications(libs))
                .withExcludedLibraries(*getExcludedLibraries(libs))
                .start(context)
        }
    }
}
