/* Stand-in for the Facebook Audience Network SDK (shortened names as the app calls them): ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

/** An ad. */
public interface b_2 {
}
