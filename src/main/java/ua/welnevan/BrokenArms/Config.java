/*
 * Declares an empty public class with no fields or methods.
 */
package ua.welnevan.BrokenArms;

public class Config {
}
