/*
 * Declares the European Union member states as plain enum constants, with no fields or methods of
 * their own.
 */
package freefire.anhnen.policy;

/**
 * The member states of the European Union by their ISO 3166 two-letter codes.
 */
public enum EuCountry {
    AT, BE, BG, HR, CY, CZ, DK, EE, FI, FR, DE, GR, HU, IE,
    IT, LV, LT, LU, MT, NL, PL, PT, RO, SK, SI, ES, SE
}
