/* Stand-in for the Facebook sign-in service's dialog error (see Facebook.java). */
package com.facebook.android;

public class DialogError extends Throwable {
}
