/*
 * Names of the keys under which app settings are stored; warningDialog saves a boolean under
 * ShowAdvUnitsWarning.
 */
package by.ixvito.simplepricecompare.Interfaces;

public interface PrefsKeys {
    String AllowRate = "AllowRate";
    String ShowAdvUnitsWarning = "ShowAdvUnitsWarning";
    String isPremium = "isPremium";
    String RateAppCounter = "RateAppCounter";
}
