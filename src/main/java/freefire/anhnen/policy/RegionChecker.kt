/*
 * Decides whether the device seems to be in the EU by combining three separate checks: the
 * registered network's country, the SIM's country and the default time zone. Each check catches
 * its own exceptions. The network and time-zone checks count a failure as a positive result, so
 * the combined answer leans toward true when information is missing.
 */
package freefire.anhnen.policy

import android.content.Context
import android.telephony.TelephonyManager
import java.util.TimeZone

object RegionChecker {

    /**
     * Matches the input against the EuCountry constant names, ignoring case, so a two-letter code
     * like "FR" counts only if a constant has exactly that name; an empty string matches nothing
     * and returns false.
     */
    private fun isEuCountry(countryName: String): Boolean {
        for (s in EuCountry.values()) {
            if(s.name.equals(countryName, true)) {
                return true
            }
        }
        return false
    }

    private fun isSimInEu(context: Context): Boolean {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkCountry = telephonyManager.simCountryIso
            if (networkCountry != null && networkCountry.length == 2) { // SIM country code is available
                if (isEuCountry(networkCountry.toUpperCase())) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    private fun isNetworkInEu(context: Context): Boolean {
        try {

            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA || telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) { // CDMA or no cellular radio: the network country is not checked
                return false
            }
            val networkCountry = telephonyManager.networkCountryIso
            if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                if (isEuCountry(networkCountry.toUpperCase())) {
                    return true
                }
            }
        } catch (e: Exception) {
            // Here, unlike in the SIM check, any failure while reading telephony state counts as
            // being in the EU.
            return true
        }
        return false
    }

    private fun isTimeZoneInEu(context: Context): Boolean {
        try {
            val tz = TimeZone.getDefault()
            var zoneId = tz.id
            zoneId = zoneId.toLowerCase()

            // Short ids such as "UTC" or "GMT" (3 characters) count as EU, as does any id
            // containing "euro", such as "europe/paris". An id like "asia/ho_chi_minh" (16
            // characters, no "euro") fails both tests and returns false.
            if(zoneId.length < 10) return true
            if(zoneId.contains("euro")) return true

        } catch (e: Exception) {
            return true
        }
        return false
    }

    /**
     * The checks short-circuit from left to right, so the SIM and time-zone checks run only when
     * the earlier ones returned false.
     */
    fun isInEu(context: Context): Boolean {
        return isNetworkInEu(context) || isSimInEu(context) || isTimeZoneInEu(context)
    }
}
