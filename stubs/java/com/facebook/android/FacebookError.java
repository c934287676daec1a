/* Stand-in for the Facebook sign-in service's error (see Facebook.java). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
