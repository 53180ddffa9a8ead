// Stand-in for Facebook Audience Network 4.x (com.facebook.ads.AdError): the error an ad listener
// receives; here always "no fill", since no ad ever loads.
package com.facebook.ads;

/**
 * Has no error code or message here, unlike the library's AdError.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
