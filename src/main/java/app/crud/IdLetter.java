/*
 * Selects which numbered id family ParamIdTables.rvsPazUnderBottom generates.
 */
package app.crud;

public enum IdLetter {
    A, E, E_PP, D, BES
}
