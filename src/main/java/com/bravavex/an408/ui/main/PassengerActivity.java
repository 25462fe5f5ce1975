/*
 * An empty class that declares no fields, methods or superclass.
 */
package com.bravavex.an408.ui.main;

public class PassengerActivity {
}
