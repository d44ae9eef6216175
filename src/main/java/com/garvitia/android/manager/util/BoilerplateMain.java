/*
 * Declares an empty class with no fields or methods.
 */
package com.garvitia.android.manager.util;

public class BoilerplateMain {

}
