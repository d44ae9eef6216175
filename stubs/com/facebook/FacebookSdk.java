// Stand-in for Facebook's FacebookSdk: only the debug switch the code sets.
package com.facebook;

public class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {}
}
